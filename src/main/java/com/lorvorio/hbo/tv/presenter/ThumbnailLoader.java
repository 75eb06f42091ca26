/*
 * Emits one boolean per subscription saying whether the playback thumbnail image could be loaded,
 * loading it through ThumbnailHelper with a ThumbnailTarget that reports back to the emitter.
 */
package com.lorvorio.hbo.tv.presenter;

import androidx.annotation.NonNull;

import com.lorvorio.hbo.tv.model.ThumbnailHelper;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class ThumbnailLoader implements ObservableOnSubscribe<Boolean> {

    final ThumbnailPlayBackMapper mapper;
    final String basePath;

    ThumbnailLoader(ThumbnailPlayBackMapper mapper, String basePath) {
        this.mapper = mapper;
        this.basePath = basePath;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<Boolean> emitter) throws Exception {
        // The image path repeats the content id, for example base "thumbs/" and id "42" give
        // "thumbs/42/42_0.jpg".
        String thumbnailPath = basePath + mapper.bean.getContentId() + "/" + mapper.bean.getContentId() + "_0.jpg";
        ThumbnailHelper.loadThumbnail(mapper.presenter.context, thumbnailPath).into(new ThumbnailTarget(this, emitter));
    }

}
