/*
 * Click event for the audio and subtitle options button in the player. It builds its own bean
 * instead of calling the base class: first the defaults, then player state read from preferences,
 * namely the resolution derived from the stored bitrate, the selected audio track and subtitle,
 * and the session token.
 */
package com.lorvorio.hbo.tv.analytics.engagement;

import com.lorvorio.hbo.tv.MyApplication;
import com.lorvorio.hbo.tv.analytics.AnalyticsFiller;
import com.lorvorio.hbo.tv.analytics.AnalyticsLabels;
import com.lorvorio.hbo.tv.analytics.GtmBean;
import com.lorvorio.hbo.tv.utils.SharedPrefs;

public class AudioSubtitleOptionsEvent extends TrackingEvent {

    @Override
    protected GtmBean buildParams() {
        GtmBean bean = new GtmBean();
        AnalyticsFiller.fillDefaults(bean);
        bean.setPlayerVideoquality(AnalyticsFiller.getVideoResolution());
        // The two track keys are read through the getValue overload that takes no context, unlike
        // the session token below.
        String audioTrack = (String) SharedPrefs.getValue("player_track_select1", "");
        String subtitle = (String) SharedPrefs.getValue("player_track_select2", "");
        bean.setPlayerSubtitle(subtitle);
        bean.setPlayerAudiotrack(audioTrack);
        bean.setSessionToken((String) SharedPrefs.getValue(MyApplication.appContext, "session_token", ""));
        return bean;
    }

    @Override
    protected String getLabel() {
        return AnalyticsLabels.buildAudioSubtitleLabel();
    }

    @Override
    protected String getAction() {
        return "Click";
    }

    @Override
    protected String getCategory() {
        return "HBOGO-Engagement";
    }

}
