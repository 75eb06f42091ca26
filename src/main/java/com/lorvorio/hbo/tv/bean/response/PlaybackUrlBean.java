/*
 * Holds values used around playback: a playbackURL string, a DRM type string, a nested pair of
 * license URL strings, opening and ending Credit objects, advisory theme URLs and a rating, on top
 * of whatever it inherits from NormalResponse. Only the L1/L3 accessors do any work: they expose
 * supportWidevineL1 inverted.
 */
package com.lorvorio.hbo.tv.bean.response;

import com.lorvorio.hbo.tv.bean.Credit;

import java.io.Serializable;

public class PlaybackUrlBean extends NormalResponse{

    private String advisoryThemeUrl;
    private String advisoryThemeVideoUrl;
    private Credit opencredit;
    private Credit endcredit;
    private String playbackURL;
    private String rating;
    private String drmType;
    /**
     * Stored as L1 support but read and written only through the inverted useL3Only accessors;
     * since a boolean starts false, a fresh or unset object reports isUseL3Only() as true.
     */
    private boolean supportWidevineL1;
    private LicenseURLsBean licenseURLs;

    public String getAdvisoryThemeUrl() {
        return advisoryThemeUrl;
    }

    public void setAdvisoryThemeUrl(String advisoryThemeUrl) {
        this.advisoryThemeUrl = advisoryThemeUrl;
    }

    public String getAdvisoryThemeVideoUrl() {
        return advisoryThemeVideoUrl;
    }

    public void setAdvisoryThemeVideoUrl(String advisoryThemeVideoUrl) {
        this.advisoryThemeVideoUrl = advisoryThemeVideoUrl;
    }

    public Credit getOpencredit() {
        return opencredit;
    }

    public void setOpencredit(Credit opencredit) {
        this.opencredit = opencredit;
    }

    public Credit getEndcredit() {
        return endcredit;
    }

    public void setEndcredit(Credit endcredit) {
        this.endcredit = endcredit;
    }

    /**
     * Negates the stored field: supportWidevineL1 true gives false, and false gives true.
     */
    public boolean isUseL3Only() {
        return !supportWidevineL1;
    }

    /**
     * Stores the negation, so setUseL3Only(true) sets supportWidevineL1 to false and isUseL3Only()
     * then returns true again.
     */
    public void setUseL3Only(boolean useL3Only) {
        this.supportWidevineL1 = !useL3Only;
    }

    public String getPlaybackURL() {
        return playbackURL;
    }

    public void setPlaybackURL(String playbackURL) {
        this.playbackURL = playbackURL;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getDrmType() {
        return drmType;
    }

    public void setDrmType(String drmType) {
        this.drmType = drmType;
    }

    public LicenseURLsBean getLicenseURLs() {
        return licenseURLs;
    }

    public void setLicenseURLs(LicenseURLsBean licenseURLs) {
        this.licenseURLs = licenseURLs;
    }

    /**
     * Holds one license URL string per DRM name, each null until set, and is Serializable on its
     * own.
     */
    public static class LicenseURLsBean implements Serializable {

        private String playready;
        private String widevine;

        public String getPlayready() {
            return playready;
        }

        public void setPlayready(String playready) {
            this.playready = playready;
        }

        public String getWidevine() {
            return widevine;
        }

        public void setWidevine(String widevine) {
            this.widevine = widevine;
        }
    }
}
