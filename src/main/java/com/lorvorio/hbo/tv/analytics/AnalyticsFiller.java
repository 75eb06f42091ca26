/*
 * Static helpers that copy user, region, network and content fields into a GtmBean before an
 * analytics event is sent. fillDefaults sets the country code, runs fillUserProfile for login
 * status and stored profile data, then adds the carrier name; fillContent, fillLive, fillProgram
 * and fillPlayback then add title-specific fields on top. The values come from SharedPrefs or from
 * the beans passed in, so results depend on what the app has stored under keys such as
 * session_token, profile, BITRATE and the player_track_select entries. Later calls overwrite
 * earlier ones, and fillProgram and fillPlayback blank some profile fields, so calling
 * fillDefaults first and the content helper second matters.
 */
package com.lorvorio.hbo.tv.analytics;

import android.text.TextUtils;

import com.lorvorio.hbo.tv.MyApplication;
import com.lorvorio.hbo.tv.bean.PlayBackBean;
import com.lorvorio.hbo.tv.bean.response.ContentBean;
import com.lorvorio.hbo.tv.bean.response.LiveBean;
import com.lorvorio.hbo.tv.bean.response.ProfileResp;
import com.lorvorio.hbo.tv.bean.response.ProgramInfomationTableBean;
import com.lorvorio.hbo.tv.model.RegionConfig;
import com.lorvorio.hbo.tv.utils.DateTimeUtils;
import com.lorvorio.hbo.tv.utils.NetworkUtils;
import com.lorvorio.hbo.tv.utils.SharedPrefs;

import java.util.List;

public class AnalyticsFiller {

    /**
     * Login status depends only on whether a session token is stored, so it is set even when no
     * profile object has been saved.
     */
    public static void fillUserProfile(GtmBean bean) {
        if (TextUtils.isEmpty(((String) SharedPrefs.getValue(MyApplication.appContext, "session_token", "")))) {
            // 游客
            bean.setLoginStatus("Guest");
        } else {
            bean.setLoginStatus("Logged in");
        }

        // Any exception in the profile block, such as a non-numeric date of birth in
        // formatDateOfBirth, is caught and printed; fields set before the failure stay on the bean
        // and the later ones are left unset.
        try {
            ProfileResp profileResp = SharedPrefs.getObject("profile");
            if (profileResp != null) {
                // The account id fills both the user id and the ev id.
                bean.setUserId(profileResp.getSpAccountID());
                bean.setEvId(profileResp.getSpAccountID());
                bean.setSubscriptionEndDate(getValidityDate(profileResp));
                bean.setPaymentMode(profileResp.getAccountDataBean() != null ? profileResp.getAccountDataBean().getPaymentMethod() : "");
                bean.setSigninType(getRegion());
                bean.setUserBirthdate(formatDateOfBirth(profileResp));
                // The last login date is stored under a key equal to the account id itself, not
                // under a fixed name.
                bean.setLastLoginDate((String) SharedPrefs.getValue(MyApplication.appContext, profileResp.getSpAccountID(), ""));
                bean.setSubscriptionStartDate((String) SharedPrefs.getValue(MyApplication.appContext, "SUBSCRIPTION_START_DATE", ""));
                bean.setLastVideoWatchedDate((String) SharedPrefs.getValue(MyApplication.appContext, "LAST_VIDEO_WATCHED_DATE", ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void fillDefaults(GtmBean bean) {
        bean.setCountryCode(RegionConfig.getInstance().getTerritory());
        // Profile filling runs between the country code and the operator name, and it catches its
        // own exceptions, so the operator name is still set when the profile cannot be read.
        fillUserProfile(bean);
        bean.setUserTelecomProvider(NetworkUtils.getOperatorName(MyApplication.appContext));
    }

    /**
     * Returns null rather than an empty string when there is no contact message or date of birth.
     * The stored value is parsed as milliseconds, so a non-numeric string throws
     * NumberFormatException, which reaches the catch in fillUserProfile.
     */
    private static String formatDateOfBirth(ProfileResp profileResp) {
        ProfileResp.ContactMessageBean contactMessage = profileResp.getContactMessage();
        if (contactMessage != null && contactMessage.getDateOfBirth() != null) {
            return DateTimeUtils.formatMillisAsCompactDate(Long.valueOf(contactMessage.getDateOfBirth()));
        }
        return null;
    }

    /**
     * Maps the stored BITRATE to a resolution label by integer division by 1000 and inclusive
     * thresholds: 2,500,000 becomes 2500, which is above 1500 and at most 3000, so the result is
     * "720". A missing value defaults to 0 and yields "320".
     */
    public static String getVideoResolution() {
        int bitrate = ((Integer) SharedPrefs.getValue(MyApplication.appContext, "BITRATE", 0)) / 1000;
        if (bitrate <= 600) {
            return "320";
        } else if (bitrate <= 1500) {
            return "640";
        } else if (bitrate <= 3000) {
            return "720";
        } else {
            return "1280";
        }
    }


    /**
     * Returns an empty string when the profile has no account data.
     */
    private static String getValidityDate(ProfileResp profileResp) {
        return profileResp.getAccountDataBean() != null ? DateTimeUtils.formatMillisAsCompactDate(profileResp.getAccountDataBean().getValidityTill()) : "";
    }

    /**
     * The sign-in type is whatever string is stored under a fixed preference key, or an empty
     * string when nothing is stored there.
     */
    private static String getRegion() {
        return (String) SharedPrefs.getValue(MyApplication.appContext, "HBO_Asia", "");
    }

    /**
     * Does nothing for null content. Null getters appear as the text "null" inside the joined
     * video details; year 2019, rating PG, language en and score 4.5 give "2019 | PG | HD | en |
     * 4.5".
     */
    public static void fillContent(GtmBean bean, ContentBean content) {
        if (content != null) {
            bean.setVideoCategory(content.getContentType());
            bean.setVideoSubCategory(content.getMetadata() != null ? content.getMetadata().getGenre() : null);
            bean.setVideoDetails(content.getYear() + " | " + content.getRating() + " | HD | " + content.getContentLang() + " | " + content.getFloatRating());
            bean.setVideoName(content.getEnglishTitle());
            bean.setVideoId(content.getContentId());
            bean.setVideoDuration(content.getDuration());
            bean.setVideoAutoPlayed(content.getVideoAutoPlayed());
            bean.setIsTrailer(content.isTrailer());
            bean.setSeriesNameSeason(content.getSeriesNameSeason());
            // A season or episode of 0 is sent as an empty string, and any other number as its
            // text, so 3 becomes "3".
            bean.setSeriesSeason(String.valueOf(content.getSeasonNumber() == 0 ? "" : content.getSeasonNumber()));
            bean.setSeriesEpisode(String.valueOf(content.getEpisodeNumber() == 0 ? "" : content.getEpisodeNumber()));
        }
    }

    public static void fillLive(GtmBean bean, LiveBean live) {
        // The session token is written before the null check, so it is set even when there is no
        // channel.
        bean.setSessionToken((String) SharedPrefs.getValue(MyApplication.appContext, "session_token", ""));
        if (live != null) {
            bean.setLivetvChannelName(live.getChannelName());
            bean.setVideoCategory(live.getType());
            List<String> genres = live.getGenres();
            // Only the first genre is used; a null or empty list leaves any earlier sub-category
            // in place.
            if (genres != null && genres.size() > 0) {
                bean.setVideoSubCategory(genres.get(0));
            }
        }
    }

    /**
     * Every field, including the session token, is skipped when program is null. Player quality,
     * audio track and subtitle come from stored preferences, not from the program.
     */
    public static void fillProgram(GtmBean gtmBean, ProgramInfomationTableBean program, String channelName) {
        if (program != null) {
            gtmBean.setVideoCategory(program.getContentType());
            gtmBean.setVideoSubCategory(program.getGenre());
            gtmBean.setVideoDetails(program.getYear() + " | HD");
            gtmBean.setVideoName(program.getName());
            gtmBean.setVideoId(program.getContentId());
            gtmBean.setVideoDuration(program.getDuration());
            gtmBean.setLivetvChannelName(channelName);
            // Clearing these overwrites the dates that fillUserProfile may have set earlier on the
            // same bean.
            gtmBean.setLastLoginDate("");
            gtmBean.setLastVideoWatchedDate("");
            gtmBean.setPlayerVideoquality(getVideoResolution());
            String audioTrack = (String) SharedPrefs.getValue("player_track_select1", "");
            String subtitle = (String) SharedPrefs.getValue("player_track_select2", "");
            gtmBean.setPlayerSubtitle(subtitle);
            gtmBean.setPlayerAudiotrack(audioTrack);
            gtmBean.setSessionToken((String) SharedPrefs.getValue(MyApplication.appContext, "session_token", ""));
        }
    }

    public static void fillPlayback(GtmBean bean, PlayBackBean playback) {
        if (playback != null) {
            bean.setVideoCategory(playback.getType());
            bean.setVideoSubCategory(playback.getGenre());
            bean.setVideoDetails(playback.getYear() + " | " + playback.getRating() + " | " + "HD" + " | " + playback.getLang() + " | " + playback.getScore());
            bean.setVideoName(playback.getTitle());
            bean.setVideoId(playback.getContentId());
            bean.setVideoDuration(playback.getDuration());
            bean.setVideoAutoPlayed(playback.getVideoAutoPlayed());
            bean.setSeriesNameSeason(playback.getSeriesNameSeason());
            // The title is also used as the live channel name.
            bean.setLivetvChannelName(playback.getTitle());
            bean.setSeriesSeason(String.valueOf(playback.getSeason() == 0 ? "" : playback.getSeason()));
            bean.setSeriesEpisode(String.valueOf(playback.getEpisodeNumber() == 0 ? "" : playback.getEpisodeNumber()));
            bean.setSessionToken((String) SharedPrefs.getValue(MyApplication.appContext, "session_token", ""));
            // These blanks overwrite the carrier, login and profile fields that fillDefaults
            // writes, so when fillDefaults runs first, as it does in ErrorEvent, those fields are
            // sent empty for playback events.
            bean.setUserTelecomProvider("");
            bean.setLoginStatus("");
            bean.setPaymentMode("");
            bean.setUserBirthdate("");
            bean.setLastLoginDate("");
            bean.setLastVideoWatchedDate("");
        }
    }
}
