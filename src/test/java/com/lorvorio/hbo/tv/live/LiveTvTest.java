package com.lorvorio.hbo.tv.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.schedulers.TestScheduler;

/** From the start, the menu's Live TV plays the first channel under its guide. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class LiveTvTest {

    private AppDriver d;

    @After
    public void tearDown() {
        LiveSteps.releaseRxClock();
        d.stop();
    }

    @Test
    public void liveTvPlaysTheFirstChannelUnderItsGuide() throws Exception {
        d = AppDriver.start();
        d.server.setSubscriptionActive(true);
        Activity main = d.signInFromStart();
        List<String> today = LiveSteps.serverSchedule(d, "ch-01").get(0);

        TestScheduler clock = LiveSteps.openLiveTv(main);

        // The guide: both channels, and the first one's programmes of today from the one on air (it plays) on.
        assertNotNull(LiveSteps.channel(main, 1));
        List<String> shown = LiveSteps.shownTimes(main);
        assertEquals(today.subList(0, shown.size()), shown);
        View onAir = LiveSteps.epgRows(main).getChildAt(0);
        assertEquals(LiveSteps.firstTitle(d, "ch-01"), ((TextView) onAir.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, onAir.findViewById(R.id.play).getVisibility());
        // The first channel plays, and the player's state reaches the screen: the wheel turns while it buffers.
        assertEquals(d.server.baseUrl() + "/video/live/ch-01/master.m3u8", AppDriver.waitFor(() -> LiveSteps.playing(main)));
        // The recommendations beside it are those of the programme on air.
        String product = LiveSteps.firstProduct(d, "ch-01");
        assertTrue(d.server.requests().stream().anyMatch(r -> r.contains("/list?productId=" + product + "&")));
        View screen = (View) main.findViewById(R.id.player_view).getParent();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.progress_bar).getVisibility());
        // Within 3 s the menu steps aside for the full-screen channel.
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        AppDriver.idle();
        assertEquals(View.INVISIBLE, main.findViewById(R.id.rv_menu_bar).getVisibility());
    }
}
