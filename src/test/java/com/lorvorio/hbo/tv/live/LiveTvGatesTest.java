/*
 * Checks Live TV's entry gates against the fake server's switches: the subscription (left unset in
 * the first test), the viewer limit, and an off-air empty line-up. Each test starts the app
 * itself; tearDown first restores the global Rx scheduler handlers that LiveSteps.openLiveTv
 * replaced, then stops the app.
 */
package com.lorvorio.hbo.tv.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.AppDriver;
import com.lorvorio.hbo.tv.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** Live TV's gates: the subscription, the viewer limit, an empty line-up. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class LiveTvGatesTest {

    private AppDriver d;

    @After
    public void tearDown() {
        // The Rx handlers are global, so they are cleared before the next test; with no clock
        // held, clearing them again is harmless.
        LiveSteps.releaseRxClock();
        d.stop();
    }

    @Test
    public void withoutSubscriptionTheGuideShowsButNoChannelPlays() throws Exception {
        d = AppDriver.start();
        Activity main = d.signInFromStart();
        LiveSteps.openLiveTv(main);

        assertTrue(LiveSteps.dialogTexts().contains(main.getString(R.string.subscribe_first)));
        // The guide still shows ch-01's first programme, read straight from the server.
        assertTrue(AppDriver.visibleTexts(main).contains(LiveSteps.firstTitle(d, "ch-01")));
        // No play address is ever asked for.
        assertTrue(d.server.requests().stream().noneMatch(r -> r.contains("/v1/asset/liveplaybackurl")));
        assertNull(LiveSteps.playing(main));
    }

    @Test
    public void theViewerLimitShowsTheMaximumViewersMessage() throws Exception {
        d = AppDriver.start();
        d.server.setSubscriptionActive(true);
        d.server.setViewerLimitReached(true);
        Activity main = d.signInFromStart();
        LiveSteps.openLiveTv(main);

        assertTrue(LiveSteps.dialogTexts().contains(main.getString(R.string.maximum_number_viewers)));
        assertNull(LiveSteps.playing(main));
    }

    @Test
    public void anEmptyLineUpRestartsTheApp() throws Exception {
        d = AppDriver.start();
        Activity main = d.signInFromStart();
        // Switched after sign-in so only the Live TV load meets the empty line-up.
        d.server.setLiveOffAir(true);
        AppDriver.openMenuTab(main, "Live TV");

        Intent next = AppDriver.waitFor(() -> Shadows.shadowOf(main).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The app restarts MainActivity as a new task that clears the old one.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
    }
}
