package com.lorvorio.hbo.tv.conviva.mux;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.exoplayer2.n1;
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

    private MuxStatsExoPlayer player;
    private String contentId = "";
    private String operatorName = "";
    private String contentKey = "";

    public MuxSessionManager() {

    }

    public void startPlayback(Context context, PlayBackBean playBackBean, n1 exoPlayer) {
        ProfileResp profileResp = null;
        try {
            profileResp = (ProfileResp)SharedPrefs.getObject("profile");
        } catch (Exception e) {
            e.printStackTrace();
        }
        CustomerData customerData = new CustomerData();
        customerData.a(buildCustomerData(profileResp, playBackBean));
        customerData.a(buildVideoMetadata(playBackBean));
        customerData.a(createViewId());
        customerData.a(buildCustomData(profileResp, playBackBean));

        if (contentId.equals(playBackBean.getContentId()) && player != null) {
            player.a(customerData);
            return;
        }
        stopPlayback();
        player = new MuxStatsExoPlayer(context, "", exoPlayer, customerData);
        player.a(MuxSDKViewPresentation.FULLSCREEN);
        contentId = playBackBean.getContentId();
    }

    public void setOperatorName(String operatorName, String operatorSubscribe) {
        if (this.operatorName != null && this.operatorName.equals(operatorName)) {
            return;
        }
        if ("off".equals(operatorName) || operatorName == null) {
            operatorName = "";
        }
        this.operatorName = operatorName;
        CustomData customData = new CustomData();
        customData.f(this.operatorName.concat("-").concat(contentKey));
        syncCustomData(customData);
    }

    private CustomerPlayerData buildCustomerData(ProfileResp profileResp, PlayBackBean data) {
        CustomerPlayerData playerData = new CustomerPlayerData();
        playerData.a("True".equals(data.getVideoAutoPlayed()));
        if (profileResp != null) {
            playerData.g(profileResp.getSpAccountID());
        }

        playerData.e("Exo Player");
        playerData.f("2.12.2");
        return playerData;
    }

    private CustomerViewData createViewId() {
        CustomerViewData viewData =  new CustomerViewData();
        viewData.d(UUID.randomUUID().toString());
        return viewData;
    }

    public void setContentKey(String contentKeyIn, String operatorSubscribe) {
        if (contentKey != null && contentKey.equals(contentKeyIn)) {
            return;
        }
        contentKey = contentKeyIn;
        CustomData customData = new CustomData();
        customData.f(this.operatorName.concat("-").concat(contentKeyIn));
        syncCustomData(customData);
    }


    public void stopPlayback() {
        if (player != null) {
            player.c();
            player = null;
        }
        operatorName = "";
        contentKey = "";
    }

    private CustomData buildCustomData(ProfileResp profileResp, PlayBackBean videoCoreBean) {
        CustomData customData = new CustomData();
        customData.d(videoCoreBean.getRating());
        if (profileResp != null) {
            String operatorNameLower = "";
            if (!TextUtils.isEmpty(profileResp.getOperatorName())) {
                operatorNameLower = operatorNameLower + profileResp.getOperatorName();
            }
            customData.e(operatorNameLower);
        }
        customData.f(operatorName.concat("-").concat(contentKey));
        customData.g("true");

        String customData1Log = "CustomData1 ------------b> " + customData.e();
        String customData2Log = "CustomData2 ------------b> " + customData.f();
        String customData3Log = "CustomData3 ------------b> " + customData.g();
        String customData4Log = "CustomData4 ------------b> " + customData.h();
        return customData;
    }



    private void syncCustomData(CustomData customData) {
        if (player == null) {
            return;
        }
        CustomerData customerData = player.a();

        CustomData current = customerData.e();
        if (current == null) {
            current = new CustomData();
        }

        if (customData.e() != null) {
            current.d(customData.e());
            String customData1Log = "CustomData1 ------------a> " + current.e();
        }

        if (customData.f() != null) {
            current.e(customData.f());
            String customData2Log = "CustomData2 ------------a> " + current.f();
        }

        if (customData.g() != null) {
            current.f(customData.g());
            String customData3Log = "CustomData3 ------------a> " + current.g();
        }

        if (customData.h() != null) {
            current.g(customData.h());
            String customData4Log = "CustomData4 ------------a> " + current.h();
        }


        customerData.a(current);
        player.a(customerData);
    }

    private CustomerVideoData buildVideoMetadata(PlayBackBean videoCoreBean) {
        CustomerVideoData videoData = new CustomerVideoData();

        if (videoCoreBean.isHboLive()) {
            videoData.k("[" + videoCoreBean.getChannelName() + "] " + videoCoreBean.getTitle());
        } else {
            videoData.k("[" + videoCoreBean.getContentId() + "] " + (videoCoreBean.getSubTitle() != null ?
                    videoCoreBean.getSubTitle() : videoCoreBean.getTitle()));
        }

        String videoTitleLog = "videoTitle: " + videoData.p();

        videoData.f(videoCoreBean.getContentId());
        videoData.e(videoCoreBean.isHboLive() ? "Live" : "");
        videoData.g(videoCoreBean.getLang());
        videoData.j(videoCoreBean.isHboLive() ? "LIVE" : "");
        if ("episode".equalsIgnoreCase(videoCoreBean.getType())) {
            videoData.h(videoCoreBean.getTitle());
        }
        videoData.i(videoCoreBean.getUrl());
        videoData.a(videoCoreBean.isHboLive());
        videoData.d(videoCoreBean.getUrl() != null && videoCoreBean.getUrl().contains("cloudfront") ? "" : "AKAMAI");
        return videoData;
    }
}
