/*
 * Serializable holder of a title's metadata, mostly strings, plus lists of per-language title
 * information and of audio tracks held in the nested AudioAvailBean. Beyond plain accessors, three
 * lookups pick an entry from titleInformations: one prefers the entry whose lang matches
 * TextUtil.getLanguageLabel() and can fill in a missing name, and two return the first entry whose
 * lang is exactly "ENG". getProductionDateYear derives the part of productionDate before the first
 * hyphen. Each lookup reads the list at call time, so setTitleInformations changes later results.
 */
package com.lorvorio.hbo.tv.bean;

import android.text.TextUtils;

import com.lorvorio.hbo.tv.utils.TextUtil;

import java.io.Serializable;
import java.util.List;

public class MetadataBean implements Serializable {

    private static final long serialVersionUID = 726352454242L;

    private String _id;
    private String rating;
    private String description;
    private String duration;
    private String productionDate;
    private String jpgName;
    private String releaseDate;
    private String name;
    private String lang;
    /**
     * advisoryTheme is a primitive int, so an absent value reads as 0.
     */
    private int advisoryTheme;
    private String genre;
    private String genreSecondary;
    private String summary;
    private List<String> categories;
    private List<TitleInformationsBean> titleInformations;
    private List<AudioAvailBean> audioAvail;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getProductionDate() {
        return productionDate;
    }

    public void setProductionDate(String productionDate) {
        this.productionDate = productionDate;
    }

    public String getJpgName() {
        return jpgName;
    }

    public void setJpgName(String jpgName) {
        this.jpgName = jpgName;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public int getAdvisoryTheme() {
        return advisoryTheme;
    }

    public void setAdvisoryTheme(int advisoryTheme) {
        this.advisoryTheme = advisoryTheme;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getGenreSecondary() {
        return genreSecondary;
    }

    public void setGenreSecondary(String genreSecondary) {
        this.genreSecondary = genreSecondary;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public List<String> getCategories() {
        return categories;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public List<TitleInformationsBean> getTitleInformations() {
        return titleInformations;
    }

    public void setTitleInformations(List<TitleInformationsBean> titleInformations) {
        this.titleInformations = titleInformations;
    }

    public List<AudioAvailBean> getAudioAvail() {
        return audioAvail;
    }

    public void setAudioAvail(List<AudioAvailBean> audioAvail) {
        this.audioAvail = audioAvail;
    }

    /**
     * Returns null when the list is null or empty; otherwise starts from entry 0 and switches to
     * each later entry whose lang matches the label ignoring case, so the last match wins and
     * entry 0 is returned when none matches. Example: langs ENG, FRE, fre with the label FRE pick
     * the third entry.
     */
    public TitleInformationsBean getTitleInformation() {
        List<TitleInformationsBean> list = getTitleInformations();
        if (list != null && list.size() > 0) {
            TitleInformationsBean theBean = list.get(0);
            String nameBak = null;
            // nameBak ends as the name of the last entry in the whole list that has a non-null
            // name, so it may come from an entry in another language than the chosen one.
            for (TitleInformationsBean bean : list) {
                if (bean.getName() != null) {
                    nameBak = bean.getName();
                }
                // Every entry needs a non-null lang, or getLang().equalsIgnoreCase throws
                // NullPointerException; the label is fetched again for each entry.
                if (bean.getLang().equalsIgnoreCase(TextUtil.getLanguageLabel())) {
                    theBean = bean;
                }
            }
            // Writes into the chosen list element itself, so the fill persists beyond this call.
            // Example: chosen entry 0 has no name, entry 1 is named "X"; entry 0's name becomes "X".
            if (theBean.getName() == null) {
                theBean.setName(nameBak);
            }
            return theBean;
        }
        return null;
    }

    /**
     * Returns null for a null list; each entry needs a non-null lang; matching is exact and
     * case-sensitive on "ENG", first match wins.
     */
    public TitleInformationsBean getDefaultTitleInfo() {
        List<TitleInformationsBean> list = getTitleInformations();
        if (list == null) {
            return null;
        }
        for (TitleInformationsBean bean : list) {
            if (bean.getLang().equals("ENG")) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Same lookup as getDefaultTitleInfo: the first entry whose lang is exactly "ENG", null for a
     * null list, an empty list or no match, and NullPointerException if an entry before the match
     * has a null lang.
     */
    public TitleInformationsBean getEnTitleInformation() {
        List<TitleInformationsBean> list = getTitleInformations();
        if (list == null) {
            return null;
        }

        for (TitleInformationsBean bean : list) {
            if (bean.getLang().equals("ENG")) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Nested serializable holder for one audio track entry; defaultAudio starts false, so an unset
     * entry reads as not default.
     */
    public static class AudioAvailBean implements Serializable {

        private static final long serialVersionUID = 54712380571245712L;

        private String stream;
        private String lang;
        private String _id;
        private boolean defaultAudio;

        public String getStream() {
            return stream;
        }

        public void setStream(String stream) {
            this.stream = stream;
        }

        public String getLang() {
            return lang;
        }

        public void setLang(String lang) {
            this.lang = lang;
        }

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public boolean isDefaultAudio() {
            return defaultAudio;
        }

        public void setDefaultAudio(boolean defaultAudio) {
            this.defaultAudio = defaultAudio;
        }
    }

    /**
     * Returns the text before the first hyphen of productionDate, or an empty string, never null,
     * when productionDate is null, empty or has no hyphen. Example: "2019-05-01" gives "2019",
     * "2019" gives "", and "-05" gives "" because the first split piece is empty.
     */
    public String getProductionDateYear() {
        String year = "";
        if (!TextUtils.isEmpty(productionDate) && productionDate.contains("-")) {
            String[] dates = productionDate.split("-");
            // A string of only hyphens such as "-" splits into an empty array, since split drops
            // trailing empty pieces, so this check leaves year as "".
            if (dates.length > 0) {
                year = dates[0];
            }
        }
        return year;
    }
}
