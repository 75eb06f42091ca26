package com.lorvorio.hbo.tv.view;

import com.lorvorio.hbo.tv.bean.PlayBackBean;
import com.lorvorio.hbo.tv.bean.response.ContentBean;
import com.lorvorio.hbo.tv.bean.response.ListRatingResp;
import com.lorvorio.hbo.tv.bean.response.RatingResp;
import com.lorvorio.hbo.tv.bean.response.TrailersAndRecResp;
import com.lorvorio.hbo.tv.bean.response.WatchListBean;
import com.lorvorio.hbo.tv.common.BaseView;

import java.util.HashMap;

/**
 * Shared callbacks of the detail screens. A null watch list entry means the content is not on the
 * watch list.
 */
public interface IBaseDetailView extends BaseView {
    void onPlayBackLoaded(PlayBackBean playBackBean);

    void setLanguageInfo(HashMap<String, String> audioInfoMap);

    void onRatingLoaded(ListRatingResp rating);

    void showRating(RatingResp result);

    void onWatchListStateLoaded(WatchListBean watchListBean);

    void showContent(ContentBean content, boolean refresh);

    void onRecommendLoaded(TrailersAndRecResp response);

    void onTrailersLoaded(TrailersAndRecResp response);

    void onContinueWatchRemoved();
}
