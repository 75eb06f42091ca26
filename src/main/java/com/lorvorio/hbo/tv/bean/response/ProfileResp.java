/*
 * Holds profile data in three linked objects: identifiers and status strings at the top level, a
 * nested ContactMessageBean with contact and preference fields, and a nested AccountDataBean with
 * subscription data and a PromotionsBean. All three classes are Serializable and mostly plain
 * getter/setter pairs. Many yes/no values are kept as Strings rather than booleans, so callers
 * must compare text. Only two getters in AccountDataBean do any work: they replace a null or empty
 * value with a single space.
 */
package com.lorvorio.hbo.tv.bean.response;

import android.text.TextUtils;

import java.io.Serializable;

public class ProfileResp implements Serializable {

    private String accountRegistrationDate;
    private String channelPartnerID;
    /**
     * Typed as Object, so it holds whatever value it was given; callers must check its runtime
     * type before treating it as a number or a string.
     */
    private Object concurrentPlayLimit;
    private String country;
    private String cpCustomerID;
    /**
     * The only top-level boolean, and it reads false when never set.
     */
    private boolean forceParentalControl;
    /**
     * Kept as a String, not a boolean, so checking it needs a string comparison, and null means it
     * was never set.
     */
    private String isMobileVerified;
    private String isProfileComplete;
    private String lastLoginTime;
    /**
     * message and responseCode are plain Strings; nothing in this class interprets them.
     */
    private String message;
    private String responseCode;
    private String verificationStatus;
    private String spAccountID;
    /**
     * Both nested objects are null until set, so callers must check them before reading their
     * fields.
     */
    private ContactMessageBean contactMessage;
    /**
     * The field is named accountData, but its accessors are getAccountDataBean and
     * setAccountDataBean, so JavaBeans-style property lookup sees a property called
     * accountDataBean.
     */
    private AccountDataBean accountData;
    private String operatorName;


    public String getAccountRegistrationDate() {
        return accountRegistrationDate;
    }

    public void setAccountRegistrationDate(String accountRegistrationDate) {
        this.accountRegistrationDate = accountRegistrationDate;
    }

    public String getChannelPartnerID() {
        return channelPartnerID;
    }

    public void setChannelPartnerID(String channelPartnerID) {
        this.channelPartnerID = channelPartnerID;
    }

    public Object getConcurrentPlayLimit() {
        return concurrentPlayLimit;
    }

    public void setConcurrentPlayLimit(Object concurrentPlayLimit) {
        this.concurrentPlayLimit = concurrentPlayLimit;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCpCustomerID() {
        return cpCustomerID;
    }

    public void setCpCustomerID(String cpCustomerID) {
        this.cpCustomerID = cpCustomerID;
    }

    public boolean isForceParentalControl() {
        return forceParentalControl;
    }

    public void setForceParentalControl(boolean forceParentalControl) {
        this.forceParentalControl = forceParentalControl;
    }

    public String getIsMobileVerified() {
        return isMobileVerified;
    }

    public void setIsMobileVerified(String isMobileVerified) {
        this.isMobileVerified = isMobileVerified;
    }

    public String getIsProfileComplete() {
        return isProfileComplete;
    }

    public void setIsProfileComplete(String isProfileComplete) {
        this.isProfileComplete = isProfileComplete;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getVerificationStatus() {
        return verificationStatus;
    }

    public void setVerificationStatus(String verificationStatus) {
        this.verificationStatus = verificationStatus;
    }

    public ContactMessageBean getContactMessage() {
        return contactMessage;
    }

    public void setContactMessage(ContactMessageBean contactMessage) {
        this.contactMessage = contactMessage;
    }

    /**
     * Returns the stored reference, so changes made through it show up in this profile.
     */
    public AccountDataBean getAccountDataBean() {
        return accountData;
    }

    public void setAccountDataBean(AccountDataBean accountData) {
        this.accountData = accountData;
    }

    public String getSpAccountID() {
        return spAccountID;
    }

    public void setSpAccountID(String spAccountID) {
        this.spAccountID = spAccountID;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    /**
     * Implements Serializable itself, which Java serialization requires for this field to be
     * written along with its Serializable outer ProfileResp.
     */
    public static class ContactMessageBean implements Serializable{

        private String contactID;
        /**
         * Flag-like values here, such as isPrimaryContact, isPasswordExists, parentalControl,
         * emailIsVerified, isAdultFlag and allowTracking, are Strings, so their encoding is
         * whatever was set, and null means unset.
         */
        private String isPrimaryContact;
        private String firstName;
        private String lastName;
        private String email;
        private String isPasswordExists;
        /**
         * Held as a plain String with no masking or validation in this class.
         */
        private String pin;
        private String parentalControl;
        private String userName;
        private String emailIsVerified;
        private String language;
        private String isAdultFlag;
        /**
         * Kept as a raw String; nothing here parses it as a date.
         */
        private String dateOfBirth;
        private String alertNotificationPush;
        private String alertNotificationEmail;
        private String allowTracking;
        private String main;

        public String getContactID() {
            return contactID;
        }

        public void setContactID(String contactID) {
            this.contactID = contactID;
        }

        public String getIsPrimaryContact() {
            return isPrimaryContact;
        }

        public void setIsPrimaryContact(String isPrimaryContact) {
            this.isPrimaryContact = isPrimaryContact;
        }

        public String getFirstName() {
            return firstName;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getIsPasswordExists() {
            return isPasswordExists;
        }

        public void setIsPasswordExists(String isPasswordExists) {
            this.isPasswordExists = isPasswordExists;
        }

        public String getPin() {
            return pin;
        }

        public void setPin(String pin) {
            this.pin = pin;
        }

        public String getParentalControl() {
            return parentalControl;
        }

        public void setParentalControl(String parentalControl) {
            this.parentalControl = parentalControl;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getEmailIsVerified() {
            return emailIsVerified;
        }

        public void setEmailIsVerified(String emailIsVerified) {
            this.emailIsVerified = emailIsVerified;
        }

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public String getIsAdultFlag() {
            return isAdultFlag;
        }

        public void setIsAdultFlag(String isAdultFlag) {
            this.isAdultFlag = isAdultFlag;
        }

        public String getDateOfBirth() {
            return dateOfBirth;
        }

        public void setDateOfBirth(String dateOfBirth) {
            this.dateOfBirth = dateOfBirth;
        }

        public String getAlertNotificationPush() {
            return alertNotificationPush;
        }

        public void setAlertNotificationPush(String alertNotificationPush) {
            this.alertNotificationPush = alertNotificationPush;
        }

        public String getAlertNotificationEmail() {
            return alertNotificationEmail;
        }

        public void setAlertNotificationEmail(String alertNotificationEmail) {
            this.alertNotificationEmail = alertNotificationEmail;
        }

        public String getAllowTracking() {
            return allowTracking;
        }

        public void setAllowTracking(String allowTracking) {
            this.allowTracking = allowTracking;
        }

        public String getMain() {
            return main;
        }

        public void setMain(String main) {
            this.main = main;
        }

    }


    /**
     * Like ContactMessageBean, it implements Serializable so it can be serialized with the
     * enclosing ProfileResp.
     */
    public static class AccountDataBean implements Serializable{

        private String accountStatus;
        private String subscriptionStatus;
        /**
         * PromotionsBean is also Serializable, which keeps the whole nested object graph
         * serializable.
         */
        private PromotionsBean promotion;
        /**
         * The long fields read 0 when never set; nothing here converts them, so their unit is
         * whatever the setter was given.
         */
        private long subscriptionExpDateTime;
        private String paymentMethod;
        /**
         * A String, not a number, so callers must parse it and handle null or non-numeric text.
         */
        private String downloadCount;
        private long validityTill;

        public String getAccountStatus() {
            return accountStatus;
        }

        public void setAccountStatus(String accountStatus) {
            this.accountStatus = accountStatus;
        }

        public String getSubscriptionStatus() {
            // TextUtils.isEmpty is true for both null and "", so either comes back as a single
            // space " "; any other value, even one made only of spaces, is returned as stored. For
            // example, null gives " " and "ACTIVE" gives "ACTIVE". Callers never get null here,
            // but an isEmpty test on the result is false even when nothing was set.
            return TextUtils.isEmpty(subscriptionStatus) ? " " : subscriptionStatus;
        }

        public void setSubscriptionStatus(String subscriptionStatus) {
            // The setter stores the value unchanged, so the space substitution happens only on
            // read and the field itself can still be null.
            this.subscriptionStatus = subscriptionStatus;
        }

        public PromotionsBean getPromotion() {
            return promotion;
        }

        public void setPromotion(PromotionsBean promotion) {
            this.promotion = promotion;
        }

        public long getSubscriptionExpDateTime() {
            return subscriptionExpDateTime;
        }

        public void setSubscriptionExpDateTime(long subscriptionExpDateTime) {
            this.subscriptionExpDateTime = subscriptionExpDateTime;
        }

        public String getPaymentMethod() {
            // Same rule as getSubscriptionStatus: null or empty becomes " ", and anything else is
            // returned as set.
            return TextUtils.isEmpty(paymentMethod) ? " " : paymentMethod;
        }

        public void setPaymentMethod(String paymentMethod) {
            this.paymentMethod = paymentMethod;
        }

        public String getDownloadCount() {
            return downloadCount;
        }

        public void setDownloadCount(String downloadCount) {
            this.downloadCount = downloadCount;
        }

        /**
         * Returns 0 when never set, which cannot be told apart from a stored 0.
         */
        public long getValidityTill() {
            return validityTill;
        }

        public void setValidityTill(long validityTill) {
            this.validityTill = validityTill;
        }
    }
}
