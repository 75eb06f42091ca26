/*
 * Request body for reporting a search problem: the keyword, the chosen content ID, an optional
 * content type, a report type code, an environment string, and three nested groups for app, device
 * and user details. The nested classes are static, so each group is built on its own and attached
 * through its setter. A group that is never set stays null in the request.
 */
package com.lorvorio.hbo.tv.bean.request;

public class SearchReportRequest {

    /**
     * userSelectedContentID :
     * keyword :
     * contentType :
     * reportType :
     * appInfo : {"appID":"1","appVersion":"2","productCode":"3"}
     * deviceInfo : {"deviceSerialNo":"4","deviceModel":"5","deviceOS":"6","deviceType":"7","deviceIP":"8"}
     * userReport : {"userID":"9","spAccountID":"10","sessionToken":"11","territory":"12"}
     * env :
     */

    //推荐内容的ID
    private String userSelectedContentID;
    //搜索关键词
    private String keyword;
    //Optional
    private String contentType;

    //ZNA_SEGMENT:分区故障
    //TITLE_NOT_FOUND：内容未找到
    //MISSION_NOT_IN_TITLE:缺少剧集
    //VIDEO_TYPE：分类不匹配
    //VIDEO_LANGUAGE：text/视频语言不匹配
    //RECOMMENDATION_IRRELEVANT：无关推介
    //OTHER：其他
    private String reportType;
    //app 信息
    private AppInfoBean appInfo;
    //设备信息
    private DeviceInfoBean deviceInfo;
    //用户信息
    private UserReportBean userReport;
    //环境参数
    private String env;

    /**
     * Leaves every field null until its setter is called.
     */
    public SearchReportRequest() {
    }

    public AppInfoBean getAppInfo() {
        return appInfo;
    }

    public String getContentType() {
        return contentType;
    }

    public DeviceInfoBean getDeviceInfo() {
        return deviceInfo;
    }

    public String getEnv() {
        return env;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getReportType() {
        return reportType;
    }

    public UserReportBean getUserReport() {
        return userReport;
    }

    public String getUserSelectedContentID() {
        return userSelectedContentID;
    }

    public void setAppInfo(AppInfoBean appInfo) {
        this.appInfo = appInfo;
    }

    /**
     * Optional, so it may stay null when the type is unknown.
     */
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setDeviceInfo(DeviceInfoBean deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setEnv(String env) {
        this.env = env;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Takes one of the codes listed above as plain text; the setter does not check it against that
     * list.
     */
    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public void setUserReport(UserReportBean userReport) {
        this.userReport = userReport;
    }

    public void setUserSelectedContentID(String userSelectedContentID) {
        this.userSelectedContentID = userSelectedContentID;
    }

    /**
     * Static nested type, separate from SpeedTestReportRequest.AppInfoBean even though the fields
     * match, so one cannot be passed where the other is expected.
     */
    public static class AppInfoBean {
        /**
         * appID : 1
         * appVersion : 2
         * productCode : 3
         */

        private String appID;
        /**
         * A String, so a version is sent in whatever form the caller formats it.
         */
        private String appVersion;
        private String productCode;

        public String getAppID() {
            return appID;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public String getProductCode() {
            return productCode;
        }

        public void setAppID(String appID) {
            this.appID = appID;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }
    }

    /**
     * Every field is a String, the IP address included, so the caller formats each value before
     * setting it.
     */
    public static class DeviceInfoBean {
        /**
         * deviceSerialNo : 4
         * deviceModel : 5
         * deviceOS : 6
         * deviceType : 7
         * deviceIP : 8
         */

        private String deviceSerialNo;
        private String deviceModel;
        private String deviceOS;
        private String deviceType;
        /**
         * No format check on the address here.
         */
        private String deviceIP;

        public String getDeviceIP() {
            return deviceIP;
        }

        public String getDeviceModel() {
            return deviceModel;
        }

        public String getDeviceOS() {
            return deviceOS;
        }

        public String getDeviceSerialNo() {
            return deviceSerialNo;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public void setDeviceIP(String deviceIP) {
            this.deviceIP = deviceIP;
        }

        public void setDeviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
        }

        public void setDeviceOS(String deviceOS) {
            this.deviceOS = deviceOS;
        }

        public void setDeviceSerialNo(String deviceSerialNo) {
            this.deviceSerialNo = deviceSerialNo;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }
    }

    /**
     * Carries its own sessionToken, apart from any other request; nothing copies it in, so the
     * caller must fill it along with the user and account IDs.
     */
    public static class UserReportBean {
        /**
         * userID : 9
         * spAccountID : 10
         * sessionToken : 11
         * territory : 12
         */

        private String userID;
        private String spAccountID;
        private String sessionToken;
        /**
         * Stored as given, with no check on the territory value.
         */
        private String territory;

        public String getSessionToken() {
            return sessionToken;
        }

        public String getSpAccountID() {
            return spAccountID;
        }

        public String getTerritory() {
            return territory;
        }

        public String getUserID() {
            return userID;
        }

        public void setSessionToken(String sessionToken) {
            this.sessionToken = sessionToken;
        }

        public void setSpAccountID(String spAccountID) {
            this.spAccountID = spAccountID;
        }

        public void setTerritory(String territory) {
            this.territory = territory;
        }

        public void setUserID(String userID) {
            this.userID = userID;
        }


    }
}
