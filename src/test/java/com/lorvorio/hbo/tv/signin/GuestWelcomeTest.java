/*
 * Covers the welcome screen that the launcher shows when nobody is signed in. The first test
 * checks that welcome shows the server's headline, body text and buttons, and fetches its hero
 * image from the server. Browse must then open home as a guest, with no session, while welcome
 * finishes. The second test opens the sign-in screen and backs out of it. It delivers the
 * cancelled result to welcome by hand, and welcome must stay open without starting anything.
 */
package com.lorvorio.hbo.tv.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.AppDriver;
import com.lorvorio.hbo.tv.activity.MainActivity;
import com.lorvorio.hbo.tv.activity.SignInActivity;
import com.lorvorio.hbo.tv.activity.SplashActivity;
import com.lorvorio.hbo.tv.utils.SharedPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The welcome screen the launcher shows when no one is signed in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class GuestWelcomeTest {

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
    public void welcomeShowsTheServersWordsAndBrowseOpensHomeAsGuest() throws Exception {
        Activity welcome = AppDriver.follow(AppDriver.launch(SplashActivity.class, AppDriver.launcherIntent()));
        assertTrue(AppDriver.waitFor(() -> AppDriver.visibleTexts(welcome).containsAll(Arrays.asList(
                "Stories for every evening", "Films, series and live channels in one place.", "Sign In", "Start browsing"))));
        // The hero image is loaded from the fake server, so its request proves the welcome content
        // came from there.
        assertTrue(AppDriver.waitFor(() -> driver.server.requests().contains("GET /img/welcome-1-hero.png")));

        SignInSteps.ok(welcome, R.id.btn_browse_hbo_go);
        Activity main = AppDriver.follow(welcome);

        assertEquals(MainActivity.class, main.getClass());
        // Welcome is finishing once home starts.
        assertTrue(welcome.isFinishing());
        assertEquals("", SharedPrefs.getValue("session_token", ""));
        // A guest's home shows Sign In among its menu entries, and no session token is stored.
        assertTrue(AppDriver.waitFor(() -> AppDriver.visibleTexts(main).containsAll(Arrays.asList("Sign In", "Home", "Settings"))));
    }

    @Test
    public void leavingTheSignInScreenWithoutSigningInStaysOnWelcome() throws Exception {
        Activity welcome = AppDriver.follow(AppDriver.launch(SplashActivity.class, AppDriver.launcherIntent()));
        SignInSteps.ok(welcome, R.id.btn_sign_in);
        Activity signIn = AppDriver.follow(welcome);
        assertEquals(SignInActivity.class, signIn.getClass());

        // Back must finish the sign-in screen with RESULT_CANCELED, which is then handed to
        // welcome explicitly.
        AppDriver.press(signIn.getWindow(), KeyEvent.KEYCODE_BACK);
        AppDriver.deliverResult(welcome, signIn);

        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(signIn).getResultCode());
        // Given a cancelled result, welcome starts no activity and stays open.
        assertNull(Shadows.shadowOf(welcome).getNextStartedActivity());
        assertFalse(welcome.isFinishing());
    }
}
