/*
 * Wraps a list of ResultsBean entries, each pairing a ContentBean with a 360p image path.
 */
package com.lorvorio.hbo.tv.bean.response;

import java.util.List;

/**
 * The titles of the TV home-screen channel.
 */
public class AppChannelResp {

    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    /**
     * Static nested class, so entries exist without an enclosing AppChannelResp instance.
     */
    public static class ResultsBean {

        private ContentBean media;
        private String imagePath360p;

        public String getImagePath360p() {
            return imagePath360p;
        }

        public ContentBean getMedia() {
            return media;
        }
    }
}
