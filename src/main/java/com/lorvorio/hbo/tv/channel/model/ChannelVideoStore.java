/*
 * Static facade over ChannelPrefs that persists the subscribed channels and, per channel id, the
 * list of videos published to that channel. Every single-video change loads the whole list, edits
 * it in memory and writes the full list back.
 */
package com.lorvorio.hbo.tv.channel.model;

import android.content.Context;

import androidx.annotation.Nullable;

import com.lorvorio.hbo.tv.channel.playnext.ChannelPrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stores channels and their videos in persistent storage.
 */
public final class ChannelVideoStore {
    public static void saveChannels(Context context, List<ChannelItem> channels) {
        ChannelPrefs.saveSubscriptions(context, channels);
    }

    /**
     * Stores an empty list for the channel, so a later getVideos returns nothing.
     */
    public static void clearVideos(Context context, long ch) {
        saveVideos(context, ch, Collections.emptyList());
    }


    public static List<ChannelItem> loadChannels(Context context) {
        return ChannelPrefs.loadSubscriptions(context);
    }

    /**
     * Upsert: a video whose id already appears (ignoring case) replaces that entry at the same
     * position; otherwise it is appended at the end.
     */
    public static void saveVideo(Context context, long ch, ChannelVideo video) {
        List<ChannelVideo> videos = getVideos(context, ch);
        int index = indexOfVideo(videos, video);

        if (index == -1) {
            videos.add(video);
        } else {
            videos.set(index, video);
        }

        saveVideos(context, ch, videos);
    }

    public static void saveVideos(Context context, long ch, List<ChannelVideo> videos) {
        ChannelPrefs.saveMovies(context, ch, videos);
    }

    public static void removeVideo(Context context, long ch, ChannelVideo video) {
        List<ChannelVideo> videos = getVideos(context, ch);
        int index = indexOfVideo(videos, video);

        // Nothing is written back when the id is absent.
        if (index == -1) return;

        videos.remove(index);

        saveVideos(context, ch, videos);
    }

    /**
     * Returns the first position whose id equals the given video's id ignoring case, or -1 if
     * there is none; unlike ChannelVideo.equals, updatedAt is not compared.
     */
    private static int indexOfVideo(List<ChannelVideo> videos, ChannelVideo movie) {
        for (int i = 0; i < videos.size(); i++) {
            if (videos.get(i).getId().equalsIgnoreCase(movie.getId())) {
                return i;
            }
        }

        return -1;
    }

    public static List<ChannelVideo> getVideos(Context context, long ch) {
        return ChannelPrefs.loadMovies(context, ch);
    }

    /**
     * Returns an empty list when no video matches; if several match, all are kept in stored order.
     */
    @Nullable
    public static List<ChannelVideo> getVideosById(Context context, long ch, String id) {
        List<ChannelVideo> vs = new ArrayList<>();

        for (ChannelVideo video : getVideos(context, ch)) {
            if (video.getId().equalsIgnoreCase(id)) {
                vs.add(video);
            }
        }

        return vs;
    }
}
