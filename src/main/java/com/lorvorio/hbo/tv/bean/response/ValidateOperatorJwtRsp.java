/*
 * Carries the fields of an operator validation result as plain properties: account, customer and
 * channel partner identifiers, contact name, email and display name, a response code, message and
 * status, a profile-complete flag and a subscription flag. Each field has only a getter and a
 * setter, with no checks or conversion.
 */
package com.lorvorio.hbo.tv.bean.response;

public class ValidateOperatorJwtRsp {

    private String contactUserName;
    /**
     * Stored as a string rather than a number, so any comparison of codes is left to the caller.
     */
    private String responseCode;
    private String accountID;
    private String cpCustomerID;
    private String message;
    private String name;
    /**
     * Kept as text rather than as a boolean, so callers must compare the string themselves.
     */
    private String isProfileComplete;
    private String channelPartnerID;
    private String email;
    private String status;
    /**
     * The only primitive field: it reads false until set, so an absent value cannot be told apart
     * from an explicit false.
     */
    private boolean subscription;

    public String getContactUserName() {
        return contactUserName;
    }

    public void setContactUserName(String contactUserName) {
        this.contactUserName = contactUserName;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getAccountID() {
        return accountID;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public String getCpCustomerID() {
        return cpCustomerID;
    }

    public void setCpCustomerID(String cpCustomerID) {
        this.cpCustomerID = cpCustomerID;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIsProfileComplete() {
        return isProfileComplete;
    }

    public void setIsProfileComplete(String isProfileComplete) {
        this.isProfileComplete = isProfileComplete;
    }

    public String getChannelPartnerID() {
        return channelPartnerID;
    }

    public void setChannelPartnerID(String channelPartnerID) {
        this.channelPartnerID = channelPartnerID;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isSubscription() {
        return subscription;
    }

    public void setSubscription(boolean subscription) {
        this.subscription = subscription;
    }
}
