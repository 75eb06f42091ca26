/*
 * Runs a debounced content search for the view. search ignores a repeat of the previous query,
 * cancels any pending or running search, and clears results for queries under two characters.
 * Otherwise it waits 500 ms before asking SearchModel and delivers results on the main thread. The
 * current subscription is kept in searchDisposable so that the next search or detachView can
 * cancel it.
 */
package com.lorvorio.hbo.tv.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lorvorio.hbo.tv.bean.response.SearchResultBean;
import com.lorvorio.hbo.tv.common.BasePresenter;
import com.lorvorio.hbo.tv.analytics2.LabeledEvent;
import com.lorvorio.hbo.tv.model.SearchModel;
import com.lorvorio.hbo.tv.view.SearchView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class SearchPresenter extends BasePresenter<SearchView> {

    private String lastQuery;

    private SearchModel searchModel = new SearchModel();
    private Disposable searchDisposable;

    public SearchPresenter(Context context, SearchView view) {
        super(context, view);
    }

    public void search(final String query) {
        // lastQuery is recorded before the length check, so entering the same one-letter query
        // again returns here without clearing results.
        if (query.equals(lastQuery)) {
            return;
        }
        lastQuery = query;

        if (searchDisposable != null) {
            searchDisposable.dispose();
        }

        if (TextUtils.isEmpty(query) || query.length() < 2) {
            view.clearResults();
            return;
        }

        // Example: typing "ab" and then "abc" within 500 ms disposes the "ab" timer before it
        // fires, so only "abc" is sent. The timer runs on RxJava's computation scheduler and the
        // request on io.
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .flatMap(l -> searchModel.searchContent(query)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                )
                .subscribe(new Observer<SearchResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // onSubscribe runs during the subscribe call, so searchDisposable already
                        // holds this search when search returns. The analytics event is sent here,
                        // even if the timer is later cancelled.
                        searchDisposable = d;

                        LabeledEvent event = new LabeledEvent("Search", query);
                        event.send();
                    }

                    @Override
                    public void onNext(SearchResultBean resultsBean) {
                        view.showResults(resultsBean.getResults());
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.clearResults();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void detachView() {
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        super.detachView();
    }

}
