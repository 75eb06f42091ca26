package com.lorvorio.hbo.tv.bean.response;

import com.lorvorio.hbo.tv.MyApplication;
import com.lorvorio.hbo.tv.utils.LanguageUtils;

import java.io.Serializable;

public class BaseBean implements Serializable {


    /**
     * Maps LanguageUtils types to language codes. Types 2 and 3 both map to CHI, and any unknown
     * type falls back to ENG.
     */
    protected String getAppLanguage() {
        int language = LanguageUtils.resolveLanguage();
        if (language == 3) {//简体
            return "CHI";
        } else if (language == 2) {//繁体
            return "CHI";
        } else if (language == 1) {//英文
            return "ENG";
        } else if (language == 4) {//印尼
            return "IDN";
        } else if (language == 5) {//马来文
            return "MAL";
        }
        return "ENG";
    }
}
