/*
 * Reads account and parental-control flags from a ProfileResp or from SharedPrefs. Both hold
 * checks compare the account status with "Hold", ignoring case, and return false when the response
 * or its account data is null.
 */
package com.lorvorio.hbo.tv.utils;

import androidx.annotation.NonNull;

import com.lorvorio.hbo.tv.bean.response.ProfileResp;

public class AccountUtils {

    /**
     * Is account on hold
     *
     * @return
     */
    public static boolean isAccountOnHold(ProfileResp profileResp) {
        if (profileResp != null && profileResp.getAccountDataBean() != null) {
            return "Hold".equalsIgnoreCase(profileResp.getAccountDataBean().getAccountStatus());
        }
        return false;
    }

    public static boolean isAccountHoldStatus(ProfileResp profileResp) {
        if (profileResp != null && profileResp.getAccountDataBean() != null) {
            return "Hold".equalsIgnoreCase(profileResp.getAccountDataBean().getAccountStatus());
        }
        return false;
    }

    /**
     * True only when a contact message exists, the force flag is set and the parental control
     * string is exactly "false".
     */
    public static boolean isForcedParentalControl(@NonNull ProfileResp profileResp) {
        // When a contact message exists, a null parental control value gives false.
        return profileResp.getContactMessage() != null && profileResp.isForceParentalControl() && "false".
                equals(profileResp.getContactMessage().getParentalControl());
    }

    /**
     * When a "profile" object is stored, returns the stored force flag, which defaults to true
     * when unset; when no profile is stored, returns false.
     */
    public static boolean isForceParentalControlEnabled() {
        if (SharedPrefs.getObject("profile") == null) {
            return false;
        }
        return (boolean) SharedPrefs.getValue("is force parental control", true);
    }
}
