/*
 * Request body pairing a DeviceDetailsBean with a locale string; both are set by setters, and
 * neither is read back.
 */
package com.lorvorio.hbo.tv.bean.request;

public class DeviceActivationCodeRequest {

    private DeviceDetailsBean deviceDetails;
    private String locale;

    public void setDeviceDetails(DeviceDetailsBean deviceDetails) {
        this.deviceDetails = deviceDetails;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }
}
