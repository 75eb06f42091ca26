/*
 * Turns the boolean thumbnail-load result into the mapper's PlayBackBean, passing the bean on
 * whether the load succeeded or failed.
 */
package com.lorvorio.hbo.tv.presenter;

import androidx.annotation.NonNull;

import com.lorvorio.hbo.tv.bean.PlayBackBean;

import io.reactivex.functions.Function;

class PlayBackPassthrough implements Function<Boolean, PlayBackBean> {

    final ThumbnailPlayBackMapper mapper;

    PlayBackPassthrough(ThumbnailPlayBackMapper mapper) {
        this.mapper = mapper;
    }

    @Override
    public PlayBackBean apply(@NonNull Boolean aBoolean) throws Exception {
        return mapper.bean;
    }

}
