/*
 * Movies page of the content list. initViews loads the "movies" layout, and on each resume or show
 * while visible the cached continue-watch row is cleared and a reload is scheduled one second
 * later. Hiding disposes that timer. setContinueWatchData receives the presenter's result, stores
 * it as the row and refreshes the banner.
 */
package com.lorvorio.hbo.tv.fragment.main;

import android.util.Pair;

import com.lorvorio.hbo.tv.bean.HomeTypeBean;
import com.lorvorio.hbo.tv.bean.response.ContinueWatchListResp;
import com.lorvorio.hbo.tv.bean.response.WatchListsResp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class MoviesFragment extends BaseContentListFragment {

    /**
     * Does nothing unless the page is resumed and not hidden. Disposing the previous timer first
     * keeps at most one reload pending, so two shows 500 ms apart give a single load.
     */
    private void getPageName() {
        if (isResumed() && !isHidden()) {
            continueWatchTypes.clear();
            disposeContinueWatchTimer();
            // Load the continue-watch list after a one-second delay
            continueWatchTimer = Observable.timer(1000, TimeUnit.MILLISECONDS)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(time -> presenter.loadContinueWatch());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getPageName();
        } else {
            // Hiding the page within the 1000 ms cancels the pending reload.
            disposeContinueWatchTimer();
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
        presenter.loadHome("movies", false);
    }

    @Override
    public void setContinueWatchData(Pair<ContinueWatchListResp, WatchListsResp> respPair) {
        // A null pair clears the row and leaves the banner as it is. Otherwise only the first
        // element is used, stored under a fixed key that replaces the previous row.
        if (respPair == null) {
            continueWatchTypes.clear();
            return;
        }

        ContinueWatchListResp resp = respPair.first;
        HomeTypeBean homeTypeBean = new HomeTypeBean(HomeTypeBean.TYPE_CONTINUE_WATCH, resp);
        continueWatchTypes.put("large-screen-continue-watch", homeTypeBean);
        refreshBanner();
    }
}
