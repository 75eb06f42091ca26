/*
 * Serializable, read-only set of six strings for one locale, each returned as stored with no
 * fallback to another locale.
 */
package com.lorvorio.hbo.tv.bean.response;

import java.io.Serializable;

/**
 * The texts and large-screen image of an item in one locale.
 */
public class LocalizationsBean implements Serializable {

    private String locale;
    private String name;
    private String shortDescription;
    /**
     * largeScreenTitle and largeScreenDescription sit beside name and shortDescription; the class
     * never substitutes one pair for the other when a value is null.
     */
    private String largeScreenTitle;
    private String largeScreenDescription;
    private String imageLargeScreen;

    public String getImageLargeScreen() {
        return imageLargeScreen;
    }

    public String getLargeScreenDescription() {
        return largeScreenDescription;
    }

    public String getLargeScreenTitle() {
        return largeScreenTitle;
    }

    public String getLocale() {
        return locale;
    }

    public String getName() {
        return name;
    }

    public String getShortDescription() {
        return shortDescription;
    }
}
