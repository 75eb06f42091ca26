/*
 * Main home page of the content list. It picks the guest or signed-in home layout depending on
 * whether a session token is stored, and keeps the continue-watch row current. Progress updates
 * arrive as an EventBus "content" message: a stored UpdateProgressBean is handed to the presenter
 * to save, and otherwise the list is simply reloaded. The EventBus registration made in initViews
 * is undone in onDestroy. Showing or resuming the page loads the home layout if none is present
 * yet; otherwise it schedules a continue-watch reload one second later unless skipReload is set.
 */
package com.lorvorio.hbo.tv.fragment.main;

import android.text.TextUtils;

import com.lorvorio.hbo.tv.MyApplication;
import com.lorvorio.hbo.tv.analytics2.GenreEvent;
import com.lorvorio.hbo.tv.bean.PlayBackBean;
import com.lorvorio.hbo.tv.bean.UpdateProgressBean;
import com.lorvorio.hbo.tv.utils.SharedPrefs;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseContentListFragment {
    /**
     * Progress waiting to be saved; applyPendingProgress consumes it and clears it.
     */
    private UpdateProgressBean pendingProgress;

    /**
     * An empty or missing session_token gives "home_guest", and any other value gives "home".
     * Either way the home list is loaded with true as the second argument.
     */
    private void hasWatchData() {
        String genre;
        String jwt = (String) SharedPrefs.getValue("session_token", "");
        if(TextUtils.isEmpty(jwt)){
            genre = "home_guest";
        }else{
            genre = "home";
        }

        presenter.loadHome(genre, true);
    }

    /**
     * Checked when the delayed timer fires, not when it is scheduled, so setting it during the
     * one-second wait still suppresses that reload.
     */
    public boolean skipReload = false;

    private void applyPendingProgress() {
        if (pendingProgress == null) return;
        PlayBackBean pbb = pendingProgress.getPlayBackBean();
        long progress = pendingProgress.getPosition();
        String genre = pendingProgress.getStatus();

        // Cleared before validation, so a rejected update is dropped rather than tried again on
        // the next call.
        pendingProgress = null;
        // Negative positions are rejected, so 0 passes and -1 does not. A missing bean or an empty
        // status also stops the save.
        if (pbb == null || progress <= -1 || TextUtils.isEmpty(genre)) return;
        // Passes the presenter whether the page is on screen at the moment of saving.
        boolean lastWatchVisible = isVisible() && !isHidden();
        presenter.saveContinueWatch(pbb, progress, genre, lastWatchVisible);
    }

    public void setPendingProgress(UpdateProgressBean pendingProgress) {
        this.pendingProgress = pendingProgress;
        applyPendingProgress();
    }

    private void reloadIfVisible() {
        // Acts only when resumed and not hidden, so onResume on a hidden page does nothing.
        if (isResumed() && !isHidden()) {
            continueWatchTypes.clear();
            // A null homeTitleBeans means the home layout has not loaded yet, so a full load runs
            // instead of the continue-watch refresh.
            if (homeTitleBeans == null) {
                hasWatchData();
            } else {
                // Load the continue-watch list after a one-second delay
                disposeContinueWatchTimer();
                // Any earlier pending timer is disposed just before this, so repeated shows within
                // 1000 ms lead to one reload. The handle is kept in continueWatchTimer for that
                // purpose.
                continueWatchTimer = Observable.timer(1000L, TimeUnit.MILLISECONDS)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(time -> {
                            if (skipReload) return;
                            presenter.loadContinueWatch();
                        });
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            reloadIfVisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadIfVisible();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateContinueWatch(String message) {
        // Other messages are ignored. When a shared progress update is present it is saved;
        // otherwise only the list is reloaded.
        if ("content".equals(message)) {
            if (MyApplication.updateProgress != null) {
                setPendingProgress(MyApplication.updateProgress);
            } else {
                presenter.loadContinueWatch();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Matches the register call in initViews. EventBus rejects registering the same subscriber
        // twice, so the two calls must stay paired.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        super.initViews();
        EventBus.getDefault().register(this);
        new GenreEvent("GoHome").send();
    }

    /**
     * Returns true while the home layout has not loaded.
     */
    public boolean getPageName() {
        return homeTitleBeans == null;
    }

    /**
     * Always loads "home", even when no session token is stored.
     */
    public void initRecyclerView() {
        presenter.loadHome("home", true);
    }
}
