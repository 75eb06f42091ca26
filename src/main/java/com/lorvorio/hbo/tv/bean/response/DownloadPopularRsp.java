/*
 * Two-level answer: each result holds its own ContentBean list, so one item is reached as
 * getResults().get(i).getList().get(j).
 */
package com.lorvorio.hbo.tv.bean.response;

import java.util.List;

public class DownloadPopularRsp {

    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean {

        private List<ContentBean> list;

        public List<ContentBean> getList() {
            return list;
        }
    }
}
