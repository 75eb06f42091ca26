/*
 * Request body for a network speed report: a report type, two measured bandwidths in Kbps, a VPN
 * flag, app, device and user detail groups, an environment string and a language. It has only the
 * default constructor, so each value is set through its setter and unset fields keep their
 * defaults. Its nested types mirror those in SearchReportRequest but are distinct classes.
 */
package com.lorvorio.hbo.tv.bean.request;

public class SpeedTestReportRequest {


    /**
     * appInfo : {"appID":"1","appVersion":"23","productCode":"3"}
     * deviceInfo : {"deviceType":"3","deviceSerialNo":"4","deviceModel":"5","deviceOS":"6","deviceIP":"7"}
     * userReport : {"userID":"11","spAccountID":"12","sessionToken":"9","territory":"10"}
     * streamingSpeedTestInKbps_cdn1 : 13
     * streamingSpeedTestInKbps_cdn2 : 14
     * VPN : true
     * env :
     */

    //    ZNA_SEGMENT:分区故障
    //    OTHER:其他
    private String     reportType;
    //    streamingSpeedTestInKbps中网络中带宽，单位：Kbps
    private float streamingSpeedTestInKbps_cdn1;
    /**
     * A float defaults to 0, so an unset bandwidth reads as 0 Kbps, the same as a measured zero. A
     * float keeps about seven significant digits, enough for a reading such as 12345.6.
     */
    private float streamingSpeedTestInKbps_cdn2;
    //    VPN: true ，用数据流量时
    //    VPN：false，用WIFI时
    private boolean    VPN;
    /**
     * Defaults to false, so the flag reads false until setVPN is called.
     */
    private AppInfoBean    appInfo;
    private DeviceInfoBean deviceInfo;
    private UserReportBean userReport;

    /**
     * Both start null; lang has no sample in the comment above and is sent as set.
     */
    private String env;
    private String lang;

    public AppInfoBean getAppInfo() {
        return appInfo;
    }

    public DeviceInfoBean getDeviceInfo() {
        return deviceInfo;
    }

    public String getEnv() {
        return env;
    }

    public String getLang() {
        return lang;
    }

    public String getReportType() {
        return reportType;
    }

    public float getStreamingSpeedTestInKbps_cdn1() {
        return streamingSpeedTestInKbps_cdn1;
    }

    public float getStreamingSpeedTestInKbps_cdn2() {
        return streamingSpeedTestInKbps_cdn2;
    }

    public UserReportBean getUserReport() {
        return userReport;
    }

    public boolean isVPN() {
        return VPN;
    }

    public void setAppInfo(AppInfoBean appInfo) {
        this.appInfo = appInfo;
    }

    public void setDeviceInfo(DeviceInfoBean deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setEnv(String env) {
        this.env = env;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    /**
     * Stores the reading unchanged; nothing checks that it is positive or in range.
     */
    public void setStreamingSpeedTestInKbps_cdn1(float streamingSpeedTestInKbps_cdn1) {
        this.streamingSpeedTestInKbps_cdn1 = streamingSpeedTestInKbps_cdn1;
    }

    public void setStreamingSpeedTestInKbps_cdn2(float streamingSpeedTestInKbps_cdn2) {
        this.streamingSpeedTestInKbps_cdn2 = streamingSpeedTestInKbps_cdn2;
    }

    public void setUserReport(UserReportBean userReport) {
        this.userReport = userReport;
    }

    /**
     * Overwrites the flag with the value passed, with no link to the measured bandwidths.
     */
    public void setVPN(boolean VPN) {
        this.VPN = VPN;
    }


    /**
     * Separate from SearchReportRequest.AppInfoBean, so an instance built for one request type
     * cannot be reused in the other.
     */
    public static class AppInfoBean {
        /**
         * appID : 1
         * appVersion : 23
         * productCode : 3
         */

        private String appID;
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
     * Holds its own sessionToken; nothing fills it from elsewhere, so the caller sets every value,
     * IDs included.
     */
    public static class UserReportBean {
        /**
         * userID : 11
         * spAccountID : 12
         * sessionToken : 9
         * territory : 10
         */

        private String userID;
        private String spAccountID;
        private String sessionToken;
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

    /**
     * Same five String fields as the search report's device group, declared in a different order;
     * field order does not change what the setters store.
     */
    public static class DeviceInfoBean {
        /**
         * deviceType : 3
         * deviceSerialNo : 4
         * deviceModel : 5
         * deviceOS : 6
         * deviceIP : 7
         */

        private String deviceType;
        private String deviceSerialNo;
        private String deviceModel;
        private String deviceOS;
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
}
