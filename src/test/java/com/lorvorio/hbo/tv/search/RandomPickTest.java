/*
 * Robolectric test of search's random-pick card, driven from a signed-in home screen. It opens the
 * card and checks the title, the duration and the lucky request sent for the SGP territory. Next
 * fetches another pick, and two quick Watch presses start the player just once. The thumbnail
 * opens the detail page of the title the card shows.
 */
package com.lorvorio.hbo.tv.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.AppDriver;
import com.lorvorio.hbo.tv.activity.player.PlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Search's random pick, its Next, Watch (repeated presses dropped) and thumbnail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class RandomPickTest {

    /**
     * Counts recorded server requests whose line starts with the prefix, such as a method and
     * path.
     */
    private long count(AppDriver d, String prefix) {
        return d.server.requests().stream().filter(r -> r.startsWith(prefix)).count();
    }

    @Test
    public void randomPickShowsTitleNextWatchAndDetail() throws Exception {
        AppDriver d = AppDriver.start();
        Activity main = d.signInFromStart();
        AppDriver.waitFor(() -> AppDriver.tileWith(main.getWindow().getDecorView(), "Search")).performClick();
        AppDriver.waitFor(() -> AppDriver.visibleTexts(main).contains("Random Pick"));
        main.findViewById(R.id.cl_random).performClick();

        // The card is the latest dialog Robolectric has seen shown.
        Dialog card = AppDriver.waitFor(ShadowDialog::getLatestDialog);
        ViewGroup root = (ViewGroup) card.findViewById(R.id.cl_random_panel).getParent();
        // The loading overlay is taken as the last child of the panel's parent, drawn over the
        // rest.
        View loading = root.getChildAt(root.getChildCount() - 1);
        TextView title = card.findViewById(R.id.tv_title);
        AppDriver.waitFor(() -> loading.getVisibility() == View.GONE);
        assertTrue(title.length() > 0);
        assertTrue(((TextView) card.findViewById(R.id.tv_duration)).length() > 0);
        // One lucky request so far, for territory SGP, from opening the card.
        assertEquals(1, count(d, "GET /v1/randomsearch/lucky?territory=SGP"));

        card.findViewById(R.id.tv_next).performClick();
        // Next shows the loading overlay at once, before its second request completes.
        assertEquals(View.VISIBLE, loading.getVisibility());
        AppDriver.waitFor(() -> loading.getVisibility() == View.GONE);
        assertEquals(2, count(d, "GET /v1/randomsearch/lucky"));

        // A second later Watch plays; a second press at once is dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Each call pops one started intent, so the loop empties whatever was started before
        // Watch.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // only what the card starts from here on counts
        }
        card.findViewById(R.id.tv_watch).performClick();
        card.findViewById(R.id.tv_watch).performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        // The second Watch press started nothing, so exactly one PlayerActivity was started.
        assertNull(shadowOf(main).getNextStartedActivity());

        card.findViewById(R.id.iv_thumb).performClick();
        Activity detail = AppDriver.follow(main);
        assertTrue(detail.getClass().getSimpleName().endsWith("DetailActivity"));
        // The detail page shows the same title the card displayed.
        assertTrue(AppDriver.waitFor(() -> AppDriver.visibleTexts(detail).contains(title.getText().toString())));
        d.stop();
    }
}
