package com.lorvorio.hbo.tv.common;

import com.lorvorio.hbo.tv.http.DefaultObserver;

import io.reactivex.Observable;

/**
 * Implementations run the observable with the observer in subscribe; BasePresenter routes its
 * subscriptions here.
 */
public interface BaseView {
    void setLoading(boolean isLoading);
    <T> void subscribe(Observable<T> observable, DefaultObserver<T> observer);

}
