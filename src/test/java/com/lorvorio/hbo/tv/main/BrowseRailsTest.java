/*
 * Robolectric tests of the browse pages on a simulated 960×540 TV screen. AppDriver starts the app
 * against its server, and MainSteps reads pages and the banner through fragment tags. Each test
 * may change the server's state before the app reaches the main screen, then checks visible texts,
 * the banner over a page's rails, and the activity that OK starts. Each test assigns its own
 * driver, and the After hook stops it.
 */
package com.lorvorio.hbo.tv.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.AppDriver;
import com.lorvorio.hbo.tv.activity.detail.SeriesDetailActivity;
import com.lorvorio.hbo.tv.bean.response.ContentBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** The rails of the browse pages, the banner that follows focus, a rail that fails, the banner rule. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class BrowseRailsTest {

    private AppDriver d;

    @After
    public void tearDown() {
        d.stop();
    }

    @Test
    public void focusFillsTheBannerAndOkOpensTheTitlesPage() throws Exception {
        d = AppDriver.start();
        Activity main = AppDriver.browseFromStart();
        // Waiting for the first rail's title means the home page has loaded before the banner is
        // read. On load, the banner already names that rail's first title.
        assertTrue(MainSteps.shows(main, "Featured"));
        assertEquals(Collections.singletonList("Harbor of Glass"), MainSteps.bannerTitle(main, "home"));

        // The banner changes only after focus moves, so waitFor polls until it names the newly
        // focused title instead of reading it once.
        AppDriver.press(main.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(AppDriver.waitFor(() -> MainSteps.bannerTitle(main, "home").equals(Collections.singletonList("Salt Road"))));
        assertEquals("A caravan crosses a salt desert, one market town at a time.",
                ((TextView) MainSteps.page(main, "home").findViewById(R.id.tv_desc)).getText().toString());

        // Robolectric records the started activity rather than running it, so the Intent's target
        // class and its serialized content extra are checked directly.
        AppDriver.press(main.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        Intent detail = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(SeriesDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("s2001", ((ContentBean) detail.getSerializableExtra("content")).getContentId());
    }

    @Test
    public void aRailThatFailsLeavesTheOthersOnThePage() throws Exception {
        d = AppDriver.start();
        // Only this one collection's request fails on the server. The rest of the home page is
        // expected to load around it.
        d.server.setCollectionFailing("large-screen-new-movies", true);
        Activity main = AppDriver.browseFromStart();
        // The wait for the Series rail makes sure rails have loaded before the test checks that
        // Featured is present and the failed rail's title is absent.
        assertTrue(AppDriver.waitFor(() -> AppDriver.visibleTexts(MainSteps.page(main, "home")).contains("Series")));
        assertTrue(AppDriver.visibleTexts(main).contains("Featured"));
        assertFalse(AppDriver.visibleTexts(main).contains("Fresh This Month"));
    }

    @Test
    public void theBannerFillsOnLoadOnlyWhenTheFirstRailHasMoreThanFourTitles() throws Exception {
        d = AppDriver.start();
        Activity main = AppDriver.browseFromStart();
        assertTrue(MainSteps.shows(main, "Featured"));
        assertEquals(Collections.singletonList("Harbor of Glass"), MainSteps.bannerTitle(main, "home"));

        // By the test's rule, the Series page's first rail holds too few titles to fill the banner
        // on load, so its title view shows no visible text.
        AppDriver.openMenuTab(main, "Series");
        assertTrue(MainSteps.shows(main, "New Episodes"));
        assertEquals(Collections.emptyList(), MainSteps.bannerTitle(main, "series"));
    }
}
