package com.lorvorio.hbo.tv.bean.response;

import java.util.List;

/**
 * Static pages (help, privacy, terms, update notes). The no-arg form is an empty answer.
 */
public class StaticListResp {

    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean {

        private String content;
        private List<ExtrasBean> extrasLandscape;

        public String getContent() {
            return content;
        }

        public List<ExtrasBean> getExtrasLandscape() {
            return extrasLandscape;
        }

        /**
         * An extra of a page; position 1 is shown for a forced update, 2 for an optional one.
         */
        public static class ExtrasBean {

            private int position;
            private String description;
            private List<ImagesBean> images;

            public String getDescription() {
                return description;
            }

            public List<ImagesBean> getImages() {
                return images;
            }

            public int getPosition() {
                return position;
            }

            public static class ImagesBean {

                private String image;

                public String getImage() {
                    return image;
                }
            }
        }
    }
}
