/*
 * Job that makes sure the app's home-screen channels exist in the TV provider and then schedules a
 * program sync for each of them. The work runs in an AsyncTask off the main thread, and its result
 * tells JobScheduler whether to retry.
 */
package com.lorvorio.hbo.tv.channel.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.os.AsyncTask;

import androidx.tvprovider.media.tv.TvContractCompat;

import com.lorvorio.hbo.tv.channel.model.ChannelItem;
import com.lorvorio.hbo.tv.channel.model.ChannelVideoStore;
import com.lorvorio.hbo.tv.channel.model.DefaultChannels;
import com.lorvorio.hbo.tv.channel.playnext.ChannelManager;

import java.util.List;

public class SyncChannelJobService extends JobService {
    private SyncChannelTask syncTask;

    @Override
    public boolean onStartJob(final JobParameters params) {
        syncTask = new SyncChannelTask(getApplicationContext()) {
            @Override
            protected void onPostExecute(Boolean completed) {
                super.onPostExecute(completed);
                // Passing true as the second argument asks for a reschedule; doInBackground has a
                // single return of true, so a normal finish ends the job.
                jobFinished(params, !completed);
            }
        };
        syncTask.execute();
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        if (syncTask != null) {
            syncTask.cancel(true);
        }

        // Reschedule the job if it has not been completed.
        return true;
    }

    private static class SyncChannelTask extends AsyncTask<Void, Void, Boolean> {
        private final Context context;

        SyncChannelTask(Context context) {
            this.context = context;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            List<ChannelItem> channels = ChannelVideoStore.loadChannels(context);
            // Recreates the defaults when nothing is saved or when the provider holds fewer
            // channels than are saved, e.g. one saved channel against a provider count of 0.
            // Otherwise the saved channels and their stored ids are reused.
            if (ChannelManager.getChannelCount(context) < channels.size() || channels.isEmpty()) {
                channels = DefaultChannels.getDefaultChannels(context);
                for (ChannelItem channel : channels) {
                    long chId = ChannelManager.getOrCreateChannel(context, channel);
                    // The id is copied into the item before saveChannels, so later runs reuse it
                    // and the loop below schedules the sync for the provider's row.
                    channel.setChannelId(chId);
                    TvContractCompat.requestChannelBrowsable(context, chId);
                }

                ChannelVideoStore.saveChannels(context, channels);
            }

            for (ChannelItem channel : channels) {
                ChannelManager.scheduleProgramSync(context, channel.getChannelId());
            }
            return true;
        }
    }
}
