/*
 * Covers the start on an IPTV box where the box already holds a subscriber account. The test adds
 * that account to Robolectric's AccountManager shadow before splash launches. Splash must then
 * show a welcome dialog with an entitlement button, and pressing OK on that button twice must
 * still send only one validation request. The server's answer for this subscriber leads to
 * JwtNoIndiHomeWelcomeActivity, which shows only the inactive-subscription message.
 */
package com.lorvorio.hbo.tv.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.view.KeyEvent;

import androidx.fragment.app.DialogFragment;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.AppDriver;
import com.lorvorio.hbo.tv.activity.SplashActivity;
import com.lorvorio.hbo.tv.activity.jwt.JwtNoIndiHomeWelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** On an IPTV operator's box, whose subscriber is signed in to the box, the app greets the subscriber. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class IptvWelcomeTest {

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
    public void theWelcomeDialogChecksEntitlementsOnceAndShowsTheOperatorsAnswer() throws Exception {
        // The account type and name given here are what splash finds on the box; no app session
        // exists at this point.
        Shadows.shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()))
                .addAccount(new Account("CUST-1001", "com.lorvorio.hbo.tv.iptv"));
        Activity splash = AppDriver.launch(SplashActivity.class, AppDriver.launcherIntent());

        DialogFragment dialog = SignInSteps.dialog(splash);
        // The dialog's content loads asynchronously, so the button is awaited before its text and
        // focus are used.
        AppDriver.waitFor(() -> dialog.getDialog().findViewById(R.id.check_my_entitlements).isShown());
        assertTrue(SignInSteps.texts(dialog).containsAll(Arrays.asList(
                "Stories for every evening", "Films, series and live channels in one place.", "Check My Entitlements")));
        SignInSteps.ok(dialog, R.id.check_my_entitlements);
        // A second OK press right after the first checks that a repeated press sends no further
        // request.
        AppDriver.press(dialog.getDialog().getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);

        Activity next = AppDriver.follow(splash);
        // The button stays disabled after the check, which is what makes the second press
        // harmless.
        assertFalse(dialog.getDialog().findViewById(R.id.check_my_entitlements).isEnabled());
        assertEquals(1, SignInSteps.requests(driver.server, "POST /v1/hbouser/validateOperatorJWT"));
        assertEquals(JwtNoIndiHomeWelcomeActivity.class, next.getClass());
        // equals rather than containsAll: the screen must show this one message and nothing else.
        assertTrue(AppDriver.waitFor(() -> AppDriver.visibleTexts(next).equals(Arrays.asList(
                "Your subscription is not active. Subscribe to start watching."))));
    }
}
