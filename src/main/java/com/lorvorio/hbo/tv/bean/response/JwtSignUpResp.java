/*
 * Serializable holder for the result of a sign-up: a message, a response code, a session token,
 * and channel-partner, customer and account identifiers, all set and read through plain accessors.
 */
package com.lorvorio.hbo.tv.bean.response;

import java.io.Serializable;

/**
 * All six fields are Strings, so Java serialization of an instance succeeds whatever values have
 * been set.
 */
public class JwtSignUpResp implements Serializable {

    private String message;
    private String responseCode;
    private String sessionToken;
    private String channelPartnerID;
    private String cpCustomerID;
    private String spAccountID;

    public String getChannelPartnerID() {
        return channelPartnerID;
    }

    public String getCpCustomerID() {
        return cpCustomerID;
    }

    public String getMessage() {
        return message;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public String getSpAccountID() {
        return spAccountID;
    }

    public void setChannelPartnerID(String channelPartnerID) {
        this.channelPartnerID = channelPartnerID;
    }

    public void setCpCustomerID(String cpCustomerID) {
        this.cpCustomerID = cpCustomerID;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void setSpAccountID(String spAccountID) {
        this.spAccountID = spAccountID;
    }
}
