/*
 * Receives channel deep links, turns a "playback" path into a ContentBean, and forwards the same
 * intent with that bean as the "content" extra. routeIntent chooses the running MainActivity or a
 * fresh task starting at SplashActivity, and the activity then finishes. A link with no path
 * segments finishes without routing; a playback path that is too short or has bad numbers is still
 * routed, but carries no content. With no data URI at all, onCreate routes nothing.
 */
package com.lorvorio.hbo.tv.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvorio.hbo.tv.bean.response.ContentBean;
import com.lorvorio.hbo.tv.channel.playnext.WatchListTracker;
import com.lorvorio.hbo.tv.utils.ActivityCollector;
import com.lorvorio.hbo.tv.utils.Logger;

import java.util.List;

/**
 * An activity representing a channel links.
 */
public class ChannelLinkActivity extends AppCompatActivity {

    /**
     * Reuses the incoming intent so its data URI and extras go along. CLEAR_TOP with SINGLE_TOP
     * brings the existing MainActivity forward; otherwise NEW_TASK with CLEAR_TASK replaces any
     * old task with one starting at the splash screen.
     */
    private void routeIntent(Intent intent) {
        if (ActivityCollector.isMainActivityRunning()) {
            Logger.debug("ChannelLinkActivity", "app live");
            intent.setClass(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        } else {
            Logger.debug("ChannelLinkActivity", "app dead");
            intent.setClass(this, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (uri != null) {
            Logger.debug("ChannelLinkActivity", uri.toString());
            if (uri.getPathSegments().isEmpty()) {
                Logger.debug("ChannelLinkActivity","Invalid uri " + uri);
                finish();
            } else {
                Logger.debug("ChannelLinkActivity", "channel valid uri " + uri);
                List<String> params = uri.getPathSegments();
                Logger.debug("ChannelLinkActivity", params.toString());
                ContentBean content = null;
                // Expected path: playback/channelId/type/contentId/progress[/free]. A playback link
                // too short or not numeric where it must be opens the app without content.
                if ("playback".equalsIgnoreCase(params.get(0)) && params.size() > 3) {
                    content = new ContentBean();
                    content.setContentType(params.get(2));
                    String contentId = params.get(3);
                    // Keeps only the part before the first dash, so "123-abc" becomes "123".
                    if (contentId.contains("-")) {
                        contentId = contentId.split("-")[0];
                    }
                    content.setContentId(contentId);
                    content.setCollectionType("channel");
                    // Boolean.parseBoolean gives true only for "true" in any case, so any other
                    // sixth segment means not free.
                    if (params.size() > 5) {
                        boolean isFreePlay = Boolean.parseBoolean(params.get(5));
                        content.setFree(isFreePlay);
                    }

                    try {
                        long channelId = Long.parseLong(params.get(1));
                        // Only links whose channel id equals WatchListTracker.BASE_ID read the
                        // progress segment: "…/50" gives "continue watch", "…/-1" gives
                        // "watchlist". The raw string is stored as the duration.
                        if (channelId == WatchListTracker.BASE_ID) {
                            int progress = Integer.parseInt(params.get(4));
                            if (progress >= 0) {
                                content.setCollectionType("continue watch");
                            } else {
                                content.setCollectionType("watchlist");
                            }
                            content.setDuration(params.get(4));
                        }
                    } catch (NumberFormatException | IndexOutOfBoundsException e) {
                        Logger.debug("ChannelLinkActivity", "Invalid uri " + uri);
                        content = null;
                    }
                }
                if (content != null) {
                    intent.putExtra("content", content);
                }

                routeIntent(intent);
                finish();
            }

        }
    }
}
