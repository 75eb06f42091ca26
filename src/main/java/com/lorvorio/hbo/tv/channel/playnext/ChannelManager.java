/*
 * Creates the app's preview channel in the TV Provider and schedules jobs through JobScheduler.
 * getOrCreateChannel reuses a channel whose display name equals the source title. Otherwise it
 * inserts a TYPE_PREVIEW channel and stores a logo converted by drawableToBitmap.
 * scheduleChannelCreation queues SyncChannelJobService under a fixed job id. scheduleProgramSync
 * queues SyncProgramsJobService with the channel id in its extras, one job per channel.
 */
package com.lorvorio.hbo.tv.channel.playnext;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.PersistableBundle;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.tvprovider.media.tv.Channel;
import androidx.tvprovider.media.tv.ChannelLogoUtils;
import androidx.tvprovider.media.tv.TvContractCompat;
import androidx.tvprovider.media.tv.TvContractCompat.Channels;

import com.lorvorio.hbo.tv.channel.model.ChannelItem;
import com.lorvorio.hbo.tv.channel.service.SyncChannelJobService;
import com.lorvorio.hbo.tv.channel.service.SyncProgramsJobService;
import com.lorvorio.hbo.tv.utils.Logger;

public class ChannelManager {
    private static final String[] PROJECTION = {
            Channels._ID, Channels.COLUMN_DISPLAY_NAME, Channels.COLUMN_BROWSABLE
    };

    @WorkerThread
    public static long getOrCreateChannel(Context context, ChannelItem source){
        try {
            final Cursor cursor = context.getContentResolver().query(Channels.CONTENT_URI, PROJECTION, null, null, null);
            try {
                // The loop stops at the first row whose display name equals the title, so with
                // duplicate names the earliest row in cursor order wins.
                if (null != cursor && cursor.moveToFirst()) {
                    do {
                        final Channel channel = Channel.fromCursor(cursor);
                        // Let's assume we have one channel for each source. Therefore, comparing with the
                        // name field is enough to check the redundancy of the channel.
                        if (source.getTitle().equals(channel.getDisplayName())) {
                            Logger.debug("leo3", "Channel already exists. Returning channel " + channel.getId() + " from TV Provider.");
                            return channel.getId();
                        }
                    } while (cursor.moveToNext());
                }
            } finally {
                // Closing in finally releases the cursor both on the early return from inside the
                // loop and when reading a row throws.
                if (null != cursor) {
                    cursor.close();
                }
            }
            Uri appLinkIntentUri =
                    Uri.parse(source.getIntentUri());
            final Channel.Builder builder = new Channel.Builder();
            builder.setType(Channels.TYPE_PREVIEW)
                    .setDisplayName(source.getTitle())
                    .setDescription(source.getDescription())
                    .setAppLinkIntentUri(appLinkIntentUri);

            Logger.debug("leo3", "Creating channel: " + source.getTitle());
            Uri channelUrl = context.getContentResolver().insert(Channels.CONTENT_URI, builder.build().toContentValues());
            Logger.debug("leo3", "channel insert at " + channelUrl);
            // A null Uri means no row was created; control falls through to return 0 without
            // storing a logo.
            if (channelUrl != null) {
                long channelId = ContentUris.parseId(channelUrl);
                Logger.debug("leo3", "channel id " + channelId);
                // The logo is stored after the insert because it is keyed by the new channel id
                // parsed from the returned Uri.
                ChannelLogoUtils.storeChannelLogo(context, channelId, drawableToBitmap(context, source.getIconResId()));
                return channelId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static void scheduleChannelCreation(Context context) {
        // JobScheduler exists only from Lollipop on, so on older releases this method does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ComponentName jobService = new ComponentName(context, SyncChannelJobService.class);
            // Scheduling again with the same fixed id replaces any pending channel-creation job
            // instead of adding a second one.
            JobInfo.Builder builder =
                    new JobInfo.Builder(1, jobService)
                            .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
            JobScheduler scheduler =
                    (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            Logger.debug("leo3", "Scheduled channel creation.");
            scheduler.schedule(builder.build());
        }
    }


    /**
     * Fetches the number of channels currently in the TV Provider for this app.
     */
    public static int getChannelCount(Context context) {
        try {
            final Cursor cursor = context.getContentResolver().query(Channels.CONTENT_URI, PROJECTION, null, null, null);
            try {
                // A null cursor counts as zero channels, the same result an exception gives below.
                return null != cursor ? cursor.getCount() : 0;
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    @NonNull
    public static Bitmap drawableToBitmap(Context context,int drawableId){
        Drawable drawable = context.getDrawable(drawableId);

        if (drawable instanceof VectorDrawable) {
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Bounds must be set before draw; a drawable's default bounds are empty, and it would
            // draw nothing.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } else {
            return BitmapFactory.decodeResource(context.getResources(), drawableId);
        }
    }

    public static void scheduleProgramSync(Context context, long channeId) {
        Logger.debug("leo3", "scheduleSyncingProgramsForChannel start");
        ComponentName jobService = new ComponentName(context, SyncProgramsJobService.class);
        JobInfo.Builder builder = new JobInfo.Builder(jobIdFor(channeId),jobService)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);

        Logger.debug("leo3", "scheduleSyncingProgramsForChannel id:" + jobIdFor(channeId));
        PersistableBundle bundle = new PersistableBundle();
        bundle.putLong(TvContractCompat.EXTRA_CHANNEL_ID, channeId);
        builder.setExtras(bundle);

        JobScheduler scheduler =
                (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Cancelling first drops any pending sync for this channel, so only the new job with the
        // fresh extras remains.
        scheduler.cancel(jobIdFor(channeId));
        scheduler.schedule(builder.build());
        Logger.debug("leo3", "scheduleSyncingProgramsForChannel end");
    }

    private static int jobIdFor(long channelId) {
        // Offsets the channel id by 1000, e.g. channel 5 gives job 1005, so for channel ids from 0
        // up a sync job never shares the channel-creation job's id 1.
        return (int) (channelId + 1000);
    }

}
