/*
 * Copies a user's profile onto the Braze current user and forwards analytics events to Braze.
 * updateBrazeProfile first switches Braze to the profile's account ID. It then loads
 * parental-control and account-info objects from SharedPrefs and writes attributes for contact
 * details, birth date, territory, subscription, trial, payment, partner, notification preferences,
 * registration date, parental control and device and download counts. logEvent copies a Bundle's
 * entries into BrazeProperties and logs them as a custom event.
 */
package com.lorvorio.hbo.tv.conviva;

import android.os.Bundle;
import android.text.TextUtils;

import com.braze.Braze;
import com.braze.enums.Month;
import com.braze.models.outgoing.BrazeProperties;
import com.braze.BrazeUser;
import com.lorvorio.hbo.tv.MyApplication;
import com.lorvorio.hbo.tv.bean.response.AccountInfoBean;
import com.lorvorio.hbo.tv.bean.response.ParentalControlResp;
import com.lorvorio.hbo.tv.bean.response.ProfileResp;
import com.lorvorio.hbo.tv.model.RegionConfig;
import com.lorvorio.hbo.tv.utils.DateTimeUtils;
import com.lorvorio.hbo.tv.utils.Logger;
import com.lorvorio.hbo.tv.utils.SharedPrefs;

public class BrazeProfileUpdater {
    /**
     * A null profile is ignored. Otherwise the contact message and account data are read directly
     * once a Braze user exists, so the profile is expected to carry both.
     */
    public static void updateBrazeProfile(ProfileResp data) {
        if (data == null) {
            return;
        }

        ProfileResp.ContactMessageBean contactMessage = data.getContactMessage();
        ProfileResp.AccountDataBean accountInfo = data.getAccountDataBean();

        // changeUser runs before getCurrentUser so that every attribute below lands on this
        // account's user and not on the previous one.
        Braze.getInstance(MyApplication.appContext).changeUser(data.getSpAccountID());
        BrazeUser brazeUser = Braze.getInstance(MyApplication.appContext).getCurrentUser();
        ParentalControlResp parentalControlResp = null;
        // A failed read is printed and leaves the value null. The parental and count attributes
        // below then fall back to false, " " and 0.
        try {
            parentalControlResp = SharedPrefs.getObject("parental_control");
        } catch (Exception e) {
            e.printStackTrace();
        }
        AccountInfoBean accountInfoBean = null;
        try {
            accountInfoBean = SharedPrefs.getObject("account_info_bean");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no current Braze user, no attribute is written at all.
        if (null != brazeUser) {

            BrazeUserUtil.setStringAttribute(brazeUser, "email", contactMessage.getEmail());
            BrazeUserUtil.setStringAttribute(brazeUser, "firstName", contactMessage.getFirstName());
            BrazeUserUtil.setStringAttribute(brazeUser, "lastName", contactMessage.getLastName());

            if (contactMessage.getDateOfBirth() != null) {
                // The birth date arrives as a string of epoch milliseconds and goes through
                // Long.parseLong before being formatted.
                String birthDateString = DateTimeUtils.formatMillisAsCompactDate(Long.parseLong(contactMessage.getDateOfBirth()));
                if (!TextUtils.isEmpty(birthDateString)) {
                    // birthDateString is laid out as yyyyMMdd
                    int month = Integer.parseInt(birthDateString.substring(4, 6));
                    // The clamp keeps the index at most 11 for the twelve Month values, indexed
                    // from zero. For example, "19900715" gives year 1990, month 7 so months[6],
                    // and day 15. This relies on Month.values() being in calendar order.
                    month = Math.min(month, 12);
                    month = Math.max(month, 0);
                    Month[] months = Month.values();
                    BrazeUserUtil.setDateOfBirth(brazeUser, Integer.parseInt(birthDateString.substring(0, 4)), months[month - 1], Integer.parseInt(birthDateString.substring(6, 8)));
                }
            }

            // The same territory value is logged and then written twice, as "country" through
            // setStringAttribute and as "user_territory" through setAttribute.
            Logger.logDebugMessage("BRAZE COUNTRY:" + RegionConfig.getInstance().getTerritory());
            BrazeUserUtil.setStringAttribute(brazeUser, "country", RegionConfig.getInstance().getTerritory());

            BrazeUserUtil.setAttribute(brazeUser, "user_territory", RegionConfig.getInstance().getTerritory());

            // Boolean.parseBoolean gives true only for "true" in any case; null or other text
            // gives false.
            BrazeUserUtil.setAttribute(brazeUser, "subscription_status", Boolean.parseBoolean(accountInfo.getSubscriptionStatus()));
            // Only the exact string "false" clears the two date attributes. For example, "FALSE"
            // sends subscription_status false but still takes the else branch and sets both dates.
            if ("false".equals(accountInfo.getSubscriptionStatus())) {
                brazeUser.unsetCustomUserAttribute("subscription_expiry_date_time");
                brazeUser.unsetCustomUserAttribute("subscription_next_billing_date");
            } else {
                BrazeUserUtil.setAttribute(brazeUser, "subscription_expiry_date_time", DateTimeUtils.formatMillisAsIsoUtc(accountInfo.getSubscriptionExpDateTime()));
                BrazeUserUtil.setAttribute(brazeUser, "subscription_next_billing_date", DateTimeUtils.formatMillisAsIsoUtc(accountInfo.getValidityTill()));
            }

            // True only when a promotion object exists and its free-trial flag is set.
            BrazeUserUtil.setAttribute(brazeUser, "is_in_free_trial", accountInfo.getPromotion() != null && accountInfo.getPromotion().isIsFreeTrail());

            // A null or empty payment method is sent as a single space rather than as an empty
            // value.
            BrazeUserUtil.setAttribute(brazeUser, "payment_method", TextUtils.isEmpty(accountInfo.getPaymentMethod()) ? " " : accountInfo.getPaymentMethod());

            BrazeUserUtil.setAttribute(brazeUser, "channel_partner_id", data.getChannelPartnerID());
            BrazeUserUtil.setAttribute(brazeUser, "operator_name", data.getOperatorName());
            BrazeUserUtil.setAttribute(brazeUser, "cp_customer_id", data.getCpCustomerID());

            // Each preference string counts as true only when it reads "true" in any case;
            // anything else, including null, is sent as false.
            BrazeUserUtil.setAttribute(brazeUser, "ev_alert_notification_email", Boolean.parseBoolean(contactMessage.getAlertNotificationEmail()));
            BrazeUserUtil.setAttribute(brazeUser, "ev_alert_notification_push", Boolean.parseBoolean(contactMessage.getAlertNotificationPush()));

            // Sent only when the registration date is present. It is a string of epoch
            // milliseconds, parsed and then formatted as ISO UTC.
            if(data.getAccountRegistrationDate() != null){
                BrazeUserUtil.setAttribute(brazeUser, "account_registration_date_time", DateTimeUtils.formatMillisAsIsoUtc(Long.parseLong(data.getAccountRegistrationDate())));
            }
            // Both parental attributes need the stored object and a "true" flag, ignoring case.
            // The level is sent only in that case and is otherwise replaced by a single space.
            BrazeUserUtil.setAttribute(brazeUser, "parental_control", parentalControlResp != null && "true".equalsIgnoreCase(parentalControlResp.getParentalControl()));
            BrazeUserUtil.setAttribute(brazeUser, "parental_control_level", parentalControlResp != null && "true".equalsIgnoreCase(parentalControlResp.getParentalControl()) ? parentalControlResp.getParentalControlLevel() : " ");
            // Both counts are sent as 0 when the account info could not be loaded from
            // SharedPrefs.
            BrazeUserUtil.setAttribute(brazeUser, "number_of_devices_registered", accountInfoBean != null ? accountInfoBean.getNumDeviceRegistered() : 0);
            BrazeUserUtil.setAttribute(brazeUser, "download_count", accountInfoBean != null ? accountInfoBean.getDownloadCount() : 0);

        }
    }

    /** Mirrors an analytics event to Braze as a custom event, the bundle's values as its properties. */
    public static void logEvent(String eventName, Bundle data) {
        BrazeProperties properties = new BrazeProperties();
        // Every key in the bundle becomes a property, with the value's own type passed through
        // unchanged; the bundle must be non-null since keySet is called on it.
        for (String key : data.keySet()) {
            properties.addProperty(key, data.get(key));
        }
        Braze.getInstance(MyApplication.appContext).logCustomEvent(eventName, properties);
    }

}
