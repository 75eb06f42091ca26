/*
 * Kids and family page of the content list. initViews loads the "kids_family" layout, and each
 * time the page is resumed and visible a continue-watch reload is scheduled one second later.
 * Hiding the page disposes the pending timer. The presenter's answer arrives in
 * setContinueWatchData, which stores the row and redraws the banner.
 */
package com.lorvorio.hbo.tv.fragment.main;

import android.util.Pair;

import com.lorvorio.hbo.tv.bean.HomeTypeBean;
import com.lorvorio.hbo.tv.bean.response.ContinueWatchListResp;
import com.lorvorio.hbo.tv.bean.response.WatchListsResp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class KidsAndFamilyFragment extends BaseContentListFragment {
    /**
     * Skips everything unless the page is resumed and not hidden. The old timer is disposed first
     * so only one reload is pending; showing twice within 1000 ms yields one load.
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
            // Hiding during the one-second wait cancels the scheduled reload.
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
        presenter.loadHome("kids_family", false);
    }

    @Override
    public void setContinueWatchData(Pair<ContinueWatchListResp, WatchListsResp> respPair) {
        // Null means no data, so the row is cleared and the banner is not redrawn. Only the pair's
        // first element is used, and it replaces the old row under the fixed key.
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
