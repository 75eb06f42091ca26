/*
 * Tests of resuming partly watched titles. The server is seeded with a position recorded on
 * another device before the app signs in. The tests then drive the home page's Continue Watching
 * row, the banner, the player and the detail page with key presses and clicks. Positions go to and
 * from the server as hh:mm:ss strings, while the player's position comes from
 * MainSteps.watchAndClose, which skips 10 s and closes. A guest's playback is checked to reach the
 * player and the app's in-memory progress while no save request reaches the server.
 */
package com.lorvorio.hbo.tv.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.AppDriver;
import com.lorvorio.hbo.tv.MyApplication;
import com.lorvorio.hbo.tv.activity.player.PlayerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The continue-watching row, resuming in the player, the saved position, removal from the detail page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class ContinueWatchingTest {

    private AppDriver d;

    @After
    public void tearDown() {
        d.stop();
    }

    @Test
    public void theRowResumesInThePlayerAndClosingSavesThePosition() throws Exception {
        d = AppDriver.start();
        d.server.setSubscriptionActive(true);
        // The seeded position is 40 minutes, and the row shows "1h1m left". Together these imply a
        // 101-minute running time, since 101 − 40 = 61 min.
        d.server.watchOnAnotherDevice("m1004", "00:40:00", "incomplete");
        Activity main = d.signInFromStart();
        assertTrue(MainSteps.shows(main, "Continue Watching"));
        assertTrue(AppDriver.visibleTexts(main).contains("1h1m left"));

        // The result of this wait is not asserted. It only holds back the key presses until the
        // welcome-back view is gone.
        AppDriver.waitFor(() -> main.findViewById(R.id.cl_welcome_back).getVisibility() == View.GONE);
        // Right then down moves focus onto the m1004 tile. The banner names it and words the
        // remainder as "remaining", where the row says "left".
        AppDriver.press(main.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(AppDriver.waitFor(() -> MainSteps.bannerTitle(main, "home").equals(Arrays.asList("Midnight Orchard"))));
        assertEquals("1h1m remaining", ((TextView) MainSteps.page(main, "home").findViewById(R.id.tv_continue_watch)).getText().toString());

        AppDriver.press(main.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        // followKept keeps the player's controller, so watchAndClose can drive its lifecycle
        // through pause, stop and destroy.
        ActivityController<? extends Activity> player = AppDriver.followKept(main);
        assertTrue(player.get() instanceof PlayerActivity);
        long position = MainSteps.watchAndClose(player);
        // Resuming at 40 min is 2,400,000 ms, and the 10 s skip makes at least 2,410,000 ms. The
        // 2,420,000 bound allows less than 10 s of further playback.
        assertTrue(position >= 40 * 60000 + 10000 && position < 40 * 60000 + 20000);
        // The server keeps hh:mm:ss, so the prefix "00:40:1" accepts 00:40:10 through 00:40:19,
        // which matches the bounds on the position.
        assertTrue(AppDriver.waitFor(() -> d.server.resumeTime("m1004").startsWith("00:40:1")));
    }

    /** A title with 59 min 45 s left shows a full hour left in the row, not "60m". */
    @Test
    public void aTitleWithJustUnderAnHourLeftShowsOneHourLeftInTheRow() throws Exception {
        d = AppDriver.start();
        // With the 101-minute running time, 101:00 − 41:15 leaves 59:45. The row must show this as
        // 1h0m.
        d.server.watchOnAnotherDevice("m1004", "00:41:15", "incomplete");
        Activity main = d.signInFromStart();
        assertTrue(MainSteps.shows(main, "Continue Watching"));
        assertTrue(AppDriver.waitFor(() -> AppDriver.visibleTexts(main).contains("1h0m left")));
    }

    @Test
    public void aGuestsPlaybackSavesNothing() throws Exception {
        d = AppDriver.start();
        d.server.setConfig("signinforfreecontent", "false");
        Activity main = AppDriver.browseFromStart();
        assertTrue(MainSteps.shows(main, "Featured"));
        // Right, four downs and centre open the tile whose playback request names m1003, as the
        // request check below confirms.
        AppDriver.press(main.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN,
                KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        // The player ran and skipped forward 10 s, so both the returned position and the app's
        // progress holder reach at least 10,000 ms.
        assertTrue(MainSteps.watchAndClose(AppDriver.followKept(main)) >= 10000);
        assertTrue(MyApplication.updateProgress.getPosition() >= 10000);
        assertTrue(d.server.requests().stream().anyMatch(r -> r.startsWith("GET /v1/asset/playbackurl?contentId=m1003")));
        // A false result here means the wait ended without the continue-watch POST ever appearing
        // in the server's request log.
        assertFalse(AppDriver.waitFor(() -> d.server.requests().contains("POST /v1/continuewatch")));
    }

    @Test
    public void removingOnTheDetailPageDropsTheTitleFromTheRow() throws Exception {
        d = AppDriver.start();
        d.server.watchOnAnotherDevice("m1004", "00:40:00", "incomplete");
        Activity main = d.signInFromStart();
        assertTrue(MainSteps.shows(main, "Continue Watching"));
        Activity detail = AppDriver.openTile(main, "Midnight Orchard");
        // The supplier returns null until the remove control is shown, so waitFor hands back the
        // view only once it can be clicked.
        View remove = AppDriver.waitFor(() -> detail.findViewById(R.id.cl_delete_continue_watch).isShown() ? detail.findViewById(R.id.cl_delete_continue_watch) : null);
        remove.performClick();
        assertTrue(AppDriver.waitFor(() -> d.server.requests().stream().anyMatch(r -> r.startsWith("POST /v1/continuewatch/hide/"))));

        // Leaving Home and coming back makes the test check the row afresh. Since m1004 was the
        // only seeded title, the whole Continue Watching row should be gone.
        AppDriver.openMenuTab(main, "Movies");
        AppDriver.openMenuTab(main, "Home");
        assertTrue(AppDriver.waitFor(() -> !AppDriver.visibleTexts(main).contains("Continue Watching")));
    }
}
