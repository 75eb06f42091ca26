/*
 * Category page of the content list that loads the layout for a key passed in its arguments and
 * keeps a continue-watch row in step with it. newInstance stores the key, and initViews reads it
 * back and starts the load. Each time the page resumes or is shown again, the cached
 * continue-watch entries are cleared and a reload is requested one second later. The presenter
 * answers through setContinueWatchData, which stores the row and redraws the banner.
 */
package com.lorvorio.hbo.tv.fragment.main;

import android.os.Bundle;
import android.util.Pair;

import com.lorvorio.hbo.tv.bean.HomeTypeBean;
import com.lorvorio.hbo.tv.bean.response.ContinueWatchListResp;
import com.lorvorio.hbo.tv.bean.response.WatchListsResp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class HomeDetailFragment extends BaseContentListFragment {

    private String categoryKey; //欲加载的数据类别的 key

    /**
     * Factory that puts the key under "category_key", the same name initViews reads back; a
     * fragment created any other way has categoryKey null.
     */
    public static HomeDetailFragment newInstance(String categoryKey) {
        HomeDetailFragment fragment = new HomeDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("category_key", categoryKey);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Clears the row first so stale entries are gone while the new list is fetched. The load then
     * runs on the main thread once the 1000 ms timer fires.
     */
    private void getPageName() {
        continueWatchTypes.clear();
        // Load the continue-watch list after a one-second delay
        Observable.timer(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(time -> {
                    presenter.loadContinueWatch();
                });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getPageName();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getPageName();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Loads the layout for the key newInstance was given and asks for home focus once loading
        // finishes.
        if (getArguments() != null) {
            categoryKey = getArguments().getString("category_key");
        }
        // categoryKey stays null when no arguments were set, and that null is passed to loadHome
        // as it is.
        presenter.loadHome(categoryKey, false);
        setFocusHomeOnLoad(true);
    }

    @Override
    public void setContinueWatchData(Pair<ContinueWatchListResp, WatchListsResp> respPair) {
        // A null pair means there is no continue-watch data, so the row is emptied and the banner
        // is not redrawn. Only the first element of a non-null pair is used here.
        if (respPair == null) {
            continueWatchTypes.clear();
            return;
        }

        ContinueWatchListResp resp = respPair.first;
        HomeTypeBean homeTypeBean = new HomeTypeBean(HomeTypeBean.TYPE_CONTINUE_WATCH, resp);
        // Stored under a fixed key, so each new response replaces the previous row instead of
        // adding another.
        continueWatchTypes.put("large-screen-continue-watch", homeTypeBean);
        refreshBanner();
    }
}
