/*
 * Serializable holder of one locale's overlay texts, a locale string plus titleText, text1 and
 * text2; every field starts null and no method relates one field to another, so a missing text is
 * simply null.
 */
package com.lorvorio.hbo.tv.bean;

import java.io.Serializable;

public class OverlayLocalizationBean implements Serializable {

    private String locale;
    private String titleText;
    private String text1;
    private String text2;

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public String getText1() {
        return text1;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public String getText2() {
        return text2;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }
}
