package com.lorvorio.hbo.tv.channel.playnext;

import android.net.Uri;

/**
 * Builds deep links into the app. Readers pick segments by position, so the order of appendPath
 * calls is part of the format.
 */
public class PlaybackUris {

    /**
     * Writes -1 as the play time segment, then the flag as a fifth segment.
     */
    public static Uri playbackUri(long baseId, String type, String videoId, boolean flag) {
        return Uri.parse("tvrecommendation://hbo/playback").buildUpon()
                .appendPath(String.valueOf(baseId))
                .appendPath(type)
                .appendPath(videoId)
                .appendPath(String.valueOf(-1))
                .appendPath(String.valueOf(flag))
                .build();
    }
    /**
     * Path segments are playback, baseId, type, videoId, playTime. Index 3 is the video id, which
     * deleteExistingWatchNext reads back.
     */
    public static Uri playbackUri(long baseId, String type, String videoId, long playTime) {
        return Uri.parse("tvrecommendation://hbo/playback").buildUpon()
                .appendPath(String.valueOf(baseId))
                .appendPath(type)
                .appendPath(videoId)
                .appendPath(String.valueOf(playTime))
                .build();
    }

    public static Uri browseUri(String source) {
        return Uri.parse("tvrecommendation://hbo/browse").buildUpon()
                .appendPath(source)
                .build();
    }
}
