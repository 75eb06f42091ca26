package com.lorvorio.hbo.tv.model;

import android.text.TextUtils;

import com.lorvorio.hbo.tv.bean.PlayBackBean;
import com.lorvorio.hbo.tv.bean.response.ContinueWatchListResp;
import com.lorvorio.hbo.tv.bean.response.PlaybackUrlBean;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * Merges one continue-watch response with the playback URL info into the PlayBackBean held by its
 * ResumeFlatMapper. It sets the resume position and an optional duration text, then the same URL,
 * license, L3 and credit fields that applyPlaybackUrl sets, and returns that same mutated bean.
 */
class PlaybackUrlMerger implements Function<PlaybackUrlBean, PlayBackBean> {
    final ContinueWatchListResp resp;
    final ResumeFlatMapper outer;

    PlaybackUrlMerger(ResumeFlatMapper outer, ContinueWatchListResp resp) {
        this.outer = outer;
        this.resp = resp;
    }

    @Override
    public PlayBackBean apply(PlaybackUrlBean info) throws Exception {
        // Stays 0 when the list is null or empty, when the content is a promo, or when no item
        // matches the content id.
        long lastContinueWatchTime = 0;
        String runtime = null;

        List<ContinueWatchListResp.ContinueWatchItem> continueWatchItems = resp.getContinueWatchItems();
        if (continueWatchItems != null && continueWatchItems.size() > 0) {
            // getContentType must be non-null; promos never take a resume position.
            if (!outer.contentBean.getContentType().equals("promo")) {
                for (ContinueWatchListResp.ContinueWatchItem item : continueWatchItems) {
                    if (item.getContentId().equals(outer.contentBean.getContentId())) {
                        // The resume time is scaled by 1000, for example 90 becomes 90000; the
                        // long literal makes the product a long. Only the first matching item is
                        // used.
                        lastContinueWatchTime = item.getResumeTime() * 1000L;
                        runtime = item.getDurationText();
                        break;
                    }
                }
            }
        }

        outer.playBackBean.setLastContinueWatchTime(lastContinueWatchTime);
        // The duration is replaced only by non-empty text, so a missing duration keeps the value
        // copied from the ContentBean.
        if (!TextUtils.isEmpty(runtime)) {
            outer.playBackBean.setDuration(runtime);
        }

        // These URL field assignments mirror PlaybackRepository.applyPlaybackUrl, so a change to
        // one needs the same change in the other.
        outer.playBackBean.setAdvisoryImage(info.getAdvisoryThemeUrl());
        outer.playBackBean.setUrl(info.getPlaybackURL());
        PlaybackUrlBean.LicenseURLsBean lic = info.getLicenseURLs();
        if (lic != null) {
            outer.playBackBean.setLicenseLink(lic.getWidevine());
        }
        outer.playBackBean.setUseL3Only(info.isUseL3Only());
        outer.playBackBean.setOpenCredit(info.getOpencredit());
        outer.playBackBean.setEndCredit(info.getEndcredit());
        return outer.playBackBean;
    }
}
