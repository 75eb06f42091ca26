/*
 * Mirrors continue-watch and watchlist items into the Android TV Watch Next row and keeps a local
 * record of each inserted program in ChannelVideoStore. updateWatchNext holds a class-wide lock
 * while it works. It removes earlier entries for the same video or series and builds a
 * WatchNextProgram whose intent Uri comes from PlaybackUris. It then inserts the program and saves
 * the video with the returned program id under a per-source key from idFor. The removal methods
 * delete provider rows by those stored ids and drop the stored records. addNewEpisodes passes new
 * episodes from a continue-watch response through buildChannelVideo into updateWatchNext.
 */
package com.lorvorio.hbo.tv.channel.playnext;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.tvprovider.media.tv.TvContractCompat;
import androidx.tvprovider.media.tv.TvContractCompat.WatchNextPrograms;
import androidx.tvprovider.media.tv.WatchNextProgram;

import com.lorvorio.hbo.tv.MyApplication;
import com.lorvorio.hbo.tv.bean.response.ContentBean;
import com.lorvorio.hbo.tv.bean.response.ContinueWatchListResp;
import com.lorvorio.hbo.tv.channel.model.ChannelVideo;
import com.lorvorio.hbo.tv.channel.model.ChannelVideoStore;
import com.lorvorio.hbo.tv.utils.DateTimeUtils;
import com.lorvorio.hbo.tv.utils.Logger;

import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WatchListTracker {
    /**
     * Playback links carry this value, and idFor derives the two store keys from it by adding 1 or
     * 2.
     */
    public static final Long BASE_ID = 98765432190L;
    /**
     * The card image is the first small image, so an empty image list throws here. Resume time and
     * duration are stored as passed.
     */
    public ChannelVideo buildChannelVideo(ContentBean contentBean, long resumeTime, long duration) {

        ChannelVideo channelVideo = new ChannelVideo();
        channelVideo.setId(contentBean.getContentId());
        channelVideo.setTitle(contentBean.getEpisodeTitle());
        channelVideo.setCardImageUrl(contentBean.getSmallImages().get(0));
        channelVideo.setType(contentBean.getContentType());
        channelVideo.setRating(contentBean.getRating());
        channelVideo.setWatchNextType(contentBean.getCollectionType());
        channelVideo.setUpdatedAt(contentBean.getUpdatedAt());
        channelVideo.setResumeTime(resumeTime);
        channelVideo.setDuration(duration);
        channelVideo.setEpisodeNumber(contentBean.getEpisodeNumber());

        return channelVideo;
    }

    public void removeSeriesFromWatchNext(Context context, String seriesID, String source) {
        // Each stored video whose series id matches is removed through removeFromWatchNext, which
        // looks the video up again by its id.
        List<ChannelVideo> channelVideos = ChannelVideoStore.getVideos(context, idFor(source));
        for (ChannelVideo channelVideo : channelVideos) {
            if (seriesID.equals(channelVideo.getSeriesId())) {
                String videoID = channelVideo.getId();
                removeFromWatchNext(context, videoID, source);
            }

        }

    }

    private void deleteExistingWatchNext(Context context, ChannelVideo channelVideo) {
        // Scans every Watch Next row the provider returns, independent of the local store. It
        // deletes rows whose playback link names the same video and, for an episode, rows of the
        // same series.
        Cursor cursor = context.getContentResolver().query(TvContractCompat.WatchNextPrograms.CONTENT_URI, null, null, null, null);
        while (cursor != null && cursor.moveToNext()) {
            String intentUrl = cursor.getString(cursor.getColumnIndex(TvContractCompat.WatchNextPrograms.COLUMN_INTENT_URI));
            Uri uri = Uri.parse(intentUrl);
            List<String> pathSegments = uri.getPathSegments();
            // Links with fewer than four path segments are skipped; segment 3 is the video id that
            // buildProgram puts into the link.
            if (pathSegments.size() < 4) {
                continue;
            }
            String id = pathSegments.get(3);
            Logger.debug("WatchNextAdapter", "new id:" + channelVideo.getId() + "-db id:" + id);
            long watchNextID = cursor.getLong(cursor.getColumnIndex(TvContractCompat.PreviewPrograms._ID));
            if (channelVideo.getId().equals(id)) {

                context.getContentResolver().delete(
                        TvContractCompat.buildWatchNextProgramUri(watchNextID), null, null);
            }
            // For ids built as videoId-seriesId, the part after the first hyphen is the series id,
            // so a new episode replaces a row of the same series.
            if ("episode".equals(channelVideo.getType()) && id.contains("-")) {
                String seriesId = id.split("-")[1];
                if (seriesId.equals(channelVideo.getSeriesId())) {
                    context.getContentResolver().delete(
                            TvContractCompat.buildWatchNextProgramUri(watchNextID), null, null);
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }

    }

    public ChannelVideo buildChannelVideo(ContentBean contentBean, ContinueWatchListResp.ContinueWatchItem item) {
        Logger.debug("leo", "continueWatchItem seriesId:" + item.getTvseriesId());

        // The response values are scaled by 1000 into the milliseconds that buildProgram uses as
        // position and duration, e.g. 90 becomes 90000, computed in long arithmetic.
        ChannelVideo channelVideo = buildChannelVideo(contentBean, item.getResumeTime() * 1000L, item.getDuration() * 1000L);
        channelVideo.setNewEpisode(item.isNewEpisode());
        channelVideo.setSeriesId(item.getTvseriesId());
        return channelVideo;
    }

    public void updateWatchNext(final Context context, final ChannelVideo video) {
        Logger.debug("lrap","update play content:" + video);
        // Locking on the class serializes updates from every instance, so the remove-then-insert
        // steps of two callers cannot interleave.
        synchronized (WatchListTracker.class) {
            Logger.debug("WatchNextAdapter", String.format("Updating the movie (%s) in watch next.", video.getId()));

            // "continue watch" maps to BASE_ID+1; any other watch-next type maps to BASE_ID+2.
            long baseId = idFor(video.getWatchNextType());
            List<ChannelVideo> channelVideoList = ChannelVideoStore.getVideosById(context, baseId, video.getId());

            WatchNextProgram watchNextProgram = buildProgram(video, video.getResumeTime(), video.getDuration());

            if (channelVideoList != null && channelVideoList.size() > 0) {
                removeFromWatchNext(context, video.getId(), video.getWatchNextType());
            }

            // With a series id, every stored entry of that series is removed. Without one, an
            // episode is matched against saved videos by the title text before its season marker.
            if (!TextUtils.isEmpty(video.getSeriesId())) {
                removeSeriesFromWatchNext(context, video.getSeriesId(), video.getWatchNextType());
            } else {

                if ("episode".equals(video.getType())) {
                    // Element 0 is the title before the first digits followed by whitespace: "Show
                    // S2 E3" splits into "Show " and "E3". Any saved title starting with "Show "
                    // is then removed.
                    String[] videoSplit = video.getTitle().split("S*([0-9]+)\\s");
                    Logger.debug("WatchNextAdapter", "video split:" + videoSplit[0]);
                    List<ChannelVideo> savedVideoList = ChannelVideoStore.getVideos(context, baseId);
                    Logger.debug("WatchNextAdapter", "saved channel size:" + savedVideoList.size());
                    for (ChannelVideo savedChannelVideo : savedVideoList) {
                        Logger.debug("WatchNextAdapter", "saved channel video:" + savedChannelVideo.toString());
                        String[] savedTitleSplit = savedChannelVideo.getTitle().split("S*([0-9]+)\\s");
                        if (videoSplit[0].equals(savedTitleSplit[0])) {
                            Logger.debug("WatchNextAdapter", "saved video split:" + videoSplit[0]);
                            removeFromWatchNext(context, savedChannelVideo.getId(), savedChannelVideo.getWatchNextType());
                        }
                    }

                }
            }

            deleteExistingWatchNext(context, video);

            try {
                Uri watchNextProgramUri = context.getContentResolver().insert(TvContractCompat.WatchNextPrograms.CONTENT_URI,
                        watchNextProgram.toContentValues());
                // If insert returned null, parseId throws and the catch skips saving, so the store
                // records only programs that were inserted.
                long programId = ContentUris.parseId(watchNextProgramUri);
                video.setWatchNextId(programId);

                ChannelVideoStore.saveVideo(context, baseId, video);
                Logger.debug("WatchNextAdapter", "Watch Next program added: "+programId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @NonNull
    private WatchNextProgram buildProgram(ChannelVideo video, long position, long duration) {
        Uri poster = Uri.parse(video.getCardImageUrl());
        String videoId;
        // Series episodes get the id "videoId-seriesId", so deleteExistingWatchNext can recover
        // the series from the link.
        if (TextUtils.isEmpty(video.getSeriesId())) {
            videoId = video.getId();
        } else {
            videoId = video.getId() + "-" + video.getSeriesId();
        }
        Uri videoUri = PlaybackUris.playbackUri(BASE_ID,video.getType(), videoId, position);
        Logger.debug("lrap","intentUri:"+videoUri.toString());

        int watchNextType;

        if (video.isNewEpisode()) {
            watchNextType = WatchNextPrograms.WATCH_NEXT_TYPE_NEW;
        } else {
            if (position == 0 && video.getType().equals("episode")) {
                watchNextType = WatchNextPrograms.WATCH_NEXT_TYPE_NEXT;
            } else {
                if (position==-1){
                    watchNextType=WatchNextPrograms.WATCH_NEXT_TYPE_WATCHLIST;
                }else {
                    int positionState = position == 0 ? 0 : (position < 0 ? -1 : 1);
                    int watchNextState;
                    switch (positionState) {
                        case -1:
                            watchNextState = 0;
                            break;
                        case 0:
                            watchNextState = 0;
                            break;
                        default:
                            watchNextState = 0;
                            break;
                    }
                    watchNextType = watchNextState;
                }

            }
        }
        int programType;
        if (!video.getType().equals("episode")) {
            if (video.getType().equals("production")) {
                programType = TvContractCompat.PreviewPrograms.TYPE_MOVIE;
            } else {
                programType = TvContractCompat.PreviewPrograms.TYPE_CLIP;
            }
        } else {
            programType = TvContractCompat.PreviewPrograms.TYPE_TV_EPISODE;
        }
        WatchNextProgram.Builder builder = new WatchNextProgram.Builder()
                .setType(programType)
                .setWatchNextType(watchNextType)
                .setLastEngagementTimeUtcMillis(DateTimeUtils.parseUtcToMillis(video.getUpdatedAt()))
                .setLastPlaybackPositionMillis((int) position)
                .setDurationMillis((int) duration)
                .setTitle(video.getTitle())
                .setDescription(video.getDescription())
                .setPosterArtUri(poster)
                .setIntentUri(videoUri);

        if (video.getType().equals("episode")) {
            // Matches optional S letters, season digits, optional whitespace, optional episode
            // digits and then a colon: "S2 5: Title" gives season 2, episode 5.
            String pattern="S*([0-9]+)\\s*([0-9]+)*:";
            Pattern compile = Pattern.compile(pattern);
            Matcher matcher = compile.matcher(video.getTitle());
            // Both numbers are used only when the match contains an S and captured an episode.
            // Otherwise the season comes from the first S-digit match, and the episode from the
            // stored episode number.
            if (matcher.find() && !TextUtils.isEmpty(matcher.group())&&matcher.group().contains("S")&&matcher.group(2) != null) {
                    builder.setSeasonNumber(Integer.parseInt(Objects.requireNonNull(matcher.group(1))))
                    .setEpisodeNumber(Integer.parseInt(Objects.requireNonNull(matcher.group(2))));
            }else {
                String  seasonRegex="S*([0-9])";
                Pattern seasonPattern = Pattern.compile(seasonRegex);
                Matcher seasonMatcher = seasonPattern.matcher(video.getTitle());
                // The match must contain an S, so a title whose first digit has no S before it
                // gets no season number.
                if (seasonMatcher.find()&&!TextUtils.isEmpty(seasonMatcher.group())&&seasonMatcher.group().contains("S")){
                    builder.setSeasonNumber(Integer.parseInt(Objects.requireNonNull(seasonMatcher.group(1))));
                }

                builder.setEpisodeNumber(video.getEpisodeNumber());
            }
        }
        return builder.build();
    }

    public void removeFromWatchNext(Context context, String videoId, String source) {
        // An unknown id only logs. Each stored entry's provider row is deleted by its saved
        // program id before the record is removed. A failure on one entry is printed and the loop
        // continues with the next.
        long baseId = idFor(source);
        List<ChannelVideo> videos = ChannelVideoStore.getVideosById(context, baseId, videoId);
        if (videos == null || videos.size()==0) {
            Logger.debug("WatchNextAdapter", "No program to remove from watch next.");
            return;
        }
        for (ChannelVideo video : videos) {
            try {
                final int count = context.getContentResolver().delete(
                        TvContractCompat.buildWatchNextProgramUri(video.getWatchNextId()), null,
                        null);
                Logger.debug("WatchNextAdapter", String.format("Deleted %d programs(s) from watch next", count));
                video.setWatchNextId(-1);
                ChannelVideoStore.removeVideo(context,baseId,video);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
    public void refreshWatchNext(Context context) {
        // Clears both stored sources; provider rows that have no store record are left in place.
        removeAllWatchNext(context, "continue watch");
        removeAllWatchNext(context, "watchlist");

    }

    public void removeAllWatchNext(Context context, String source) {
        long baseId = idFor(source);
        List<ChannelVideo> videos = ChannelVideoStore.getVideos(context, baseId);
        if (videos != null && videos.size() >0) {
            for (ChannelVideo video : videos) {
                try {
                    final int count = context.getContentResolver().delete(
                            TvContractCompat.buildWatchNextProgramUri(video.getWatchNextId()), null,
                            null);
                    Logger.debug("WatchNextAdapter", String.format("Deleted %d programs(s) from watch next", count));
                    video.setWatchNextId(-1);
                    ChannelVideoStore.removeVideo(context,baseId,video);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    private long idFor(String source) {
        // "continue watch" gives BASE_ID+1, "watchlist" or any other string gives BASE_ID+2, and a
        // null source throws.
        return BASE_ID + (source.equals("continue watch") ? 1 : 2);
    }


    public void addNewEpisodes(List<ContinueWatchListResp.ContinueWatchItem> continueWatchItems) {
        Logger.debug("WatchNextAdapter", "enter addNewEpisode function");

        for (ContinueWatchListResp.ContinueWatchItem item : continueWatchItems) {
            Logger.debug("WatchNextAdapter", "continue Watch Item size:" + continueWatchItems.size());

            // Only items flagged as new episodes are added; other continue-watch items leave Watch
            // Next unchanged.
            if (item.isNewEpisode()) {

                Logger.debug("WatchNextAdapter", "new episode:" + item);
                ContentBean contentBean = item.getMedia();
                // The method takes no context, so the application context is used. A content id
                // already stored under continue watch is skipped, so repeated worker runs do not
                // add it twice.
                List<ChannelVideo> videos = ChannelVideoStore.getVideosById(MyApplication.appContext, idFor("continue watch"), contentBean.getContentId());
                if (videos != null && videos.size() >0) {
                    Logger.debug("WatchNextAdapter", "new episode had added:");
                } else {
                    Logger.debug("WatchNextAdapter", "add new episode:"+item);
                    // The update time and the "continue watch" type are set before building.
                    // updateWatchNext then stores the video under that key and uses the time as
                    // the last engagement.
                    contentBean.setUpdatedAt(item.getUpdatedAt());
                    contentBean.setCollectionType("continue watch");
                    ChannelVideo channelVideo = buildChannelVideo(contentBean, item);
                    updateWatchNext(MyApplication.appContext, channelVideo);
                }
            }
        }
    }
}
