/*
 * Request body for checking a parental control PIN for one profile and session. It can be filled
 * through its no-arg constructor and setters, or all at once by the four-argument constructor.
 */
package com.lorvorio.hbo.tv.bean.request;

public class ValidateParentalControlRequest {

    /**
     * sessionToken : <session-token>
     * channelPartnerID : HBO
     * multiProfileId : 132
     * parentalControlPin : 1234
     */

    private String sessionToken;
    private String channelPartnerID;
    private String multiProfileId;
    /**
     * A String, so a PIN such as "0123" keeps its leading zero.
     */
    private String parentalControlPin;

    /**
     * Leaves all four fields null until their setters are called.
     */
    public ValidateParentalControlRequest() {
    }

    /**
     * All four parameters are Strings, so a wrong order still compiles; keep sessionToken,
     * channelPartnerID, multiProfileId, parentalControlPin. Each is stored unchanged.
     */
    public ValidateParentalControlRequest(String sessionToken, String channelPartnerID, String multiProfileId, String parentalControlPin) {
        this.sessionToken = sessionToken;
        this.channelPartnerID = channelPartnerID;
        this.multiProfileId = multiProfileId;
        this.parentalControlPin = parentalControlPin;
    }

    public String getChannelPartnerID() {
        return channelPartnerID;
    }

    public String getMultiProfileId() {
        return multiProfileId;
    }

    public String getParentalControlPin() {
        return parentalControlPin;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setChannelPartnerID(String channelPartnerID) {
        this.channelPartnerID = channelPartnerID;
    }

    public void setMultiProfileId(String multiProfileId) {
        this.multiProfileId = multiProfileId;
    }

    public void setParentalControlPin(String parentalControlPin) {
        this.parentalControlPin = parentalControlPin;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }
}
