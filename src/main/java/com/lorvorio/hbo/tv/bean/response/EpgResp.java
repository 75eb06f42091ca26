package com.lorvorio.hbo.tv.bean.response;

import java.util.List;

/**
 * Holds the type of one entry of the EPG answer, which is a plain list of them.
 */
public class EpgResp {

    public static class ResultsBean {

        private List<ProgramInfomationTableBean> programInfomationTable;

        public List<ProgramInfomationTableBean> getProgramInfomationTable() {
            return programInfomationTable;
        }
    }
}
