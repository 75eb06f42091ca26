/*
 * Text helpers for the TV UI. They map the language chosen by LanguageUtils to locale codes and
 * display labels, pick the matching localization from a list, rank rating strings, clean season
 * lists, check email syntax and format playback durations. The language helpers resolve the
 * current language on every call, so results follow the current setting with no caching. The
 * mappings differ between helpers: English yields "ENG" from getLanguageCode but "en" in
 * pickLocalization, and toLanguageId matches Malay as "mys", not "mal".
 */
package com.lorvorio.hbo.tv.utils;

import android.text.TextUtils;
import android.widget.TextView;

import com.lorvorio.hbo.tv.bean.response.LocalizationsBean;
import com.lorvorio.hbo.tv.model.RegionConfig;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextUtil {

    /**
     * Returns null for a null or empty list. Entries equal to Trailers & Extras, in any case, are
     * dropped; an entry that contains an uppercase S anywhere loses its first character, so "S1"
     * becomes "1", while "2" is kept as it is.
     */
    public static List<String> filterSeasons(List<String> seasons) {
        if (seasons == null || seasons.size() <= 0) {
            return null;
        }

        List<String> filteredSeasons = new ArrayList<>();
        for (String s : seasons) {
            if ("Trailers & Extras".equalsIgnoreCase(s)) {
                continue;
            }
            if (s.contains("S")) {
                //removes S from S1
                String season = s.substring(1, s.length());
                filteredSeasons.add(season);
            } else {
                filteredSeasons.add(s);
            }
        }
        return filteredSeasons;
    }

    public static String getLanguageCode() {
        String language = "en";
        int lang = LanguageUtils.resolveLanguage();
        if (lang == LanguageUtils.LANG_CHINESE_CN) {
            language = "zh-Hans";
        } else if (lang == LanguageUtils.LANG_CHINESE_TW) {
            language = "zh-Hant";
        } else if (lang == LanguageUtils.LANG_ENGLISH) {
            language = "ENG";
        } else if (lang == LanguageUtils.LANG_INDONESIAN) {
            language = "idn";
        } else if (lang == LanguageUtils.LANG_MALAY) {
            language = "mal";
        } else if (lang == LanguageUtils.LANG_THAI) {
            language = "tha";
        }

        return language;
    }

    /**
     * G and PG must match the whole string, ignoring case, and are tested first. The rest match by
     * substring in the order 13, 16, 18, 21, so "PG-13" gives 2, "M18" gives 4, and a string
     * holding both 13 and 18 gives 2. Empty, null or unmatched ratings give -1.
     */
    public static int getRatingIndex(String rating) {
        int ratingIndex = -1;
        if (TextUtils.isEmpty(rating)) {
            ratingIndex = -1;
        } else if (rating.equalsIgnoreCase("G")) {
            ratingIndex = 0;
        } else if (rating.equalsIgnoreCase("PG")) {
            ratingIndex = 1;
        } else if (rating.contains("13")) {
            ratingIndex = 2;
        } else if (rating.contains("16")) {
            ratingIndex = 3;
        } else if (rating.contains("18")) {
            ratingIndex = 4;
        } else if (rating.contains("21")) {
            ratingIndex = 5;
        }

        return ratingIndex;
    }

    /**
     * Returns null for a null or empty list. Otherwise it returns the first entry whose locale
     * equals the code for the current language, falling back to the first entry when none matches.
     */
    public static LocalizationsBean pickLocalization(List<LocalizationsBean> localizations) {
        if (localizations == null) {
            return null;
        }
        if (localizations.size() == 0) {
            return null;
        }

        String language = "en";
        int lang = LanguageUtils.resolveLanguage();
        if (lang == LanguageUtils.LANG_CHINESE_CN) {
            language = "zh-Hans";
        } else if (lang == LanguageUtils.LANG_CHINESE_TW) {
            language = "zh-Hant";
        } else if (lang == LanguageUtils.LANG_ENGLISH) {
            language = "en";
        } else if (lang == LanguageUtils.LANG_INDONESIAN) {
            language = "idn";
        } else if (lang == LanguageUtils.LANG_MALAY) {
            language = "mal";
        } else if (lang == LanguageUtils.LANG_THAI) {
            language = "tha";
        }

        int size = localizations.size();
        LocalizationsBean localizationsBean = localizations.get(0);
        for (int i = 0; i < size; i++) {
            LocalizationsBean bean = localizations.get(i);
            if (bean.getLocale().equals(language)) {
                localizationsBean = bean;
                break;
            }
        }
        return localizationsBean;
    }

    public static boolean isValidEmail(String email) {
        String regEx1 = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}";
        Pattern p;
        Matcher m;
        // Null or empty input is rejected before the pattern is compiled.
        if (email == null || "".equals(email)) {
            return false;
        }
        p = Pattern.compile(regEx1);
        m = p.matcher(email);
        return m.matches();
    }

    /**
     * Unknown codes map to English. A null locale throws NullPointerException, because a switch on
     * a String dereferences it.
     */
    public static int toLanguageId(String locale) {
        int language = LanguageUtils.LANG_ENGLISH;
        switch (locale) {
            //Simplified Chinese
            case "zh-Hans":
                language = LanguageUtils.LANG_CHINESE_CN;
                break;
            //Traditional Chinese
            case "zh-Hant":
                language = LanguageUtils.LANG_CHINESE_TW;
                break;
            //Malaysia
            case "mys":
                language = LanguageUtils.LANG_MALAY;
                break;
            //Indonesia
            case "idn":
                language = LanguageUtils.LANG_INDONESIAN;
                break;
            //Thailand
            case "tha":
                language = LanguageUtils.LANG_THAI;
                break;
            default:
                break;
        }

        return language;
    }

    public static String getLanguageLabel() {
        String languageText = "ENG";
        int lang = LanguageUtils.resolveLanguage();
        if (lang == LanguageUtils.LANG_CHINESE_TW) {
            // Traditional Chinese is labelled CHN only when the region territory is TWN; otherwise
            // it gets CHI, the same label as Simplified Chinese.
            if ("TWN".equals(RegionConfig.getInstance().getTerritory())) {
                languageText = "CHN";
            } else {
                languageText = "CHI";
            }
        } else if (lang == LanguageUtils.LANG_CHINESE_CN) {
            languageText = "CHI";
        } else if (lang == LanguageUtils.LANG_ENGLISH) {
            languageText = "ENG";
        } else if (lang == LanguageUtils.LANG_INDONESIAN) {
            languageText = "IND";
        } else if (lang == LanguageUtils.LANG_MALAY) {
            languageText = "MAL";
        } else if (lang == LanguageUtils.LANG_THAI) {
            languageText = "THA";
        }
        return languageText;
    }

    /**
     * 设置激活网址
     */
    public static void setActivationUrl(TextView urlTv) {
        // Shows the fixed activation address.
        urlTv.setText("www.videoportal.example/#activate");
    }

    /**
     * 格式化时间
     */
    public static String formatDuration(StringBuilder formatBuilder, Formatter formatter, long durationMs) {
        // This single sentinel value is shown as zero instead of an absurd duration.
        if (durationMs == -9223372036854775807L) {
            durationMs = 0;
        }
        String negativeSign = durationMs < 0 ? "-" : "";
        // Adding 500 before dividing rounds to the nearest second. For example, 3,725,600 ms
        // becomes 3726 s, which gives 1 hour, 2 minutes and 6 seconds, "1:02:06". A negative input
        // keeps only its sign, so -1,500 ms becomes "-0:00:02".
        durationMs = (Math.abs(durationMs) + 500) / 1000;
        long seconds = durationMs % 60;
        long minutes = (durationMs / 60) % 60;
        long hours = durationMs / 3600;
        // Clearing formatBuilder resets the output only if formatter was created to write into it;
        // otherwise text from earlier calls stays in the result.
        formatBuilder.setLength(0);
        return formatter.format("%s%d:%02d:%02d",
                negativeSign, hours, minutes, seconds).toString();
    }
}
