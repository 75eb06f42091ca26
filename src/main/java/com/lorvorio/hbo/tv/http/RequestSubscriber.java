package com.lorvorio.hbo.tv.http;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request for a screen: the work happens on the io scheduler, results and errors reach the
 * DefaultObserver on the main thread, and the subscription is disposed when the screen is
 * destroyed, so no callback reaches a destroyed screen.
 */
public class RequestSubscriber {

    public static <T> void subscribeWithLifecycle(LifecycleOwner owner, Observable<T> observable, DefaultObserver<T> observer) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LifecycleBoundObserver<>(owner.getLifecycle(), observer));
    }

    /**
     * Hands every event on to the observer and stops listening to the lifecycle once the request
     * has ended.
     */
    private static class LifecycleBoundObserver<T> implements Observer<T>, LifecycleEventObserver {

        private final Lifecycle lifecycle;
        private final Observer<T> observer;
        private Disposable disposable;

        LifecycleBoundObserver(Lifecycle lifecycle, Observer<T> observer) {
            this.lifecycle = lifecycle;
            this.observer = observer;
        }

        @Override
        public void onSubscribe(Disposable d) {
            disposable = d;
            lifecycle.addObserver(this);
            observer.onSubscribe(d);
        }

        @Override
        public void onNext(T t) {
            observer.onNext(t);
        }

        @Override
        public void onError(Throwable e) {
            lifecycle.removeObserver(this);
            observer.onError(e);
        }

        @Override
        public void onComplete() {
            lifecycle.removeObserver(this);
            observer.onComplete();
        }

        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                lifecycle.removeObserver(this);
                disposable.dispose();
            }
        }
    }
}
