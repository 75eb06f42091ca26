/*
 * Mutable holder of the per-event attributes that GtmAnalytics copies into analytics bundles.
 * Every field is a String, including counts, flags, indexes and dates, and each value is copied
 * verbatim without parsing or validation. Unset fields stay null, and GtmAnalytics treats null and
 * "" alike, leaving both out of the bundle. The country code decides whether an event is sent at
 * all.
 */
package com.lorvorio.hbo.tv.analytics;

public class GtmBean {
    /**
     * In logEvent this is the only field checked before the country-code gate.
     */
    private String lastVideoWatchedDate;
    /**
     * Gate for both GtmAnalytics methods: while this is null or "", nothing built from this bean
     * is sent.
     */
    private String countryCode;
    /**
     * logEvent includes it only behind the country-code gate, while sendScreenName checks it
     * before the gate; in both, it goes out only when a country code is present.
     */
    private String userId;
    /**
     * Copied under player_session_id behind the country-code gate in both GtmAnalytics methods.
     */
    private String playerSessionId;
    private String sessionToken;
    private String subscriptionEndDate;
    private String videoCategory;
    private String videoSubCategory;
    private String videoDetails;
    private String videoName;
    private String videoId;
    private String videoDuration;
    private String videoAutoPlayed;
    private String isTrailer;
    private String seriesNameSeason;
    private String livetvChannelName;
    private String evId;
    private String searchKeyword;
    private String userBirthdate;
    private String signinType;
    private String subscriptionStartDate;
    private String userGender ;
    private String userTelecomProvider;
    private String loginStatus;
    private String operator ;
    private String abTestType;

    private String paymentMode;
    private String dateFirstSubscription;
    private String endDateFirstSubscription;

    /**
     * Kept as a String even though it holds a count, so any number format produced by the caller
     * is sent as is.
     */
    private String subscriptionRenewedCount;
    private String seriesSeason;
    /**
     * The season and the episode are separate strings, sent as series_season and series_episode
     * next to the combined seriesNameSeason.
     */
    private String seriesEpisode;

    private String lastLoginDate;
    private String userLtvValue;

    /**
     * Kept as text even for a flag-like value; only a non-empty string is sent.
     */
    private String video90Completed;
    /**
     * The container id and version are copied as the gtm_container_id and gtm_container_version
     * bundle keys.
     */
    private String  gtmContainerId;
    private String  gtmContainerVersion;
    //player properties
    private String playerSubtitle;
    private String playerAudiotrack;
    private String playerVideoquality;
    /**
     * Only logEvent copies this field; screen views never include it.
     */
    private String playDuration;

    /**
     * collectionName, location and titleIndex are read only by logEvent, and each non-empty value
     * also resets one piece of ExploreEvent.CarouselState when it is sent.
     */
    private String collectionName;
    /**
     * Sent under the bundle key "loc" instead of its field name.
     */
    private String location;
    private String titleIndex;

    public String getSubscriptionEndDate() {
        return subscriptionEndDate;
    }


    public void setVideoCategory(String videoCategory) {
        this.videoCategory = videoCategory;
    }

    public void setVideoDetails(String videoDetails) {
        this.videoDetails = videoDetails;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserLtvValue() {
        return userLtvValue;
    }

    public String getUserTelecomProvider() {
        return userTelecomProvider;
    }

    public String getVideo90Completed() {
        return video90Completed;
    }

    public String getVideoAutoPlayed() {
        return videoAutoPlayed;
    }

    public String getVideoCategory() {
        return videoCategory;
    }

    public String getVideoDetails() {
        return videoDetails;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getVideoSubCategory() {
        return videoSubCategory;
    }

    public String getAbTestType() {
        return abTestType;
    }

    /**
     * Setting null or "" here stops both GtmAnalytics methods from sending anything for this bean.
     */
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setEvId(String evId) {
        this.evId = evId;
    }

    public void setIsTrailer(String isTrailer) {
        this.isTrailer = isTrailer;
    }

    public String getCountryCode() {
        return countryCode;
    }

   public void setLastVideoWatchedDate(String lastVideoWatchedDate) {
        this.lastVideoWatchedDate = lastVideoWatchedDate;
    }

    public void setLivetvChannelName(String livetvChannelName) {
        this.livetvChannelName = livetvChannelName;
    }

    public String getEvId() {
        return evId;
    }

    public String getIsTrailer() {
        return isTrailer;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public void setPlayDuration(String playDuration) {
        this.playDuration = playDuration;
    }

    public String getLivetvChannelName() {
        return livetvChannelName;
    }

    public void setPlayerSessionId(String playerSessionId) {
        this.playerSessionId = playerSessionId;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String getLoginStatus() {
        return loginStatus;
    }

    public String getOperator() {
        return operator;
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    public String getPlayDuration() {
        return playDuration;
    }

    public void setSeriesNameSeason(String seriesNameSeason) {
        this.seriesNameSeason = seriesNameSeason;
    }

   public String getPlayerSessionId() {
        return playerSessionId;
    }

    public void setSigninType(String signinType) {
        this.signinType = signinType;
    }

    /**
     * Prints only the three carousel fields, with location labelled loc; logEvent's debug line
     * uses this, so the other attributes do not appear in that log.
     */
    @Override
    public String toString() {
        return "GtmBean{" +
                "collectionName='" + collectionName + '\'' +
                ", loc='" + location + '\'' +
                ", titleIndex='" + titleIndex + '\'' +
                '}';
    }

    public void setSubscriptionEndDate(String subscriptionEndDate) {
        this.subscriptionEndDate = subscriptionEndDate;
    }

    public String getSearchKeyword() {
        return searchKeyword;
    }

    public String getSeriesEpisode() {
        return seriesEpisode;
    }

    public String getSeriesNameSeason() {
        return seriesNameSeason;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSigninType() {
        return signinType;
    }

    public void setVideoAutoPlayed(String videoAutoPlayed) {
        this.videoAutoPlayed = videoAutoPlayed;
    }

    public String getSubscriptionRenewedCount() {
        return subscriptionRenewedCount;
    }

    public String getSubscriptionStartDate() {
        return subscriptionStartDate;
    }

    public String getTitleIndex() {
        return titleIndex;
    }

    public String getUserBirthdate() {
        return userBirthdate;
    }

    public String getUserGender() {
        return userGender;
    }

    public void setVideoSubCategory(String videoSubCategory) {
        this.videoSubCategory = videoSubCategory;
    }

    /**
     * Each non-empty value sent through logEvent clears the shared carousel title.
     */
    public void setCollectionName(String collectionName) {
        this.collectionName = collectionName;
    }

    public String getCollectionName() {
        return collectionName;
    }

    public String getGtmContainerId() {
        return gtmContainerId;
    }

    public String getGtmContainerVersion() {
        return gtmContainerVersion;
    }

    public void setLastLoginDate(String lastLoginDate) {
        this.lastLoginDate = lastLoginDate;
    }

    public String getDateFirstSubscription() {
        return dateFirstSubscription;
    }

    public String getEndDateFirstSubscription() {
        return endDateFirstSubscription;
    }

    /**
     * Each non-empty value sent through logEvent clears the shared carousel id.
     */
    public void setLocation(String location) {
        this.location = location;
    }

    public void setLoginStatus(String loginStatus) {
        this.loginStatus = loginStatus;
    }

    public String getLastLoginDate() {
        return lastLoginDate;
    }

    public String getLastVideoWatchedDate() {
        return lastVideoWatchedDate;
    }

    public void setPlayerAudiotrack(String playerAudiotrack) {
        this.playerAudiotrack = playerAudiotrack;
    }

    public String getLocation() {
        return location;
    }

    public void setPlayerSubtitle(String playerSubtitle) {
        this.playerSubtitle = playerSubtitle;
    }

    public void setPlayerVideoquality(String playerVideoquality) {
        this.playerVideoquality = playerVideoquality;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setSeriesEpisode(String seriesEpisode) {
        this.seriesEpisode = seriesEpisode;
    }

    public String getPlayerAudiotrack() {
        return playerAudiotrack;
    }

    public void setSeriesSeason(String seriesSeason) {
        this.seriesSeason = seriesSeason;
    }

    public String getPlayerSubtitle() {
        return playerSubtitle;
    }

    public String getPlayerVideoquality() {
        return playerVideoquality;
    }

    public void setSubscriptionStartDate(String subscriptionStartDate) {
        this.subscriptionStartDate = subscriptionStartDate;
    }

    /**
     * The index is a string and is not parsed; sending a non-empty one resets the shared carousel
     * position to (0, 0).
     */
    public void setTitleIndex(String titleIndex) {
        this.titleIndex = titleIndex;
    }

    public void setUserBirthdate(String userBirthdate) {
        this.userBirthdate = userBirthdate;
    }

    public String getSeriesSeason() {
        return seriesSeason;
    }

    public void setUserTelecomProvider(String userTelecomProvider) {
        this.userTelecomProvider = userTelecomProvider;
    }
}
