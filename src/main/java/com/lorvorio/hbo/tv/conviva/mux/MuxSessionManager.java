/*
 * Drives a Mux ExoPlayer monitor for one player. startPlayback builds customer, video, view and
 * custom data from the stored profile and the playback bean. For the same content it updates the
 * live monitor in place; otherwise it releases the old monitor and creates a new one. Subtitle and
 * audio selections are kept in fields and combined into custom data 3 as "subtitle-audio".
 * syncCustomData merges them into the monitor's current data. stopPlayback releases the monitor
 * and clears both codes.
 */
package com.lorvorio.hbo.tv.conviva.mux;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.mux.stats.sdk.core.model.CustomData;
import com.mux.stats.sdk.core.model.CustomerData;
import com.mux.stats.sdk.core.model.CustomerPlayerData;
import com.mux.stats.sdk.core.model.CustomerVideoData;
import com.mux.stats.sdk.core.model.CustomerViewData;
import com.mux.stats.sdk.muxstats.MuxSDKViewPresentation;
import com.mux.stats.sdk.muxstats.MuxStatsExoPlayer;
import com.lorvorio.hbo.tv.bean.PlayBackBean;
import com.lorvorio.hbo.tv.bean.response.ProfileResp;
import com.lorvorio.hbo.tv.utils.SharedPrefs;

import java.util.UUID;

public class MuxSessionManager {

    /**
     * Null before startPlayback and after stopPlayback; syncCustomData does nothing while it is
     * null.
     */
    private MuxStatsExoPlayer player;
    /**
     * Not cleared by stopPlayback, but the null check in startPlayback still forces a new monitor
     * after a stop.
     */
    private String contentId = "";
    private String subtitleCode = "";
    private String audioCode = "";

    public MuxSessionManager() {

    }

    public void startPlayback(Context context, PlayBackBean playBackBean, SimpleExoPlayer exoPlayer) {
        ProfileResp profileResp = null;
        // A failed profile read is only printed, and a null profile leaves out the viewer id and
        // operator name.
        try {
            profileResp = SharedPrefs.getObject("profile");
        } catch (Exception e) {
            e.printStackTrace();
        }
        CustomerData customerData = new CustomerData();
        customerData.setCustomerPlayerData(buildCustomerData(profileResp, playBackBean));
        customerData.setCustomerVideoData(buildVideoMetadata(playBackBean));
        // Every call draws a new random view session id, including the same-content path that only
        // updates data.
        customerData.setCustomerViewData(createViewId());
        customerData.setCustomData(buildCustomData(profileResp, playBackBean));

        // Same content with a live monitor: the data is replaced on the existing monitor and no
        // new one is created.
        if (contentId.equals(playBackBean.getContentId()) && player != null) {
            player.updateCustomerData(customerData);
            return;
        }
        stopPlayback();
        // The monitor is created in fullscreen presentation, and the content id is recorded only
        // after construction succeeds.
        player = new MuxStatsExoPlayer(context, "", exoPlayer, customerData);
        player.presentationChange(MuxSDKViewPresentation.FULLSCREEN);
        contentId = playBackBean.getContentId();
    }

    /**
     * A repeated code is ignored. "off" or null becomes "" and is stored as that. Example: with
     * audio "fr", subtitle "en" reports "en-fr", and "off" reports "-fr".
     */
    public void setSubtitleTrack(String subtitleCode, String language) {
        if (this.subtitleCode != null && this.subtitleCode.equals(subtitleCode)) {
            return;
        }
        if ("off".equals(subtitleCode) || subtitleCode == null) {
            subtitleCode = "";
        }
        this.subtitleCode = subtitleCode;
        CustomData customData = new CustomData();
        customData.setCustomData3(this.subtitleCode.concat("-").concat(audioCode));
        syncCustomData(customData);
    }

    private CustomerPlayerData buildCustomerData(ProfileResp profileResp, PlayBackBean data) {
        CustomerPlayerData playerData = new CustomerPlayerData();
        // Autoplay is true only for the exact string "True".
        playerData.setPlayerAutoplayOn("True".equals(data.getVideoAutoPlayed()));
        if (profileResp != null) {
            playerData.setViewerUserId(profileResp.getSpAccountID());
        }

        playerData.setPlayerName("Exo Player");
        playerData.setPlayerVersion("2.12.2");
        return playerData;
    }

    private CustomerViewData createViewId() {
        CustomerViewData viewData =  new CustomerViewData();
        viewData.setViewSessionId(UUID.randomUUID().toString());
        return viewData;
    }

    /**
     * Stored as given and combined with the current subtitle code; subtitle "en" with audio "de"
     * reports "en-de".
     */
    public void setAudioTrack(String audioCode, String language) {
        if (this.audioCode != null && this.audioCode.equals(audioCode)) {
            return;
        }
        this.audioCode = audioCode;
        CustomData customData = new CustomData();
        customData.setCustomData3(this.subtitleCode.concat("-").concat(audioCode));
        syncCustomData(customData);
    }


    public void stopPlayback() {
        if (player != null) {
            player.release();
            player = null;
        }
        subtitleCode = "";
        audioCode = "";
    }

    /**
     * Slot 1 holds the rating. Slot 2 holds the operator name, or "" when it is empty, and is set
     * only when a profile exists. Slot 3 holds the track pair and slot 4 is always "true".
     */
    private CustomData buildCustomData(ProfileResp profileResp, PlayBackBean videoCoreBean) {
        CustomData customData = new CustomData();
        customData.setCustomData1(videoCoreBean.getRating());
        if (profileResp != null) {
            String operatorNameLower = "";
            if (!TextUtils.isEmpty(profileResp.getOperatorName())) {
                operatorNameLower = operatorNameLower + profileResp.getOperatorName();
            }
            customData.setCustomData2(operatorNameLower);
        }
        customData.setCustomData3(subtitleCode.concat("-").concat(audioCode));
        customData.setCustomData4("true");

        return customData;
    }



    /**
     * Copies only the non-null slots onto the monitor's current custom data, so the other slots
     * keep their values. The full customer data is then pushed back.
     */
    private void syncCustomData(CustomData customData) {
        if (player == null) {
            return;
        }
        CustomerData customerData = player.getCustomerData();

        CustomData current = customerData.getCustomData();
        if (current == null) {
            current = new CustomData();
        }

        if (customData.getCustomData1() != null) {
            current.setCustomData1(customData.getCustomData1());
        }

        if (customData.getCustomData2() != null) {
            current.setCustomData2(customData.getCustomData2());
        }

        if (customData.getCustomData3() != null) {
            current.setCustomData3(customData.getCustomData3());
        }

        if (customData.getCustomData4() != null) {
            current.setCustomData4(customData.getCustomData4());
        }


        customerData.setCustomData(current);
        player.updateCustomerData(customerData);
    }

    /**
     * A live title is "[channel] title"; other content uses "[contentId] subtitle", or the title
     * when the subtitle is null. The content and stream types are "Live" and "LIVE" for live
     * content and "" otherwise. The series is set only for the type "episode", in any case. The
     * CDN is "" when the URL contains "cloudfront" and "AKAMAI" otherwise, including for a null
     * URL.
     */
    private CustomerVideoData buildVideoMetadata(PlayBackBean videoCoreBean) {
        CustomerVideoData videoData = new CustomerVideoData();

        if (videoCoreBean.isHboLive()) {
            videoData.setVideoTitle("[" + videoCoreBean.getChannelName() + "] " + videoCoreBean.getTitle());
        } else {
            videoData.setVideoTitle("[" + videoCoreBean.getContentId() + "] " + (videoCoreBean.getSubTitle() != null ?
                    videoCoreBean.getSubTitle() : videoCoreBean.getTitle()));
        }

        videoData.setVideoId(videoCoreBean.getContentId());
        videoData.setVideoContentType(videoCoreBean.isHboLive() ? "Live" : "");
        videoData.setVideoLanguageCode(videoCoreBean.getLang());
        videoData.setVideoStreamType(videoCoreBean.isHboLive() ? "LIVE" : "");
        if ("episode".equalsIgnoreCase(videoCoreBean.getType())) {
            videoData.setVideoSeries(videoCoreBean.getTitle());
        }
        videoData.setVideoSourceUrl(videoCoreBean.getUrl());
        videoData.setVideoIsLive(videoCoreBean.isHboLive());
        videoData.setVideoCdn(videoCoreBean.getUrl() != null && videoCoreBean.getUrl().contains("cloudfront") ? "" : "AKAMAI");
        return videoData;
    }
}
