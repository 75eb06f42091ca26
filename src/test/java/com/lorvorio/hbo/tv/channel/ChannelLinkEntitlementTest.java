/*
 * Robolectric tests of where a chosen home-screen programme leads, depending on entitlement. Each
 * test starts AppDriver in setUp and stops it in tearDown. Each test reuses
 * HomeScreenChannelTest.runChannelJobs to fill the channel and HomeScreenChannelTest.choose to
 * open a programme's link. One path starts signed out from a fresh launch; the other starts with
 * an active subscription and the main screen already running.
 */
package com.lorvorio.hbo.tv.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;

import com.lorvorio.hbo.tv.AppDriver;
import com.lorvorio.hbo.tv.activity.MainActivity;
import com.lorvorio.hbo.tv.activity.SplashActivity;
import com.lorvorio.hbo.tv.activity.player.PlayerActivity;
import com.lorvorio.hbo.tv.bean.response.ContentBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.List;

/** Home-screen channel rules: a chosen home-screen programme plays when it is free or the viewer subscribes (else its detail page opens). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class ChannelLinkEntitlementTest {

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
    public void freeProgrammePlaysWithoutSignIn() throws Exception {
        AppDriver.follow(AppDriver.launch(SplashActivity.class, AppDriver.launcherIntent()));
        List<ContentValues> programmes = HomeScreenChannelTest.runChannelJobs();
        // Index 3 is the fourth programme from the feed, the one whose link ends in "/true" in
        // HomeScreenChannelTest.
        assertEquals("Paper Comets", programmes.get(3).getAsString("title"));

        Activity screen = HomeScreenChannelTest.choose(programmes.get(3));
        // Follows at most three screens that each started, stopping early as soon as the player is
        // reached; if playback is not reached within three hops, the next assertion fails.
        for (int i = 0; i < 3 && !(screen instanceof PlayerActivity); i++) {
            screen = AppDriver.follow(screen);
        }
        assertTrue(screen instanceof PlayerActivity);
        assertEquals("m1003", ((ContentBean) screen.getIntent().getSerializableExtra("content_bean")).getContentId());
    }

    @Test
    public void subscriberPlaysProgrammeFromTheRunningApp() throws Exception {
        driver.server.setSubscriptionActive(true);
        // Sign-in returns the running main screen, which the link must reuse instead of starting a
        // new one.
        Activity main = driver.signInFromStart();
        List<ContentValues> programmes = HomeScreenChannelTest.runChannelJobs();
        assertEquals("Harbor of Glass", programmes.get(0).getAsString("title"));

        Activity link = HomeScreenChannelTest.choose(programmes.get(0));
        // The link screen's outgoing intent must target MainActivity; it is handed to the existing
        // main screen as a new intent rather than starting a second one.
        assertEquals(MainActivity.class.getName(), AppDriver.deliverNewIntent(link, main).getComponent().getClassName());
        // The lambda yields the next activity main started, or null until there is one.
        Intent player = AppDriver.waitFor(() -> Shadows.shadowOf(main).getNextStartedActivity());
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("m1002", ((ContentBean) player.getSerializableExtra("content_bean")).getContentId());
    }
}
