/*
 * Holds a subscription response: a response code, a message and a list of
 * AccountServiceMessageBean entries. Each entry describes one service with its card, payment,
 * price, validity, promotion and localized-description fields. The derived values are few:
 * getSubscriptionStartDate formats the first entry's startDate through DateTimeUtils,
 * getCardNumber returns only the last four characters, and getLocaleLanguageDescription picks the
 * description that matches the language code from LanguageUtils. Everything else is a plain getter
 * or setter over the value as received.
 */
package com.lorvorio.hbo.tv.bean.response;

import android.text.TextUtils;

import com.lorvorio.hbo.tv.bean.LocaleDescriptionBean;
import com.lorvorio.hbo.tv.utils.DateTimeUtils;
import com.lorvorio.hbo.tv.utils.LanguageUtils;

import java.io.Serializable;
import java.util.List;

public class SubscriptionRspBean implements Serializable {

    /**
     * Kept as a String as received; nothing here interprets it.
     */
    private String responseCode;
    private String message;
    private List<AccountServiceMessageBean> AccountServiceMessage;

    public List<AccountServiceMessageBean> getAccountServiceMessage() {
        return AccountServiceMessage;
    }

    public String getMessage() {
        return message;
    }

    public String getResponseCode() {
        return responseCode;
    }

    /**
     * Only the first entry is used, even when several services are listed, and "" is returned when
     * the list is null or empty. It passes startDate, not startDateInMillis; because startDate is
     * a primitive long, an entry where it was never set passes 0 to the formatter.
     */
    public String getSubscriptionStartDate() {
        String result = "";
        List<AccountServiceMessageBean> list = getAccountServiceMessage();
        if (list != null && list.size() > 0) {
            result = DateTimeUtils.formatMillisAsCompactDate (list.get(0).startDate);
        }
        return result;
    }

    public void setAccountServiceMessage(List<AccountServiceMessageBean> AccountServiceMessage) {
        this.AccountServiceMessage = AccountServiceMessage;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    /**
     * One subscribed service in the response list.
     */
    public static class AccountServiceMessageBean implements Serializable {
        private String cardNumber; // 需要判空
        private String cardType;

        private String description;
        private String displayName;
        private String serviceName;
        private String validityPeriod;
        private long validityTill;
        /**
         * 语言相关
         */
        private List<LocaleDescriptionBean> localeDescription;

        private double retailPrice;
        private String currencyCode;

        private float validityDuration;

        private String productCategory;
        private boolean isContent;
        private String orderID;
        private String status;
        private String paymentMethod;

        private String paymentMethodID;
        private String serviceID;
        private boolean isRenewal;
        /**
         * Held as a String, unlike the boolean flags around it, and returned as is.
         */
        private String eligibleForTxnRetry;

        private boolean isInFreeTrail;
        private List<PromotionsBean> promotions;


        /**
         * A primitive long, so it reads 0 when unset; this field, not startDateInMillis, is what
         * getSubscriptionStartDate formats.
         */
        private long startDate;

        private long startDateInMillis;

        // 只返回卡号后四位
        public String getCardNumber() {

            // Null, empty and values shorter than four characters all return "", and a value of
            // exactly four characters comes back whole. For "1234567890123456", substring(12)
            // gives "3456".
            if (!TextUtils.isEmpty(cardNumber) && cardNumber.length() >= 4) {
                return cardNumber.substring(cardNumber.length() - 4);
            } else {
                return "";
            }
        }

        public String getCardType() {
            return cardType;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }

        public String getDescription() {
            return description;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getEligibleForTxnRetry() {
            return eligibleForTxnRetry;
        }

        public boolean isIsContent() {
            return isContent;
        }

        public boolean isIsInFreeTrail() {
            return isInFreeTrail;
        }

        public boolean isIsRenewal() {
            return isRenewal;
        }

        public List<LocaleDescriptionBean> getLocaleDescription() {
            return localeDescription;
        }

        /**
         * Returns null when localeDescription is null or nothing matches. Otherwise it returns the
         * first entry whose localeId, with every underscore replaced by a hyphen, equals the
         * LanguageUtils code ignoring case; for example, "zh_TW" becomes "zh-TW" and matches
         * "zh-tw". With duplicate locales the first one wins.
         */
        public LocaleDescriptionBean getLocaleLanguageDescription() {
            if (localeDescription == null) {
                return null;
            } else {
                String language = LanguageUtils.getLanguageCode();
                for (LocaleDescriptionBean bean : localeDescription) {
                    if (language.equalsIgnoreCase(bean.getLocaleId().replace("_", "-"))) {
                        return bean;
                    }
                }
            }
            return null;
        }

        public String getOrderID() {
            return orderID;
        }

        public String getPaymentMethod() {
            return paymentMethod;
        }

        public String getPaymentMethodID() {
            return paymentMethodID;
        }

        public String getProductCategory() {
            return productCategory;
        }

        public List<PromotionsBean> getPromotions() {
            return promotions;
        }

        public double getRetailPrice() {
            return retailPrice;
        }

        public String getServiceID() {
            return serviceID;
        }

        public String getServiceName() {
            return serviceName;
        }

        public long getStartDate() {
            return startDate;
        }

        public long getStartDateInMillis() {
            return startDateInMillis;
        }

        public String getStatus() {
            return status;
        }

        public float getValidityDuration() {
            return validityDuration;
        }

        public String getValidityPeriod() {
            return validityPeriod;
        }

        public long getValidityTill() {
            return validityTill;
        }

        public void setCardNumber(String cardNumber) {
            this.cardNumber = cardNumber;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public void setCurrencyCode(String currencyCode) {
            this.currencyCode = currencyCode;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public void setEligibleForTxnRetry(String eligibleForTxnRetry) {
            this.eligibleForTxnRetry = eligibleForTxnRetry;
        }

        public void setIsContent(boolean isContent) {
            this.isContent = isContent;
        }

        public void setIsInFreeTrail(boolean isInFreeTrail) {
            this.isInFreeTrail = isInFreeTrail;
        }

        public void setIsRenewal(boolean isRenewal) {
            this.isRenewal = isRenewal;
        }

        public void setLocaleDescription(List<LocaleDescriptionBean> localeDescription) {
            this.localeDescription = localeDescription;
        }

        public void setOrderID(String orderID) {
            this.orderID = orderID;
        }

        public void setPaymentMethod(String paymentMethod) {
            this.paymentMethod = paymentMethod;
        }

        public void setPaymentMethodID(String paymentMethodID) {
            this.paymentMethodID = paymentMethodID;
        }

        public void setProductCategory(String productCategory) {
            this.productCategory = productCategory;
        }

        public void setPromotions(List<PromotionsBean> promotions) {
            this.promotions = promotions;
        }

        public void setRetailPrice(double retailPrice) {
            this.retailPrice = retailPrice;
        }

        public void setServiceID(String serviceID) {
            this.serviceID = serviceID;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public void setStartDate(long startDate) {
            this.startDate = startDate;
        }

        public void setStartDateInMillis(long startDateInMillis) {
            this.startDateInMillis = startDateInMillis;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setValidityDuration(float validityDuration) {
            this.validityDuration = validityDuration;
        }

        public void setValidityPeriod(String validityPeriod) {
            this.validityPeriod = validityPeriod;
        }

        public void setValidityTill(long validityTill) {
            this.validityTill = validityTill;
        }
    }
}
