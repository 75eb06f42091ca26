/*
 * Keeps one channel's preview programs in the TV provider in step with the app's channel feed.
 * onStartJob reads the channel id from the job extras and starts an RxJava poll on the IO
 * scheduler. Each response is mapped to ChannelVideo objects, and syncPrograms then replaces the
 * programs recorded for that channel with new ones and stores them with their provider ids. The
 * disposable field holds the current poll, so a new start replaces the previous one.
 */
package com.lorvorio.hbo.tv.channel.service;

import android.annotation.SuppressLint;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.PersistableBundle;

import androidx.annotation.NonNull;
import androidx.tvprovider.media.tv.Channel;
import androidx.tvprovider.media.tv.PreviewProgram;
import androidx.tvprovider.media.tv.TvContractCompat;

import com.lorvorio.hbo.tv.bean.response.AppChannelResp;
import com.lorvorio.hbo.tv.bean.response.ContentBean;
import com.lorvorio.hbo.tv.channel.model.ChannelVideo;
import com.lorvorio.hbo.tv.channel.model.ChannelVideoStore;
import com.lorvorio.hbo.tv.channel.playnext.PlaybackUris;
import com.lorvorio.hbo.tv.http.DefaultObserver;
import com.lorvorio.hbo.tv.model.AppChannelModel;
import com.lorvorio.hbo.tv.utils.Logger;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@SuppressLint("NewApi")
public class SyncProgramsJobService extends JobService {
    private static final String TAG = "SyncProgramsJobService";

    /**
     * Subscription of the running poll, captured in onSubscribe and disposed before a new poll
     * starts.
     */
    private Disposable disposable;

    private void deletePrograms(long channelId, List<ChannelVideo> videos) {
        if (videos.isEmpty()) return;

        // Deleted row counts are summed only for the log line; the stored list is cleared
        // afterwards whatever the count.
        int deleted = 0;
        for (ChannelVideo video : videos) {
            deleted += getContentResolver()
                    .delete(TvContractCompat.buildPreviewProgramUri(video.getProgramId()), null, null);
        }

        Logger.debug(TAG, "Deleted " + deleted + " programs for  channel " + channelId);

        ChannelVideoStore.clearVideos(getApplicationContext(), channelId);
    }

    private void syncPrograms(long channelId, List<ChannelVideo> movies) {
        Logger.debug(TAG, "Sync programs for channel: " + channelId);
        // Creates the list before sync.
        List<ChannelVideo> videos = new ArrayList<>(movies);

        try (Cursor cursor = getContentResolver().query(
                TvContractCompat.buildChannelUri(channelId),
                null, null, null, null)) {
            // Proceeds only if the channel row exists in the provider; otherwise nothing is
            // deleted, inserted or saved, and the stored list stays as it was.
            if (cursor != null && cursor.moveToNext()) {
                Channel.fromCursor(cursor);
                Logger.debug(TAG, "Channel is browsable: " + channelId);
                List<ChannelVideo> prevVideos = ChannelVideoStore.getVideos(getApplicationContext(), channelId);
                if (prevVideos.isEmpty()) {
                    videos = insertPrograms(channelId, videos);
                } else {
                    // The previous programs and their stored list are removed before inserting, so
                    // the list saved below holds only the newly inserted programs.
                    deletePrograms(channelId, prevVideos);
                    videos = insertPrograms(channelId, videos);
                }

                // The saved videos now carry the program ids that the next sync needs to delete
                // them.
                ChannelVideoStore.saveVideos(getApplicationContext(), channelId, videos);
            }
        }
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        Logger.debug(TAG, "onStartJob(): " + params);

        long channelId = getChannelId(params);
        // -1 means the extras or the channel id are missing; returning false reports that no work
        // is pending.
        if (channelId == -1) {
            return false;
        }

        Logger.debug(TAG, "onStartJob(): Scheduling syncing for programs for channel " + channelId);

        startSync(channelId);

        // Marks the job finished at once without a reschedule, while the poll started above keeps
        // running on its own scheduler.
        jobFinished(params, false);
        return true;
    }

    private void startSync(long channelId) {
        if (disposable != null) {
            disposable.dispose();
        }

        // Fetches at once, then every five minutes. Each response triggers a full resync of the
        // channel; a failed fetch is logged and the next one still runs.
        Observable.interval(0, 5, TimeUnit.MINUTES)
                .flatMap(aLong -> new AppChannelModel().getAppChannels()
                        .doOnError(e -> Logger.debug(TAG, "error:" + e.getMessage()))
                        .onErrorResumeNext(Observable.<AppChannelResp>empty()))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new DefaultObserver<AppChannelResp>() {
                    // Fetch failures are already swallowed inside flatMap, so this only sees
                    // errors from the outer stream, which end it.
                    @Override
                    public void onError(Throwable e) {
                        Logger.debug(TAG, "error:" + e.getMessage());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }


                    @Override
                    public void onSuccess(AppChannelResp value) {
                        // Builds one ChannelVideo per result that has media. An empty response, or
                        // one with no media, still reaches syncPrograms, which then deletes every
                        // existing program and inserts none.
                        List<AppChannelResp.ResultsBean> menuList = value.getResults();
                        List<ChannelVideo> videos = new ArrayList<>();
                        ChannelVideo video;
                        for (AppChannelResp.ResultsBean bean : menuList) {
                            ContentBean contentBean = bean.getMedia();
                            if (contentBean == null) continue;
                            String conType = contentBean.getContentType();
                            video = new ChannelVideo();
                            video.setId(contentBean.getContentId());
                            video.setTitle(contentBean.getEpisodeTitle());
                            video.setType(contentBean.getContentType());
                            video.setCardImageUrl(bean.getImagePath360p());
                            video.setFree(contentBean.isFree());
                            // Chooses the description by content type, ignoring case. Only series
                            // uses the season description, e.g. "Series" gives
                            // getSeasonTitleInformation().getDescription(); production, promo and
                            // any other type use the episode description.
                            video.setDescription(conType.equalsIgnoreCase("production") || conType.equalsIgnoreCase("promo") 
                                    ? contentBean.getEpisodeDesc() :
                                    (conType.equalsIgnoreCase("series") ? contentBean.getSeasonTitleInformation().getDescription() : contentBean.getEpisodeDesc()));
                            videos.add(video);
                            Logger.debug(TAG, "image:" + bean.getImagePath360p());
                        }
                        Logger.debug(TAG, "movie size:" + videos.size());
                        syncPrograms(channelId, videos);
                    }

                });
    }

    private long getChannelId(JobParameters params) {
        PersistableBundle bundle = params.getExtras();
        if (bundle == null) {
            return -1;
        }
        return bundle.getLong("android.media.tv.extra.CHANNEL_ID", -1);
    }

    private List<ChannelVideo> insertPrograms(long channelId, List<ChannelVideo> videos) {
        List<ChannelVideo> outVideos = new ArrayList<>(videos.size());

        for (ChannelVideo video : videos) {
            PreviewProgram program = buildPreviewProgram(channelId, video);
            Uri uri = getContentResolver()
                    .insert(TvContractCompat.PreviewPrograms.CONTENT_URI, program.toContentValues());

            // parseId reads the trailing numeric segment of the returned URI as the new program's
            // row id.
            long previewId = ContentUris.parseId(uri);
            Logger.debug(TAG, "Inserted new program: " + previewId);

            // Sets the id on the caller's own object, so the videos in the input list are updated
            // as well as those in the returned list.
            video.setProgramId(previewId);

            outVideos.add(video);
        }

        return outVideos;
    }

    @NonNull
    private PreviewProgram buildPreviewProgram(long channelId, ChannelVideo video) {
        Uri posterArtUri = Uri.parse(video.getCardImageUrl());
        Uri intentUri = PlaybackUris.playbackUri(channelId, video.getType(), video.getId(), video.isFree());

        return new PreviewProgram.Builder()
                .setChannelId(channelId)
                .setType(TvContractCompat.PreviewPrograms.TYPE_CLIP)
                .setTitle(video.getTitle())
                .setDescription(video.getDescription())
                .setPosterArtUri(posterArtUri)
                .setIntentUri(intentUri)
                .build();
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning true asks JobScheduler to reschedule the job if the system stops it early.
        return true;
    }
}
