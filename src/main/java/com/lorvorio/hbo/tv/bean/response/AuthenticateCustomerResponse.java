/*
 * Mutable holder for the outcome of a customer authentication. It carries status, identifiers,
 * contact names, a session token with its expiry time, and error details. The error details come
 * as a flat errorMessage string and as a nested FailureMessageBean with a code and a message.
 * Callers set and read every value through plain accessors, and no value is parsed or checked.
 */
package com.lorvorio.hbo.tv.bean.response;

/**
 * This class and its nested FailureMessageBean do not implement Serializable, unlike
 * AccountInfoBean, so they cannot go through Java object serialization as they stand.
 */
public class AuthenticateCustomerResponse {

    private String status;

    private String channelPartnerID;

    private String contactID;

    private String name;

    private String firstName;

    private String lastName;

    private String sessionToken;

    /**
     * accountStatus, isPrimaryContact and tokenExpiryTime are held as raw strings. Any conversion
     * to a flag, enum or time is left to the caller.
     */
    private String accountStatus;

    private String channelPartner;

    private String cpCustomerID;

    private String dmaID;

    /**
     * This top-level errorMessage is stored separately from failureMessage.errorMessage and
     * neither is derived from the other. Code looking for an error text has to check both.
     */
    private String errorMessage;

    /**
     * Stays null until setFailureMessage is called, so getFailureMessage().getErrorCode() throws
     * NullPointerException when no failure object was set.
     */
    private FailureMessageBean failureMessage;

    private String isPrimaryContact;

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

    public String getErrorMessage() {
        return errorMessage;
    }

    public FailureMessageBean getFailureMessage() {
        return failureMessage;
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

    public String getName() {
        return name;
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

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setFailureMessage(FailureMessageBean failureMessage) {
        this.failureMessage = failureMessage;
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

    public void setName(String name) {
        this.name = name;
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

    /**
     * A static nested class, so it can be created without an outer AuthenticateCustomerResponse.
     * It pairs an error code string with its message, both null until set.
     */
    public static class FailureMessageBean {

        private String errorCode;

        private String errorMessage;

        public String getErrorCode() {
            return errorCode;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        public void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }

        public void setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
        }
    }
}
