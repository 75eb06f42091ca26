/*
 * Covers device-code sign-in raised by the player when a guest plays a title. The test browses as
 * a guest, opens the title's detail page and presses play. The player must then start
 * PlayerSignInActivity, which shows the server's code. After the code is confirmed and the result
 * is handed back by hand, the player must stay open and request the playback URL with the new
 * session token. The subscription is made active first, so playback can proceed once the guest is
 * signed in.
 */
package com.lorvorio.hbo.tv.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.AppDriver;
import com.lorvorio.hbo.tv.activity.player.PlayerSignInActivity;
import com.lorvorio.hbo.tv.utils.SharedPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** Device-code sign-in from the player: a guest plays a title that needs an account and signs in with the device code. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class PlayerSignInTest {

    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = AppDriver.start();
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    @Test
    public void signingInFromThePlayerLetsThePlayerGoOn() throws Exception {
        driver.server.setSubscriptionActive(true);
        Activity main = AppDriver.browseFromStart();
        // Runs work posted on the main looper with delays of up to 600 ms before the tile is
        // opened; the same is done before pressing play.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Activity detail = AppDriver.openTile(main, "Midnight Orchard");
        AppDriver.waitFor(() -> AppDriver.visibleTexts(detail).contains("Play"));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The click on the progress view is what starts the player from the detail page.
        detail.findViewById(R.id.pb_progress).performClick();
        Activity player = AppDriver.follow(detail);

        // The player itself starts the sign-in screen, which is why follow is called on the
        // player.
        Activity signIn = AppDriver.follow(player);
        assertEquals(PlayerSignInActivity.class, signIn.getClass());
        String code = AppDriver.waitFor(driver.server::lastActivationCode);
        AppDriver.waitFor(() -> AppDriver.visibleTexts(signIn).contains(code));
        assertTrue(AppDriver.visibleTexts(signIn).contains("Sign in to watch"));

        driver.server.confirmActivation(code);
        AppDriver.deliverResult(player, signIn);

        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(signIn).getResultCode());
        // The token is read after the result is delivered, and the playback URL request must carry
        // this exact value.
        String session = (String) SharedPrefs.getValue("session_token", "");
        assertTrue(AppDriver.waitFor(() -> driver.server.requests().stream().anyMatch(
                r -> r.startsWith("GET /v1/asset/playbackurl") && r.contains("sessionToken=" + session))));
        // The player keeps running after sign-in instead of finishing.
        assertFalse(player.isFinishing());
    }
}
