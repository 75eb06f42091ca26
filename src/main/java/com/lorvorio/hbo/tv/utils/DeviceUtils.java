/*
 * Static helpers for device identity, input checks and device matching. getDeviceId hashes the
 * secure Android ID with a fixed suffix through md5. isInteger matches a string against a
 * decimal-integer pattern. isSpecialDevice compares the build brand and model against a fixed
 * list.
 */
package com.lorvorio.hbo.tv.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

public class DeviceUtils {

    /**
     * The suffix is appended before hashing, so the result differs from a plain MD5 of the Android
     * ID; if the MD5 algorithm is unavailable, the unhashed ID is returned instead.
     */
    public static String getDeviceId(Context context) {
        String androidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            return md5(androidID.concat("TV"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return androidID;
    }


    public static String md5(String content) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        byte[] bytes = digest.digest(content.getBytes());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF maps a signed byte to 0–255 (byte -1 becomes 255, giving "ff");
            // values below 16 give one hex digit, so a 0 is prepended (5 gives "05"), keeping the
            // output at 32 characters.
            String shaHex = Integer.toHexString(bytes[i] & 0xFF);
            if (shaHex.length() < 2) {
                sb.append(0);
            }
            sb.append(shaHex);
        }
        return sb.toString();
    }

    public static boolean isInteger(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // Accepts an optional sign and then digits with no leading zero, or a signed zero: "12",
        // "-7" and "+0" match, while "007" and "1.5" do not; length is unbounded, so a match can
        // exceed int range.
        Pattern pattern = Pattern.compile("((-|\\+)?[1-9]\\d*)|((-|\\+)?0)");
        return pattern.matcher(str).matches();
    }

    public static boolean isSpecialDevice() {
        // Brand and model are joined by one space, and each comparison ignores case.
        String brandAndModel = Build.BRAND + " " + Build.MODEL;
        return "ZTE B860H V1.1".equalsIgnoreCase(brandAndModel)
                || "AIS IPBS9210".equalsIgnoreCase(brandAndModel)
                || "Amlogic q201".equalsIgnoreCase(brandAndModel);
    }
}
