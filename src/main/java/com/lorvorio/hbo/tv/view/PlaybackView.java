package com.lorvorio.hbo.tv.view;

import com.lorvorio.hbo.tv.bean.PlayBackBean;
import com.lorvorio.hbo.tv.bean.TrackBean;
import com.lorvorio.hbo.tv.bean.response.ParentalControlResp;
import com.lorvorio.hbo.tv.bean.response.TrailersAndRecResp;
import com.lorvorio.hbo.tv.common.BaseView;

import io.reactivex.Observable;

import java.util.List;

/**
 * A player screen. The permission checks end in sign-in, the age or PIN gate, the subscribe
 * dialog, or the playback built from getPlayBackObservable.
 */
public interface PlaybackView extends BaseView {
    Observable<PlayBackBean> getPlayBackObservable();

    void startSignIn();

    void onAgeBelow21();

    void onPinRequired(String rating, ParentalControlResp parentalControl);

    void showSubscribeDialog();

    void showErrorMessage(String message);

    void onPlayBackLoaded(PlayBackBean playBackBean, boolean isPrepare);

    void setTrackOptions(List<TrackBean> audioTracks, List<TrackBean> subtitleTracks);

    void onRecommendLoaded(TrailersAndRecResp trailersAndRec);
}
