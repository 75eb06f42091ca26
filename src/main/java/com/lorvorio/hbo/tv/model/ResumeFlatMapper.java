package com.lorvorio.hbo.tv.model;

import com.lorvorio.hbo.tv.bean.PlayBackBean;
import com.lorvorio.hbo.tv.bean.response.ContentBean;
import com.lorvorio.hbo.tv.bean.response.ContinueWatchListResp;
import com.lorvorio.hbo.tv.bean.response.PlaybackUrlBean;

import io.reactivex.functions.Function;
import io.reactivex.ObservableSource;

/**
 * Holds the playback URL source, the content and the bean being built, and for each continue-watch
 * response subscribes to the URL source through a new PlaybackUrlMerger; the repository argument
 * is not stored.
 */
class ResumeFlatMapper implements Function<ContinueWatchListResp, ObservableSource<PlayBackBean>> {
    final io.reactivex.Observable<PlaybackUrlBean> playbackSource;
    final ContentBean contentBean;
    final PlayBackBean playBackBean;

    ResumeFlatMapper(PlaybackRepository repo, io.reactivex.Observable<PlaybackUrlBean> playbackSource, ContentBean data, PlayBackBean bean) {
        this.playbackSource = playbackSource;
        this.contentBean = data;
        this.playBackBean = bean;
    }

    @Override
    public ObservableSource<PlayBackBean> apply(ContinueWatchListResp resp) throws Exception {
        // The URL request starts only when this returned Observable is subscribed, which happens
        // after the continue-watch response has arrived.
        return playbackSource.map(new PlaybackUrlMerger(this, resp));
    }
}
