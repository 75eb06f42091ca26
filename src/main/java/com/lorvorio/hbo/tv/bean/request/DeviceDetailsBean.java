/*
 * Five device strings, each written by one setter and none read back by the class; it is
 * Serializable, so the whole object can be serialized as is.
 */
package com.lorvorio.hbo.tv.bean.request;

import java.io.Serializable;

/**
 * The device as sent with sign-in, sign-up, activation and watch-list requests.
 */
public class DeviceDetailsBean implements Serializable {

    private String deviceName;
    private String deviceType;
    private String modelNo;
    private String serialNo;
    /**
     * status is free text like the other fields; no value is checked or defaulted here.
     */
    private String status;

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setModelNo(String modelNo) {
        this.modelNo = modelNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
