/*
 * Mutable holder for the result of a sign-in. It carries status, a response code and message,
 * account and channel-partner identifiers, contact names, and a session token with its expiry
 * time. Every field is a String that callers set and read through plain accessors, with no parsing
 * or validation. Compared with AuthenticateCustomerResponse it reports errors through message and
 * responseCode instead of errorMessage and a nested failure object.
 */
package com.lorvorio.hbo.tv.bean.response;

/**
 * Does not implement Serializable, unlike JwtSignUpResp, so it cannot be written with Java object
 * serialization as it stands.
 */
public class JwtSignInResp {

    private String accountStatus;
    private String channelPartner;
    private String channelPartnerID;
    private String contactID;
    private String cpCustomerID;
    private String dmaID;
    private String firstName;
    /**
     * Held as text rather than a boolean, so callers compare string values themselves.
     */
    private String isPrimaryContact;
    private String lastName;
    private String message;
    private String name;
    /**
     * Being a String, it should be compared with equals. Using == tests reference identity and can
     * be false for equal codes.
     */
    private String responseCode;
    private String sessionToken;
    private String status;
    /**
     * Kept as raw text and never parsed, so its format is whatever the code that sets it supplies.
     */
    private String tokenExpiryTime;

    public String getAccountStatus() {
        return accountStatus;
    }

    public String getChannelPartner() {
        return channelPartner;
    }

    public String getChannelPartnerID() {
        return channelPartnerID;
    }

    public String getContactID() {
        return contactID;
    }

    public String getCpCustomerID() {
        return cpCustomerID;
    }

    public String getDmaID() {
        return dmaID;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getIsPrimaryContact() {
        return isPrimaryContact;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public String getStatus() {
        return status;
    }

    public String getTokenExpiryTime() {
        return tokenExpiryTime;
    }

    /**
     * Setters assign exactly what they receive, null included, with no checks.
     */
    public void setAccountStatus(String accountStatus) {
        this.accountStatus = accountStatus;
    }

    public void setChannelPartner(String channelPartner) {
        this.channelPartner = channelPartner;
    }

    public void setChannelPartnerID(String channelPartnerID) {
        this.channelPartnerID = channelPartnerID;
    }

    public void setContactID(String contactID) {
        this.contactID = contactID;
    }

    public void setCpCustomerID(String cpCustomerID) {
        this.cpCustomerID = cpCustomerID;
    }

    public void setDmaID(String dmaID) {
        this.dmaID = dmaID;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setIsPrimaryContact(String isPrimaryContact) {
        this.isPrimaryContact = isPrimaryContact;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTokenExpiryTime(String tokenExpiryTime) {
        this.tokenExpiryTime = tokenExpiryTime;
    }
}
