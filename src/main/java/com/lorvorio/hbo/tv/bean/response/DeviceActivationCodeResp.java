package com.lorvorio.hbo.tv.bean.response;

/**
 * The code the user enters on a second device, the address to enter it at, and the session the
 * device polls until the code is used.
 */
public class DeviceActivationCodeResp {

    private String activationCode;
    private String activationUrl;
    private String sessionToken;
    private String channelPartnerID;

    public String getActivationCode() {
        return activationCode;
    }

    public String getActivationUrl() {
        return activationUrl;
    }

    public String getChannelPartnerID() {
        return channelPartnerID;
    }

    public String getSessionToken() {
        return sessionToken;
    }
}
