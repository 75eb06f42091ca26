package com.lorvorio.hbo.tv.model;

import com.lorvorio.hbo.tv.bean.PlayBackBean;
import com.lorvorio.hbo.tv.bean.response.PlaybackUrlBean;

import io.reactivex.functions.Function;

/**
 * Emits the bean held at construction, not the url response. The response is only handed to
 * PlaybackRepository.applyPlaybackUrl with that bean.
 */
public final class PlaybackUrlApplier implements Function {
    private final PlayBackBean bean;

    public PlaybackUrlApplier(PlayBackBean bean) {
        this.bean = bean;
    }

    @Override
    public final Object apply(Object it) throws Exception {
        PlayBackBean bean = this.bean;
        PlaybackRepository.applyPlaybackUrl(bean, (PlaybackUrlBean) it);
        return bean;
    }
}
