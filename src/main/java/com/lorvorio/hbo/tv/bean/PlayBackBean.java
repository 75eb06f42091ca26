/*
 * Mutable, Serializable holder of one playback's details: identity (content id, type, series id,
 * season, episode), display text (titles, subtitles, genres, year, rating, language, score),
 * stream and backup addresses with a license link, opening and ending Credit ranges, advisory
 * image and theme, and flags such as live, free, online and hadSuccessPlay. Each field is written
 * by its own setter with no checks, conversion or derived value, so a getter returns exactly what
 * was last set, or the type default.
 */
package com.lorvorio.hbo.tv.bean;

import java.io.Serializable;

/**
 * What the player needs to play one title or live channel, and what analytics and continue-watch
 * report about it. Filled on the client, not read from JSON.
 */
public class PlayBackBean implements Serializable {

    /**
     * Every field is a String, a primitive or a Credit, and Credit is Serializable, so the whole
     * bean, credits included, can be serialized without extra handling.
     */
    private String type;
    private String genre;
    private String year;
    private String rating;
    private String lang;
    /**
     * Primitive fields start at 0, 0.0f or false; a bean whose setSeason was never called reports
     * season 0, the same as an explicit 0.
     */
    private float score;
    private String title;
    private String contentId;
    /**
     * duration is kept as text rather than a number; no parsing happens here.
     */
    private String duration;
    private String videoAutoPlayed;
    private String seriesNameSeason;
    private int season;
    private int episodeNumber;
    private String subTitle;
    /**
     * hboLive, free, trailer and online are independent booleans; the class does not enforce any
     * combination of them.
     */
    private boolean hboLive;
    private String defaultSubTitle;
    private boolean free;
    private String secondaryGenre;
    private String defaultTitle;
    /**
     * url and backupUrl are two separate stream addresses; nothing here falls back from one to the
     * other, so the caller picks which to use.
     */
    private String url;
    private String channelName;
    private String seriesId;
    /**
     * Kept as a long; the class neither reads a clock nor converts it, so its unit is whatever the
     * setter was given.
     */
    private long lastContinueWatchTime;
    private String thumbnailPath;
    private String advisoryImage;
    /**
     * The credit setters store the given Credit object itself, not a copy, and getOpenCredit or
     * getEndCredit return null until set.
     */
    private Credit openCredit;
    private Credit endCredit;
    private boolean trailer;
    private int advisoryTheme;
    private String thumbnail;
    private boolean online;
    private String licenseLink;
    private boolean useL3Only;
    private String backupUrl;
    /**
     * Starts false; only setHadSuccessPlay changes it, and nothing in the class sets it on its
     * own.
     */
    private boolean hadSuccessPlay;

    public String getAdvisoryImage() {
        return advisoryImage;
    }

    public String getBackupUrl() {
        return backupUrl;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getContentId() {
        return contentId;
    }

    public String getDefaultSubTitle() {
        return defaultSubTitle;
    }

    public String getDefaultTitle() {
        return defaultTitle;
    }

    public String getDuration() {
        return duration;
    }

    public Credit getEndCredit() {
        return endCredit;
    }

    public int getEpisodeNumber() {
        return episodeNumber;
    }

    public boolean isFree() {
        return free;
    }

    public String getGenre() {
        return genre;
    }

    public boolean isHadSuccessPlay() {
        return hadSuccessPlay;
    }

    public boolean isHboLive() {
        return hboLive;
    }

    public String getLang() {
        return lang;
    }

    public long getLastContinueWatchTime() {
        return lastContinueWatchTime;
    }

    public String getLicenseLink() {
        return licenseLink;
    }

    public boolean isOnline() {
        return online;
    }

    public Credit getOpenCredit() {
        return openCredit;
    }

    public String getRating() {
        return rating;
    }

    public float getScore() {
        return score;
    }

    public int getSeason() {
        return season;
    }

    public String getSecondaryGenre() {
        return secondaryGenre;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public String getSeriesNameSeason() {
        return seriesNameSeason;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public boolean isUseL3Only() {
        return useL3Only;
    }

    public String getVideoAutoPlayed() {
        return videoAutoPlayed;
    }

    public String getYear() {
        return year;
    }

    public void setAdvisoryImage(String advisoryImage) {
        this.advisoryImage = advisoryImage;
    }

    public void setAdvisoryTheme(int advisoryTheme) {
        this.advisoryTheme = advisoryTheme;
    }

    public void setBackupUrl(String backupUrl) {
        this.backupUrl = backupUrl;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setDefaultSubTitle(String defaultSubTitle) {
        this.defaultSubTitle = defaultSubTitle;
    }

    public void setDefaultTitle(String defaultTitle) {
        this.defaultTitle = defaultTitle;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setEndCredit(Credit endCredit) {
        this.endCredit = endCredit;
    }

    public void setEpisodeNumber(int episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setHadSuccessPlay(boolean hadSuccessPlay) {
        this.hadSuccessPlay = hadSuccessPlay;
    }

    public void setHboLive(boolean hboLive) {
        this.hboLive = hboLive;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLastContinueWatchTime(long lastContinueWatchTime) {
        this.lastContinueWatchTime = lastContinueWatchTime;
    }

    public void setLicenseLink(String licenseLink) {
        this.licenseLink = licenseLink;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setOpenCredit(Credit openCredit) {
        this.openCredit = openCredit;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setSeason(int season) {
        this.season = season;
    }

    public void setSecondaryGenre(String secondaryGenre) {
        this.secondaryGenre = secondaryGenre;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public void setSeriesNameSeason(String seriesNameSeason) {
        this.seriesNameSeason = seriesNameSeason;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrailer(boolean trailer) {
        this.trailer = trailer;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUseL3Only(boolean useL3Only) {
        this.useL3Only = useL3Only;
    }

    public void setVideoAutoPlayed(String videoAutoPlayed) {
        this.videoAutoPlayed = videoAutoPlayed;
    }

    public void setYear(String year) {
        this.year = year;
    }

    @Override
    public String toString() {
        // Prints only nine fields (contentId, type, title, subTitle, seriesId, season,
        // episodeNumber, lastContinueWatchTime and url), leaving out genres, credits, the license
        // link and the rest. Strings are wrapped in single quotes and null prints as the text
        // null: a bean with only contentId "42" and season 2 set gives
        // PlayBackBean{contentId='42', type='null', title='null', subTitle='null',
        // seriesId='null', season=2, episodeNumber=0, lastContinueWatchTime=0, url='null'}.
        return "PlayBackBean{" +
                "contentId='" + contentId + '\'' +
                ", type='" + type + '\'' +
                ", title='" + title + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", seriesId='" + seriesId + '\'' +
                ", season=" + season +
                ", episodeNumber=" + episodeNumber +
                ", lastContinueWatchTime=" + lastContinueWatchTime +
                ", url='" + url + '\'' +
                '}';
    }
}
