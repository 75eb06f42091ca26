/*
 * Chooses, for a thumbnail base path, how the PlayBackBean reaches the caller: directly, or after
 * a ThumbnailLoader attempt whose boolean PlayBackPassthrough turns back into the same bean.
 */
package com.lorvorio.hbo.tv.presenter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lorvorio.hbo.tv.bean.PlayBackBean;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

class ThumbnailPlayBackMapper implements Function<String, ObservableSource<PlayBackBean>> {

    final PlayPermissionPresenter presenter;
    final PlayBackBean bean;

    ThumbnailPlayBackMapper(PlayPermissionPresenter presenter, PlayBackBean bean) {
        this.presenter = presenter;
        this.bean = bean;
    }

    @Override
    public ObservableSource<PlayBackBean> apply(@NonNull String url) throws Exception {
        // An empty path skips image loading, and the bean is returned without a thumbnail path.
        if (TextUtils.isEmpty(url)) {
            return Observable.just(bean);
        }
        return Observable.create(new ThumbnailLoader(this, url))
                .map(new PlayBackPassthrough(this));
    }

}
