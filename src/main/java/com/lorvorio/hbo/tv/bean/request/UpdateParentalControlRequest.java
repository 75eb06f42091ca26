/*
 * Serializable request body for changing parental control: session and profile, old and new PIN,
 * control level, on/off setting, partner ID and language. Every field is a String, the level and
 * the on/off setting included, so callers convert values before setting them.
 */
package com.lorvorio.hbo.tv.bean.request;

import java.io.Serializable;

public class UpdateParentalControlRequest implements Serializable{

    /**
     * sessionToken : <session-token>
     * multiProfileId : <multi-profile-id>
     * oldParentalControlPin : 1234
     * parentalControlLevel : 9
     * newParentalControlPin : 1234
     * parentalControl : true
     * channelPartnerID : HBO
     * lang : en
     */
    private String sessionToken;
    private String multiProfileId;
    /**
     * A String, so leading zeros survive: "0123" stays four digits, where an int would become 123.
     */
    private String oldParentalControlPin;
    /**
     * Sent as text, so a level of 9 must be set as "9".
     */
    private String parentalControlLevel;
    /**
     * Kept apart from the old PIN; nothing here compares the two or checks their length.
     */
    private String newParentalControlPin;
    /**
     * A String rather than a boolean, so true is set as "true"; any other text passes through
     * unchecked.
     */
    private String parentalControl;
    private String channelPartnerID;
    /**
     * Stored as given; the sample value is "en".
     */
    private String lang;

    public String getChannelPartnerID() {
        return channelPartnerID;
    }

    public String getLang() {
        return lang;
    }

    public String getMultiProfileId() {
        return multiProfileId;
    }

    public String getNewParentalControlPin() {
        return newParentalControlPin;
    }

    public String getOldParentalControlPin() {
        return oldParentalControlPin;
    }

    public String getParentalControl() {
        return parentalControl;
    }

    public String getParentalControlLevel() {
        return parentalControlLevel;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setChannelPartnerID(String channelPartnerID) {
        this.channelPartnerID = channelPartnerID;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setMultiProfileId(String multiProfileId) {
        this.multiProfileId = multiProfileId;
    }

    public void setNewParentalControlPin(String newParentalControlPin) {
        this.newParentalControlPin = newParentalControlPin;
    }

    public void setOldParentalControlPin(String oldParentalControlPin) {
        this.oldParentalControlPin = oldParentalControlPin;
    }

    /**
     * Stores the text unchanged; no parsing or check happens here.
     */
    public void setParentalControl(String parentalControl) {
        this.parentalControl = parentalControl;
    }

    public void setParentalControlLevel(String parentalControlLevel) {
        this.parentalControlLevel = parentalControlLevel;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }
}
