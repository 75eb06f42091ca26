package com.lorvorio.hbo.tv.model;

import com.lorvorio.hbo.tv.bean.response.PlaybackUrlBean;

import io.reactivex.functions.Function;

/**
 * A single shared instance. It runs the bean through PlaybackRepository.checkViewerLimit and emits the
 * same bean.
 */
public final class PlaybackUrlMapper implements Function {
    public static final PlaybackUrlMapper INSTANCE = new PlaybackUrlMapper();

    private PlaybackUrlMapper() {
    }

    @Override
    public final Object apply(Object it) throws Exception {
        PlaybackUrlBean bean = (PlaybackUrlBean) it;
        PlaybackRepository.checkViewerLimit(bean);
        return bean;
    }
}
