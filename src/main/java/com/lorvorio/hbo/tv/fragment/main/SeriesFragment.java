/*
 * Series page of the content list. initViews loads the "series" layout. Whenever the page is
 * resumed and visible, the continue-watch row is cleared and reloaded after a one-second timer,
 * which is disposed again if the page is hidden first. The presenter calls setContinueWatchData
 * with the result, which becomes the row before the banner is redrawn.
 */
package com.lorvorio.hbo.tv.fragment.main;

import android.util.Pair;

import com.lorvorio.hbo.tv.bean.HomeTypeBean;
import com.lorvorio.hbo.tv.bean.response.ContinueWatchListResp;
import com.lorvorio.hbo.tv.bean.response.WatchListsResp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class SeriesFragment extends BaseContentListFragment {

    /**
     * Runs only while resumed and not hidden. The earlier timer is disposed before a new one
     * starts, so quick repeated shows lead to one load, not several.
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
            // Hiding before the one second passes stops the scheduled reload.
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
        presenter.loadHome("series", false);
    }

    @Override
    public void setContinueWatchData(Pair<ContinueWatchListResp, WatchListsResp> respPair) {
        // With a null pair the row is emptied and the banner is not redrawn. With data, only the
        // first element is kept, and the fixed key means each response overwrites the last.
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
