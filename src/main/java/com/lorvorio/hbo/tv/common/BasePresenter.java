package com.lorvorio.hbo.tv.common;

import android.content.Context;

import com.lorvorio.hbo.tv.http.DefaultObserver;

import io.reactivex.Observable;

/**
 * Holds the view until detachView; after that subscribe does nothing instead of reaching the
 * view's subscribe.
 */
public class BasePresenter<V extends BaseView> {
    public Context context;
    protected V view;

    public BasePresenter(Context context, V view) {
        this.view = view;
        this.context = context;
    }

    public <T> void subscribe(Observable<T> observable, DefaultObserver<T> observer) {
        if (view != null) {
            view.subscribe(observable, observer);
        }
    }

    public void detachView() {
        if (view != null) {
            view = null;
        }
    }


}
