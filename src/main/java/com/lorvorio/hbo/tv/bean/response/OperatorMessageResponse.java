/*
 * Wraps a list of operator entries, each a ResultsBean, together with an int total. The outer
 * object and each entry are plain mutable holders: setters store what they receive and getters
 * return it, with no checks or copying. ResultsBean has the same fields as OperatorDetailRsp
 * except googleSignIn, updatedAt and __v, so moving data between the two means copying the shared
 * fields one by one.
 */
package com.lorvorio.hbo.tv.bean.response;

import java.util.List;

public class OperatorMessageResponse {

    /**
     * Null until set, and getResults hands back this same list, so callers must check for null
     * before iterating, and changes to the returned list change this response.
     */
    private List<ResultsBean> results;
    /**
     * Stored independently of results, so it may differ from the list size; it is 0 when never
     * set.
     */
    private int total;

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Being a static nested class, an entry can be created and used without any
     * OperatorMessageResponse instance.
     */
    public static class ResultsBean {

        private String CDNProvider;
        private String country;
        private String createdAt;
        private String deeplinkServiceProvider;
        /**
         * Reads false when never set, as tv does; the booleans and the int are the only fields
         * here with non-null defaults.
         */
        private boolean forceParentalControl;
        private String icon;
        private String iconName;
        private String name;
        private String operatorId;
        /**
         * 0 when never set, which cannot be told apart from an explicit position of 0.
         */
        private int position;
        private String signinUrl;
        /**
         * Stored and returned by reference with no copy, and null until set.
         */
        private List<String> territories;
        private boolean tv;
        private String xmlOperatorId;
        /**
         * Kept under its underscored name, so its accessors are get_id and set_id.
         */
        private String _id;

        public String getCDNProvider() {
            return CDNProvider;
        }

        public void setCDNProvider(String CDNProvider) {
            this.CDNProvider = CDNProvider;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getDeeplinkServiceProvider() {
            return deeplinkServiceProvider;
        }

        public void setDeeplinkServiceProvider(String deeplinkServiceProvider) {
            this.deeplinkServiceProvider = deeplinkServiceProvider;
        }

        public boolean isForceParentalControl() {
            return forceParentalControl;
        }

        public void setForceParentalControl(boolean forceParentalControl) {
            this.forceParentalControl = forceParentalControl;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getIconName() {
            return iconName;
        }

        public void setIconName(String iconName) {
            this.iconName = iconName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOperatorId() {
            return operatorId;
        }

        public void setOperatorId(String operatorId) {
            this.operatorId = operatorId;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public String getSigninUrl() {
            return signinUrl;
        }

        public void setSigninUrl(String signinUrl) {
            this.signinUrl = signinUrl;
        }

        public List<String> getTerritories() {
            return territories;
        }

        public void setTerritories(List<String> territories) {
            this.territories = territories;
        }

        public boolean isTv() {
            return tv;
        }

        public void setTv(boolean tv) {
            this.tv = tv;
        }

        public String getXmlOperatorId() {
            return xmlOperatorId;
        }

        public void setXmlOperatorId(String xmlOperatorId) {
            this.xmlOperatorId = xmlOperatorId;
        }

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

    }
}
