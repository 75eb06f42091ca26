/*
 * Background WorkManager job that updates the system Watch Next row. It runs only when SharedPrefs
 * holds a session token: it fetches the continue-watch list and passes its items to
 * WatchListTracker.addNewEpisodes. The fetch is awaited on the worker thread with
 * blockingSubscribe. A flag set in the observer's success callback then picks a success or a retry
 * result.
 */
package com.lorvorio.hbo.tv.channel;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.lorvorio.hbo.tv.bean.response.ContinueWatchListResp;
import com.lorvorio.hbo.tv.channel.playnext.WatchListTracker;
import com.lorvorio.hbo.tv.http.DefaultObserver;
import com.lorvorio.hbo.tv.model.HomeModel;
import com.lorvorio.hbo.tv.utils.Logger;
import com.lorvorio.hbo.tv.utils.SharedPrefs;

import io.reactivex.schedulers.Schedulers;

public class PlayNextWorker extends Worker {

    private static final String TAG = "PlayNextWorker";
    public PlayNextWorker(@NonNull Context appContext, @NonNull WorkerParameters params) {
        super(appContext, params);

    }

    @NonNull
    @Override
    public Result doWork() {
        Logger.debug(TAG,"worker manager work");
        String sessionToken = (String) SharedPrefs.getValue("session_token", "");
        if (!TextUtils.isEmpty(sessionToken)) {
            Logger.debug(TAG, "get continue watch");
            // The request is awaited here, so doWork returns only after the list has been handled.
            // A retry result is returned when Watch Next was not updated.
            final boolean[] updated = {false};
            new HomeModel().getContinueWatchList(sessionToken, "0", null, true)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .blockingSubscribe(new DefaultObserver<ContinueWatchListResp>() {
                        @Override
                        public void onFinished() {
                            Logger.debug(TAG, "doWork onFinish");
                            super.onFinished();
                        }

                        @Override
                        public void onSuccess(@NonNull ContinueWatchListResp continueWatchListResp) {
                            Logger.debug(TAG, continueWatchListResp.getContinueWatchItems().size() + "");
                            new WatchListTracker().addNewEpisodes(continueWatchListResp.getContinueWatchItems());
                            // Set only after addNewEpisodes returns; an empty item list still
                            // counts as updated and so ends in success.
                            updated[0] = true;
                        }
                    });
            if (!updated[0]) {
                return Result.retry();
            }

        } else {
            Logger.debug(TAG, "no login");
        }

        // Success is returned when no login is stored, so a missing token never leads to a retry.
        return Result.success();
    }
}
