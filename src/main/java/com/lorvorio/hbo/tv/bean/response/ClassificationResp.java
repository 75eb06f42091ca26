/*
 * Holds a count plus a list of results. Each result carries an id, a territory, a creation time
 * and its own list of classification entries. Each entry has a label, a numeric value and a hide
 * flag. The value is stored as a float but is read and written only as an int.
 */
package com.lorvorio.hbo.tv.bean.response;

import java.util.List;

public class ClassificationResp {

    /**
     * total is set independently of results, and nothing checks that it equals results.size().
     */
    private int total;

    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public int getTotal() {
        return total;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class ResultsBean {

        private String _id;

        private String territory;

        private List<ClassificationBean> classification;

        private String createdAt;

        public List<ClassificationBean> getClassification() {
            return classification;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getTerritory() {
            return territory;
        }

        public String get_id() {
            return _id;
        }

        public void setClassification(List<ClassificationBean> classification) {
            this.classification = classification;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setTerritory(String territory) {
            this.territory = territory;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public static class ClassificationBean {

            private String label;

            /**
             * Kept as a float even though the only accessors take and return int.
             */
            private float value;

            private boolean hide;

            public String getLabel() {
                return label;
            }

            /**
             * The cast truncates toward zero, so 7.9f gives 7 and -0.5f gives 0. NaN gives 0.
             */
            public int getValue() {
                return (int) value;
            }

            public boolean isHide() {
                return hide;
            }

            public void setHide(boolean hide) {
                this.hide = hide;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            /**
             * The int widens to float, which is exact only up to 2^24 (16777216). For example,
             * 16777217 is stored and read back as 16777216.
             */
            public void setValue(int value) {
                this.value = value;
            }

        }
    }
}
