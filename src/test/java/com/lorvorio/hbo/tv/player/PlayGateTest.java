/*
 * Robolectric tests that drive the app through AppDriver against its stub server and check which
 * gate stops Play on a detail page. Each test starts its own driver and changes account flags on
 * the server between presses of Play. It then reads whichever dialog, started activity or
 * ExoPlayer results. Flags carry over within a test, so the order of steps matters: each later
 * gate is only reached once the earlier gate's flag is switched off.
 */
package com.lorvorio.hbo.tv.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.android.exoplayer2.Player;
import com.lorvorio.hbo.tv.AppDriver;
import com.lorvorio.hbo.tv.activity.parentalcontrol.PINSettingActivity;
import com.lorvorio.hbo.tv.activity.parentalcontrol.PINVerifyActivity;
import com.lorvorio.hbo.tv.activity.player.PlayerSignInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The player's gates (survey 1.G items 2, 3 and 6) in the order the player checks them; the first, no session, is
 * signin/PlayerSignInTest's way in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class PlayGateTest {

    /**
     * Account key passed to the server's per-account setters for status, parental control and
     * birth date.
     */
    private static final String EMAIL = "viewer@example.com";
    /** 2020-01-01: a viewer under 21. */
    private static final String CHILD_BIRTH_DATE = "1577836800000";

    @Test
    public void guestsFreeTitleAsksToSignInWhileTrailerPlaysAtOnce() throws Exception {
        // A guest path: browseFromStart opens the home screen without signing in.
        AppDriver d = AppDriver.start();
        Activity detail = Steps.openDetail(AppDriver.browseFromStart(), "Paper Comets");
        Activity free = Steps.play(detail);
        // waitFor polls until the shadow reports a started intent, returning it once it is
        // non-null.
        Intent next = AppDriver.waitFor(() -> Shadows.shadowOf(free).getNextStartedActivity());
        assertEquals(PlayerSignInActivity.class.getName(), next.getComponent().getClassName());

        // The trailer tile sits in this row; the 100 ms tick lets the row settle before the tile
        // is opened from the same detail page.
        AppDriver.focusRow(detail, "Trailers & Extras");
        Steps.tick(100);
        Activity trailer = Steps.play(Steps.openDetail(detail, "Paper Comets - Trailer"));
        Player exo = AppDriver.waitFor(() -> Steps.exoPlayer(trailer));
        // The trailer streams from its own asset path on the stub server, with no sign-in screen
        // in between.
        assertEquals(d.server.baseUrl() + "/video/vod/p1003/master.m3u8", exo.getCurrentMediaItem().playbackProperties.uri.toString());
        // No playback-URL request is made for contentId m1003, so the trailer is played without
        // asking for the main title's URL.
        assertFalse(d.server.requests().stream().anyMatch(r -> r.startsWith("GET /v1/asset/playbackurl?contentId=m1003")));
        d.stop();
    }

    @Test
    public void holdThenInactiveThenForcedPinThenViewerLimit() throws Exception {
        AppDriver d = AppDriver.start();
        Activity detail = Steps.openDetail(d.signInFromStart(), "Harbor of Glass");
        // Hold status and forced parental control are set together, so the first dialog shows
        // which gate the player checks first.
        d.server.setAccountStatus(EMAIL, "Hold");
        d.server.setForceParentalControl("ORBIT_WEB", true);

        List<String> hold = Steps.waitForDialog(Steps.play(detail), "Resume Subscription");
        // Hold wins: the inactive-subscription text is absent, so the account status is checked
        // before the subscription.
        assertFalse(hold.contains("Subscribe to watch this title."));

        d.server.setAccountStatus(EMAIL, "Active");
        Activity inactive = Steps.play(detail);
        // With the account active but the subscription still inactive, the subscription gate fires
        // ahead of the forced-PIN one.
        assertFalse(Steps.waitForDialog(inactive, "Subscribe to watch this title.")
                .contains("Please create your parental control PIN first."));

        d.server.setSubscriptionActive(true);
        // Now only forced parental control on the ORBIT_WEB key is left, so Play asks for a PIN to
        // be created.
        Activity forced = Steps.play(detail);
        Steps.waitForDialog(forced, "Please create your parental control PIN first.");
        Steps.clickInDialog(forced, "OK");
        assertEquals(PINSettingActivity.class.getName(),
                Shadows.shadowOf(forced).getNextStartedActivity().getComponent().getClassName());

        d.server.setForceParentalControl("ORBIT_WEB", false);
        d.server.setViewerLimitReached(true);
        // The viewer limit is the last gate: OK on its dialog finishes the player before any
        // ExoPlayer is built.
        Activity full = Steps.play(detail);
        Steps.waitForDialog(full, "The maximum number of viewers on this account has been reached. Please try again later.");
        Steps.clickInDialog(full, "OK");
        assertTrue(full.isFinishing());
        assertNull(Steps.exoPlayer(full));
        d.stop();
    }

    @Test
    public void age21RuleThenRatingAgainstLevel() throws Exception {
        AppDriver d = AppDriver.start();
        // All flags are set before sign-in so the signed-in session already carries the PG13
        // level, PIN and child birth date.
        d.server.setSubscriptionActive(true);
        d.server.setParentalControl(EMAIL, true, "1234", "PG13");
        d.server.setDateOfBirth(EMAIL, CHILD_BIRTH_DATE);
        Activity main = d.signInFromStart();

        Activity adult = Steps.play(Steps.openDetail(main, "Midnight Orchard"));
        Steps.waitForDialog(adult, "This title is rated for viewers aged 21 and over.");
        // The 21-and-over rule blocks outright: a dialog shows and no PIN screen is started.
        assertNull(Shadows.shadowOf(adult).getNextStartedActivity());

        Activity below = Steps.play(Steps.openDetail(main, "The Lantern Keeper"));
        // A title at or below the PG13 level plays without asking for the PIN.
        assertNotNull(AppDriver.waitFor(() -> Steps.exoPlayer(below)));
        assertNull(Shadows.shadowOf(below).getNextStartedActivity());

        Activity above = Steps.play(Steps.openDetail(main, "Harbor of Glass"));
        // A title above the level starts PINVerifyActivity instead of building a player.
        Intent pin = AppDriver.waitFor(() -> Shadows.shadowOf(above).getNextStartedActivity());
        assertEquals(PINVerifyActivity.class.getName(), pin.getComponent().getClassName());
        assertNull(Steps.exoPlayer(above));
        d.stop();
    }
}
