/*
 * Tests of the PIN gate that stands before playback when parental control is on with PIN 1234 and
 * a PG13 limit. Starting play from a detail page opens the player, which starts the PIN screen.
 * That screen's result is handed back with deliverResult, after which the player either gets its
 * ExoPlayer or finishes. The first test ticks the clock to show that an approval lasts across
 * plays until more than 30 minutes pass. The second covers a wrong PIN, the reset email and
 * cancelling with Back.
 */
package com.lorvorio.hbo.tv.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The player's PIN gate, its check, reset mail and cancel, and the approval kept until 30 minutes idle. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class PinVerifyTest {

    private static final String EMAIL = "viewer@example.com";

    /** The screens read the device clock that the looper's idle time advances (the app's common and player packages). */
    @Test
    @Config(instrumentedPackages = {"com.lorvorio.hbo.tv.common", "com.lorvorio.hbo.tv.fragment.player"})
    public void rightPinPlaysAndStaysApprovedUntilThirtyMinutesIdle() throws Exception {
        AppDriver d = AppDriver.start();
        d.server.setSubscriptionActive(true);
        // Parental control is on with PIN 1234 and a PG13 limit, and playing Harbor of Glass then
        // asks for the PIN.
        d.server.setParentalControl(EMAIL, true, "1234", "PG13");
        Activity detail = Steps.openDetail(d.signInFromStart(), "Harbor of Glass");

        Activity player = Steps.play(detail);
        Activity pin = Steps.follow(player);
        assertEquals("Harbor of Glass", ((TextView) pin.findViewById(R.id.tv_title)).getText().toString());
        Steps.typePin(pin, "1234");
        // The PIN screen's result is delivered to the player explicitly through AppDriver. Only
        // after that does the player create its ExoPlayer.
        AppDriver.deliverResult(player, pin);
        assertNotNull(AppDriver.waitFor(() -> Steps.exoPlayer(player)));
        // The PIN is checked by a validate request to the server, which shows up in its request
        // log.
        assertTrue(d.server.requests().contains("POST /v1/hbouser/parentalcontrol/validate"));
        Steps.click(player, R.id.iv_back);
        Steps.close(player);

        Activity again = Steps.play(detail);
        assertNotNull(AppDriver.waitFor(() -> Steps.exoPlayer(again)));
        // No activity was started on the second play, so the earlier approval still holds and no
        // PIN screen opens.
        assertNull(Shadows.shadowOf(again).getNextStartedActivity());
        Steps.click(again, R.id.iv_back);
        Steps.close(again);

        // 31 minutes passes the 30-minute idle limit.
        Steps.tick(31 * 60 * 1000);
        detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        Activity later = Steps.play(detail);
        // The next play starts the same PIN screen class again, which shows that the approval has
        // lapsed.
        assertEquals(pin.getClass(), Steps.follow(later).getClass());
        d.stop();
    }

    @Test
    public void wrongPinIsClearedResetMailsAndBackClosesThePlayer() throws Exception {
        AppDriver d = AppDriver.start();
        d.server.setSubscriptionActive(true);
        d.server.setParentalControl(EMAIL, true, "1234", "PG13");
        Activity player = Steps.play(Steps.openDetail(d.signInFromStart(), "Harbor of Glass"));
        Activity pin = Steps.follow(player);

        Steps.typePin(pin, "1111");
        TextView error = pin.findViewById(R.id.tv_pin_error);
        AppDriver.waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("Wrong PIN. Please try again.", error.getText().toString());
        // A wrong PIN empties the field, ready for a new try.
        assertEquals("", ((TextView) pin.findViewById(R.id.password_view)).getText().toString());

        // With the error showing, the PIN button opens the Reset PIN dialog.
        Steps.click(pin, R.id.btn_pin);
        Steps.waitForDialog(pin, "Reset PIN");
        Steps.clickInDialog(pin, "Send Email");
        // The supplier stays null until the server has recorded a mail. The first mail's "to"
        // field must be the signed-in user's email.
        assertEquals(EMAIL, AppDriver.waitFor(() -> d.server.mails().isEmpty() ? null
                : d.server.mails().get(0).get("to").getAsString()));
        AppDriver.waitFor(() -> "Email sent.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Email sent.", ShadowToast.getTextOfLatestToast());

        // Back cancels the PIN screen. The result delivered to the player finishes it before any
        // ExoPlayer exists.
        pin.onBackPressed();
        AppDriver.deliverResult(player, pin);
        assertTrue(player.isFinishing());
        assertNull(Steps.exoPlayer(player));
        d.stop();
    }
}
