/*
 * Request body for signing in with a contact user name and password, device details and a flag
 * that skips device-registration checks. Fields start null or false, apart from appType, and are
 * filled through setters.
 */
package com.lorvorio.hbo.tv.bean.request;

/**
 * jwt登录 请求
 */
public class JwtSignInRequest {

    /**
     * contactUserName :
     * contactPassword :
     * isDeviceExcludeValidation : false
     * deviceDetails : {}
     */

    private String contactUserName;
    private String contactPassword;

    //是否排除设备注册验证
    private boolean isDeviceExcludeValidation;

    //设备信息
    private DeviceDetailsBean deviceDetails;

    /**
     * Starts as "Android" and has no getter or setter in this class, so every instance carries
     * that value.
     */
    private String appType = "Android";

    /**
     * Leaves every field except appType at its default: null for the strings and device details,
     * false for the flag.
     */
    public JwtSignInRequest() {
    }

    public String getContactPassword() {
        return contactPassword;
    }

    public String getContactUserName() {
        return contactUserName;
    }

    public DeviceDetailsBean getDeviceDetails() {
        return deviceDetails;
    }

    public boolean isDeviceExcludeValidation() {
        return isDeviceExcludeValidation;
    }

    public void setContactPassword(String contactPassword) {
        this.contactPassword = contactPassword;
    }

    public void setContactUserName(String contactUserName) {
        this.contactUserName = contactUserName;
    }

    public void setDeviceDetails(DeviceDetailsBean deviceDetails) {
        this.deviceDetails = deviceDetails;
    }

    public void setDeviceExcludeValidation(boolean deviceExcludeValidation) {
        isDeviceExcludeValidation = deviceExcludeValidation;
    }
}
