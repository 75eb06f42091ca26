/*
 * Request body that sends a channel partner ID, a customer ID and an operator JWT together with
 * device details. The three string setters turn an empty string into null, so an empty value is
 * stored the same way as one never set.
 */
package com.lorvorio.hbo.tv.bean.request;

import android.text.TextUtils;

/**
 * 认证用户
 * 输入：cpCustomerID+channelPartnerID+operatorJWT
 */
public class AuthenticateCustomerRequest {

    /**
     * channelPartnerID : HBO
     * cpCustomerID : <cp-customer-id>
     * operatorJWT : <operator-jwt>
     */

    private String channelPartnerID;
    private String cpCustomerID;
    private String operatorJWT;
    /**
     * Stored exactly as passed; unlike the string fields, it gets no empty-to-null step.
     */
    private DeviceDetailsBean deviceDetails;


    public String getChannelPartnerID() {
        return channelPartnerID;
    }

    public String getCpCustomerID() {
        return cpCustomerID;
    }

    public DeviceDetailsBean getDeviceDetails() {
        return deviceDetails;
    }

    public String getOperatorJWT() {
        return operatorJWT;
    }

    public void setChannelPartnerID(String channelPartnerID) {
        // For example, "" is stored as null and "HBO" is stored unchanged; null passes through as
        // null.
        this.channelPartnerID = TextUtils.isEmpty(channelPartnerID)?null:channelPartnerID;
    }

    public void setCpCustomerID(String cpCustomerID) {
        this.cpCustomerID = TextUtils.isEmpty(cpCustomerID)?null:cpCustomerID;
    }

    public void setDeviceDetails(DeviceDetailsBean deviceDetails) {
        this.deviceDetails = deviceDetails;
    }

    public void setOperatorJWT(String operatorJWT) {
        this.operatorJWT = TextUtils.isEmpty(operatorJWT)?null:operatorJWT;
    }
}
