/*
 * Turns a three-letter channel partner code into a two-letter ISO country code, for example "MYS"
 * becomes "MY".
 */
package com.lorvorio.hbo.tv.utils;

import android.text.TextUtils;

public class CountryCodeUtils {
    public static String mapCountryCodeToIso2(String channelPartnerId) {
        // Null or empty input gives an empty string rather than the SG fallback.
        if (TextUtils.isEmpty(channelPartnerId)) return "";
        String countryCode;
        switch (channelPartnerId) {
            case "HKG":
                countryCode = "HK";
                break;
            case "PHL":
                countryCode = "PH";
                break;
            case "MYS":
                countryCode = "MY";
                break;
            case "TWN":
                countryCode = "TW";
                break;
            case "IDN":
                countryCode = "ID";
                break;
            case "THA":
                countryCode = "TH";
                break;
            // Any unlisted code falls through to SG, including lowercase "hkg", because the switch
            // is case-sensitive.
            case "SGP":
            default:
                // SG default
                countryCode = "SG";
                break;
        }
        return countryCode;
    }
}
