package com.lorvorio.hbo.tv.conviva;

import com.braze.enums.Month;
import com.braze.BrazeUser;
import com.lorvorio.hbo.tv.MyApplication;
import com.lorvorio.hbo.tv.utils.DeviceUtils;
import com.lorvorio.hbo.tv.utils.Logger;
import com.lorvorio.hbo.tv.utils.SharedPrefs;

import java.security.NoSuchAlgorithmException;

/**
 * Writes Braze user fields only when a value changes. It keeps an MD5 of the last value sent for
 * each key in the shared-preference store named by TAG.
 */
public class BrazeUserUtil {

    private final static String TAG = "AppboyUserUtil";

    /**
     * Forgets every stored hash, so the next set call for each key sends its value again.
     */
    public static void clearPrefs() {
        SharedPrefs.clearPrefs(TAG);
    }

    /**
     * Sets a standard profile field, skipping the update when the MD5 of the value
     * matches the one stored from the last update.
     */
    public static void setStringAttribute(BrazeUser brazeUser, String key, String value) {
        if (value == null || key == null) {
            return;
        }

        try {
            String md5 = DeviceUtils.md5(value);
            // Hashes are stored by key alone, in one namespace shared with setAttribute and the
            // "dateOfBirth" entry. Reusing a key across these methods makes one call skip the
            // other's value.
            String oldValue = (String) SharedPrefs.getValue(MyApplication.appContext, key, "", TAG);

            if (md5.equals(oldValue)) {
                return;
            }

            // Only these four keys reach the user object. The hash is saved afterwards whatever
            // the key was.
            switch (key) {
                case "email":
                    brazeUser.setEmail(value);
                    break;
                case "firstName":
                    brazeUser.setFirstName(value);
                    break;
                case "lastName":
                    brazeUser.setLastName(value);
                    break;
                case "country":
                    brazeUser.setCountry(value);
                    break;

            }

            // If MD5 is unavailable, the exception is caught before anything is sent or stored.
            savePrefValue(key, md5);

            Logger.debug(TAG, " put 1 ---> " + key + "    ----    " + value);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }



    /**
     * Sets the date of birth, skipping the update when it has not changed.
     */
    public static void setDateOfBirth(BrazeUser brazeUser, int year, Month month, int day) {
        // A zero year or day, or a null month, is treated as unknown and ignored.
        if (year == 0 || month == null || day == 0) {
            return;
        }
        try {
            // The year, month value and day are joined with no separator before hashing.
            String s = String.valueOf(year) + month.getValue() + day;
            String md5 = DeviceUtils.md5(s);
            String oldValue = (String) SharedPrefs.getValue(MyApplication.appContext, "dateOfBirth", "", TAG);

            if (md5.equals(oldValue)) {
                return;
            }

            brazeUser.setDateOfBirth(year, month, day);

            savePrefValue("dateOfBirth", md5);

            Logger.debug(TAG, " put 2 ---> " + "dateOfBirth" + "    ----    " + s);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a custom attribute chosen by the value's runtime type. null values are ignored.
     */
    public static void setAttribute(BrazeUser brazeUser, String field, Object value) {
        if (value == null) {
            return;
        }

        try {
            // The hash is taken from toString(), so Integer 1 after Long 1, or Boolean true after
            // "true", looks unchanged and is skipped.
            String md5 = DeviceUtils.md5(value.toString());

            Object oldValue = SharedPrefs.getValue(MyApplication.appContext, field, "", TAG);

            // A missing stored hash reads as "", which never equals an MD5, so the first write for
            // a field always goes through.
            if (md5.equals(oldValue != null ? oldValue.toString() : null)) {
                return;
            }

            if (value instanceof String) {
                brazeUser.setCustomUserAttribute(field, (String) value);
            } else if (value instanceof Float) {
                brazeUser.setCustomUserAttribute(field, (float) value);
            } else if (value instanceof Boolean) {
                brazeUser.setCustomUserAttribute(field, (boolean)value);
            } else if (value instanceof Integer) {
                brazeUser.setCustomUserAttribute(field, (int) value);
            } else if (value instanceof Long) {
                brazeUser.setCustomUserAttribute(field, (long) value);
            } else if(value instanceof Double){
                brazeUser.setCustomUserAttribute(field, (double) value);
            }else {
                // Any type not listed above is sent as its toString() text.
                brazeUser.setCustomUserAttribute(field, value.toString());
            }

            savePrefValue(field, md5);

            Logger.debug(TAG, " put 3 ---> " + field + "    ----    " + value + " md5:" + md5);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    private static void savePrefValue(String field, Object md5) {
        SharedPrefs.putValue(MyApplication.appContext, field, md5, TAG);
    }
}
