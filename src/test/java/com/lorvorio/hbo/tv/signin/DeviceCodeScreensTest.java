/*
 * Drives device-code sign-in from the guest menu's Settings and Live TV tabs against the fake
 * server. codeOnTab opens a tab, waits for the server to issue a code and for the page to show it,
 * and checks the activation address and QR view. Each test then confirms that code on the server
 * side, as a second device would. Settings must end in a MainActivity that shows the signed-in
 * profile, while Live TV stays on the same activity and replaces the code page with the guide.
 * setUp starts a fresh AppDriver for each test and tearDown stops it.
 */
package com.lorvorio.hbo.tv.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.AppDriver;
import com.lorvorio.hbo.tv.activity.MainActivity;
import com.lorvorio.hbo.tv.utils.SharedPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** Device-code sign-in from the home screen's menu: the device-code page of Settings and of Live TV for a guest. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class DeviceCodeScreensTest {

    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = AppDriver.start();
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /** A guest opens the menu tab; returns the code its sign-in page shows with the activation address and QR image. */
    private String codeOnTab(Activity main, String tab) throws Exception {
        AppDriver.openMenuTab(main, tab);
        // The code is taken from the server, not the screen, so the next wait proves the page
        // shows exactly the code the server handed out.
        String code = AppDriver.waitFor(driver.server::lastActivationCode);
        AppDriver.waitFor(() -> AppDriver.visibleTexts(main).contains(code));
        assertTrue(AppDriver.visibleTexts(main).contains("www.videoportal.example/#activate"));
        assertTrue(main.findViewById(R.id.iv_qr).isShown());
        return code;
    }

    @Test
    public void settingsSignInOpensHomeAgainSignedIn() throws Exception {
        Activity main = AppDriver.browseFromStart();
        driver.server.confirmActivation(codeOnTab(main, "Settings"));

        // Confirming the code must make main start another activity, which is asserted to be a
        // MainActivity showing the signed-in name and My List.
        Activity home = AppDriver.follow(main);

        assertEquals(MainActivity.class, home.getClass());
        // The default of "" stands for no stored session, so a non-empty value means sign-in wrote
        // a token.
        assertFalse(((String) SharedPrefs.getValue("session_token", "")).isEmpty());
        assertTrue(AppDriver.waitFor(() -> AppDriver.visibleTexts(home).contains("Ada")));
        assertTrue(AppDriver.visibleTexts(home).contains("My List"));
    }

    @Test
    public void liveTvSignInShowsTheChannelGuideInPlace() throws Exception {
        Activity main = AppDriver.browseFromStart();
        String code = codeOnTab(main, "Live TV");
        assertTrue(AppDriver.visibleTexts(main).contains("Sign in to watch Live TV"));

        driver.server.confirmActivation(code);

        assertTrue(AppDriver.waitFor(() -> AppDriver.visibleTexts(main).contains("Today")));
        // The code view is hidden and no activity was started, so Live TV signs in within the same
        // screen.
        assertFalse(main.findViewById(R.id.tv_code_number).isShown());
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
        assertFalse(((String) SharedPrefs.getValue("session_token", "")).isEmpty());
    }
}
