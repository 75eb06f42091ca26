/*
 * Robolectric tests on a landscape TV configuration that check which analytics events the screens
 * emit on their own and their parameters (country, attribution id, login status, location, label),
 * including the country gate and the impression switch. The nested Sent shadow replaces
 * FirebaseAnalytics.logEvent, so each event name and bundle goes into one static list instead of
 * the SDK. Each test drives the app through AppDriver and then queries that list by event name and
 * parameter. Because the list is static, tearDown must clear it after every test.
 */
package com.lorvorio.hbo.tv.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorvorio.hbo.tv.AppDriver;
import com.lorvorio.hbo.tv.MyApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/** The events the screens hand to the analytics SDK in a run from the start; the country and impression gates. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi", shadows = AnalyticsTest.Sent.class,
        instrumentedPackages = "com.google.firebase.analytics")
public class AnalyticsTest {

    /**
     * Each test assigns this before anything else, because tearDown calls stop on it
     * unconditionally.
     */
    private AppDriver d;

    @After
    public void tearDown() {
        // The list is static and outlives the test instance, so without this line one test's
        // events would satisfy the next test's lookups.
        Sent.events.clear();
        d.stop();
    }

    @Test
    public void screensSendTheirNameWithCountryAndAttributionIdButNotBeforeTheCountryIsKnown() throws Exception {
        d = AppDriver.start();
        AppDriver.browseFromStart();
        // The lambda yields the first screen_view whose screenName is the welcome screen, or null
        // while none has been recorded.
        Bundle welcome = AppDriver.waitFor(() -> Sent.find("screen_view", "screenName", "StreamBox Welcome"));
        assertEquals("SGP", welcome.getString("country_code"));
        assertEquals(AppsFlyerLib.getInstance().getAppsFlyerUID(MyApplication.appContext), welcome.getString("af_id"));
        // Guards the previous assertion, which would also pass if both sides were empty strings.
        assertFalse(welcome.getString("af_id").isEmpty());
        assertEquals("Guest", welcome.getString("login_status"));
        // The splash names its screen before the geo lookup has given the territory: dropped.
        assertNull(Sent.find("screen_view", "screenName", "StreamBox"));

        // This test never sets the impressionandroidtv config, so even after the delayed refresh
        // has had 1500 ms to run, no Content_Impression may appear.
        advance();
        assertTrue(Sent.named("Content_Impression").isEmpty());
    }

    @Test
    public void impressionsOfTheVisibleTilesAreSentOnceWhenTheSwitchIsOn() throws Exception {
        d = AppDriver.start();
        // The switch is set on the fake server before sign-in, so the app reads it when it loads
        // its config.
        d.server.setConfig("impressionandroidtv", "true");
        d.signInFromStart();
        // Each poll first advances the main looper by 1500 ms, so the delayed impression refresh
        // gets a chance to fire before the list is checked.
        AppDriver.waitFor(() -> { advance(); return !Sent.named("Content_Impression").isEmpty(); });
        List<Bundle> impressions = Sent.named("Content_Impression");
        Bundle first = impressions.get(0);
        assertEquals("SGP", first.getString("country_code"));
        assertEquals("Logged in", first.getString("login_status"));
        assertEquals("Home", first.getString("loc"));
        // The label must be some text, then " | ", then m or s followed by digits, for example
        // "Harbor of Glass | m1002".
        assertTrue(first.getString("event_label").matches(".+ \\| [ms]\\d+"));
        int sent = impressions.size();
        advance();
        assertEquals(sent, Sent.named("Content_Impression").size());
        // Mapping the labels into a set removes repeats, so equal sizes mean no tile was reported
        // twice; together with the unchanged count after a further 1500 ms, this shows each
        // impression is sent once.
        assertEquals(sent, new HashSet<>(impressions.stream().map(b -> b.getString("event_label")).collect(Collectors.toList())).size());
    }

    @Test
    public void openingLiveTvNamesTheChannelItShows() throws Exception {
        d = AppDriver.start();
        d.server.setSubscriptionActive(true);
        AppDriver.openMenuTab(d.signInFromStart(), "Live TV");
        // Live TV reports itself as a Navigation event whose video_category is "live"; the channel
        // name it carries is checked next.
        Bundle navigation = AppDriver.waitFor(() -> Sent.find("Navigation", "video_category", "live"));
        assertEquals("Orbit One", navigation.getString("livetv_channel_name"));
    }

    /** Lets the screens' delayed impression refresh run. */
    private static void advance() {
        // Runs every main-looper task that falls due within the next 1500 ms of the shadow clock.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
    }

    /** What the app hands to the analytics SDK, kept instead of sent. */
    @Implements(value = FirebaseAnalytics.class, isInAndroidSdk = false)
    public static class Sent {
        /**
         * Each entry is {event name, params bundle}. Copy-on-write means the streams in named
         * iterate over a snapshot, so an event logged during a query cannot cause a
         * ConcurrentModificationException.
         */
        static final List<Object[]> events = new CopyOnWriteArrayList<>();

        @Implementation
        protected void logEvent(String name, Bundle params) {
            // Replaces the real logEvent: the event is recorded here and nothing reaches the SDK.
            events.add(new Object[]{name, params});
        }

        static List<Bundle> named(String name) {
            // Keeps recording order, so index 0 is the earliest event with that name.
            return events.stream().filter(e -> name.equals(e[0])).map(e -> (Bundle) e[1]).collect(Collectors.toList());
        }

        static Bundle find(String name, String key, String value) {
            // Returns null when nothing matches. A bundle that lacks the key gives null from
            // getString, and value.equals(null) is false, so such a bundle is skipped.
            return named(name).stream().filter(b -> value.equals(b.getString(key))).findFirst().orElse(null);
        }
    }
}
