/*
 * Mutable holder for one account's details, such as customer name, download counters,
 * registered-device count, subscription flags and several date or status values. Callers fill it
 * through its setters and read it back through its getters. It does no parsing, validation or
 * derived computation. It implements Serializable so an instance can be written with Java object
 * serialization.
 */
package com.lorvorio.hbo.tv.bean.response;

import java.io.Serializable;

/**
 * Java serialization writes every non-transient field. Each value stored in the Object-typed
 * fields must itself be Serializable, or writing the bean throws NotSerializableException.
 */
public class AccountInfoBean implements Serializable {

    /**
     * accountStatus, carrier, freeTrialStartDate, hasActivationCode, isUserFreeTrial,
     * nextBillingDateTime, subscriptionExpDateTime and tvodDownloadLimit are all typed Object and
     * accept any value. A reader must check the runtime type with instanceof before casting, or a
     * mismatched value throws ClassCastException.
     */
    private Object accountStatus;
    private Object carrier;
    private String customerFirstName;
    private String customerLastName;
    /**
     * downloadCount, downloadLimit and numDeviceRegistered are primitive ints, so a value that was
     * never set reads as 0 and cannot be told apart from a real zero.
     */
    private int downloadCount;
    private int downloadLimit;
    private Object freeTrialStartDate;
    private Object hasActivationCode;
    private Object isUserFreeTrial;
    private String message;
    private Object nextBillingDateTime;
    private int numDeviceRegistered;
    private String responseCode;
    private String subscribedProductCodes;
    private Object subscriptionExpDateTime;
    /**
     * As a primitive boolean this reads false until setSubscriptionStatus(true) is called.
     */
    private boolean subscriptionStatus;
    /**
     * Unlike the int downloadCount this count is held as text. Code comparing it with a limit must
     * parse it and handle null or non-numeric values itself.
     */
    private String tvodDownloadCount;
    private Object tvodDownloadLimit;

    public Object getAccountStatus() {
        return accountStatus;
    }

    public Object getCarrier() {
        return carrier;
    }

    public String getCustomerFirstName() {
        return customerFirstName;
    }

    public String getCustomerLastName() {
        return customerLastName;
    }

    public int getDownloadCount() {
        return downloadCount;
    }

    public int getDownloadLimit() {
        return downloadLimit;
    }

    public Object getFreeTrialStartDate() {
        return freeTrialStartDate;
    }

    public Object getHasActivationCode() {
        return hasActivationCode;
    }

    public Object getIsUserFreeTrial() {
        return isUserFreeTrial;
    }

    public String getMessage() {
        return message;
    }

    public Object getNextBillingDateTime() {
        return nextBillingDateTime;
    }

    public int getNumDeviceRegistered() {
        return numDeviceRegistered;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getSubscribedProductCodes() {
        return subscribedProductCodes;
    }

    public Object getSubscriptionExpDateTime() {
        return subscriptionExpDateTime;
    }

    public boolean isSubscriptionStatus() {
        return subscriptionStatus;
    }

    public String getTvodDownloadCount() {
        return tvodDownloadCount;
    }

    public Object getTvodDownloadLimit() {
        return tvodDownloadLimit;
    }

    /**
     * Each setter stores the argument exactly as given, null included, with no checks, so a getter
     * returns the same reference that was set.
     */
    public void setAccountStatus(Object accountStatus) {
        this.accountStatus = accountStatus;
    }

    public void setCarrier(Object carrier) {
        this.carrier = carrier;
    }

    public void setCustomerFirstName(String customerFirstName) {
        this.customerFirstName = customerFirstName;
    }

    public void setCustomerLastName(String customerLastName) {
        this.customerLastName = customerLastName;
    }

    public void setDownloadCount(int downloadCount) {
        this.downloadCount = downloadCount;
    }

    public void setDownloadLimit(int downloadLimit) {
        this.downloadLimit = downloadLimit;
    }

    public void setFreeTrialStartDate(Object freeTrialStartDate) {
        this.freeTrialStartDate = freeTrialStartDate;
    }

    public void setHasActivationCode(Object hasActivationCode) {
        this.hasActivationCode = hasActivationCode;
    }

    public void setIsUserFreeTrial(Object isUserFreeTrial) {
        this.isUserFreeTrial = isUserFreeTrial;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNextBillingDateTime(Object nextBillingDateTime) {
        this.nextBillingDateTime = nextBillingDateTime;
    }

    public void setNumDeviceRegistered(int numDeviceRegistered) {
        this.numDeviceRegistered = numDeviceRegistered;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setSubscribedProductCodes(String subscribedProductCodes) {
        this.subscribedProductCodes = subscribedProductCodes;
    }

    public void setSubscriptionExpDateTime(Object subscriptionExpDateTime) {
        this.subscriptionExpDateTime = subscriptionExpDateTime;
    }

    public void setSubscriptionStatus(boolean subscriptionStatus) {
        this.subscriptionStatus = subscriptionStatus;
    }

    public void setTvodDownloadCount(String tvodDownloadCount) {
        this.tvodDownloadCount = tvodDownloadCount;
    }

    public void setTvodDownloadLimit(Object tvodDownloadLimit) {
        this.tvodDownloadLimit = tvodDownloadLimit;
    }
}
