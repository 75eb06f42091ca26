/*
 * Base type for response beans: makes them Serializable and gives subclasses getAppLanguage,
 * mapping the LanguageUtils app language to a three-letter code.
 */
package com.lorvorio.hbo.tv.bean.response;

import com.lorvorio.hbo.tv.MyApplication;
import com.lorvorio.hbo.tv.utils.LanguageUtils;

import java.io.Serializable;

public class BaseBean implements Serializable {


    protected String getAppLanguage() {
        int language = LanguageUtils.resolveLanguage();
        // Both Chinese variants map to CHI; any unmatched value falls back to ENG.
        if (language == LanguageUtils.LANG_CHINESE_CN) {
            return "CHI";
        } else if (language == LanguageUtils.LANG_CHINESE_TW) {
            return "CHI";
        } else if (language == LanguageUtils.LANG_ENGLISH) {
            return "ENG";
        } else if (language == LanguageUtils.LANG_INDONESIAN) {
            return "IDN";
        } else if (language == LanguageUtils.LANG_MALAY) {
            return "MAL";
        }
        return "ENG";
    }
}
