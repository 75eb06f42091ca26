/*
 * Holds one thematic rail record as plain fields: content and record ids, timestamps, availability
 * and release dates, image names and paths for mobile, tablet and TV, and a list of per-locale
 * title and description entries. getTitle and getDescription derive their text from that list
 * rather than from a stored field, using the language code from TextUtil.getLanguageCode with an
 * English fallback. The other methods are direct getters and setters, and the nested
 * LocalizationsBean holds one locale's title and description.
 */
package com.lorvorio.hbo.tv.bean.response;

import android.text.TextUtils;

import com.lorvorio.hbo.tv.utils.TextUtil;

import java.util.List;

public class ThematicrailResp {
    private String availableFrom;
    private String contentId;
    private String createdAt;
    private String imageMobile;
    private String imageMobilePath;
    private String imageTV;
    private String imageTVPath;
    private String imageTablet;
    private String imageTabletPath;
    /**
     * Both getTitle and getDescription call size on this list and iterate it, so it has to be set
     * before either is called.
     */
    private List<LocalizationsBean> localizations;
    private String releaseDate;
    private String updatedAt;
    private String _id;

    public String getAvailableFrom() {
        return availableFrom;
    }

    public String getContentId() {
        return contentId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * Chooses text in three passes: start from the first entry, replace it with any entry whose
     * locale equals the language code, then, only if the result is still null or empty, take the
     * first "en" entry. For example, with entries [fr "A", en "B"] and language "de", nothing
     * matches and "A" is kept, because the English pass runs only on empty text.
     */
    public String getDescription() {
        String localStr = TextUtil.getLanguageCode();
        List<LocalizationsBean> objects = getLocalizations();

        String result = objects.size() == 0 ? "" : objects.get(0).getDescription();

        // There is no break here, so if two entries share the language code the later one wins.
        for(LocalizationsBean object : objects) {
            if (object.getLocale().equals(localStr)) {
                result = object.getDescription();
            }
        }

        // Fall back to the English entry when the current language has no text
        if (TextUtils.isEmpty(result)) {
            // Unlike the language loop, this one stops at the first English entry; if there is
            // none, the null or empty result is returned as is.
            for(LocalizationsBean object : objects) {
                if (object.getLocale().equals("en")) {
                    result = object.getDescription();
                    break;
                }
            }
        }
        return result;
    }


    public String getImageMobile() {
        return imageMobile;
    }

    public String getImageMobilePath() {
        return imageMobilePath;
    }

    public String getImageTV() {
        return imageTV;
    }

    public String getImageTVPath() {
        return imageTVPath;
    }

    public String getImageTablet() {
        return imageTablet;
    }

    public String getImageTabletPath() {
        return imageTabletPath;
    }

    public List<LocalizationsBean> getLocalizations() {
        return localizations;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    /**
     * Same selection as getDescription, applied to titles: an empty list yields "" before any loop
     * runs, and a matching entry with an empty title still falls through to English.
     */
    public String getTitle() {
        String localStr = TextUtil.getLanguageCode();
        List<LocalizationsBean> objects = getLocalizations();

        String result = objects.size() == 0 ? "" : objects.get(0).getTitle();

        for(LocalizationsBean object : objects) {
            if (object.getLocale().equals(localStr)) {
                result = object.getTitle();
            }
        }

        // Fall back to the English entry when the current language has no text
        if (TextUtils.isEmpty(result)) {
            for(LocalizationsBean object : objects) {
                if (object.getLocale().equals("en")) {
                    result = object.getTitle();
                    break;
                }
            }
        }
        return result;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String get_id() {
        return _id;
    }

    public void setAvailableFrom(String availableFrom) {
        this.availableFrom = availableFrom;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setImageMobile(String imageMobile) {
        this.imageMobile = imageMobile;
    }

    public void setImageMobilePath(String imageMobilePath) {
        this.imageMobilePath = imageMobilePath;
    }

    public void setImageTV(String imageTV) {
        this.imageTV = imageTV;
    }

    public void setImageTVPath(String imageTVPath) {
        this.imageTVPath = imageTVPath;
    }

    public void setImageTablet(String imageTablet) {
        this.imageTablet = imageTablet;
    }

    public void setImageTabletPath(String imageTabletPath) {
        this.imageTabletPath = imageTabletPath;
    }

    public void setLocalizations(List<LocalizationsBean> localizations) {
        this.localizations = localizations;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * One localized entry; its locale is compared with equals against the language code and
     * against "en", so matching is case-sensitive.
     */
    public static class LocalizationsBean {
        private String description;
        private String locale;
        private String title;

        public String getDescription() {
            return description;
        }

        public String getLocale() {
            return locale;
        }

        public String getTitle() {
            return title;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setLocale(String locale) {
            this.locale = locale;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
