/*
 * Holds a portrait image and a small portrait image as two strings with getters and setters, and
 * implements Serializable so it can pass through Java serialization.
 */
package com.lorvorio.hbo.tv.bean.response;

import java.io.Serializable;

public class TvSeasonImageBean implements Serializable {
    private String imagePortrait;
    private String imagePortraitSmall;

    public String getImagePortrait() {
        return imagePortrait;
    }

    public String getImagePortraitSmall() {
        return imagePortraitSmall;
    }

    public void setImagePortrait(String imagePortrait) {
        this.imagePortrait = imagePortrait;
    }

    public void setImagePortraitSmall(String imagePortraitSmall) {
        this.imagePortraitSmall = imagePortraitSmall;
    }
}
