/*
 * Tests of the app's start against the server replacement. Each test gets a fresh AppDriver in
 * setUp and stops it in tearDown, sets server answers (territory, app versions) before launching
 * SplashActivity with the launcher intent, then checks three things: which activity the app starts
 * next, which dialog appears under its fragment tag, and which requests the server recorded.
 */
package com.lorvorio.hbo.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.view.KeyEvent;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.activity.MainActivity;
import com.lorvorio.hbo.tv.activity.SplashActivity;
import com.lorvorio.hbo.tv.activity.WelcomeActivity;
import com.lorvorio.hbo.tv.model.RegionConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.List;

/** Start-up, the update prompt and translations: from the launcher, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class StartupTest {

    /**
     * Replaced before every test; it holds the server whose recorded requests the checks read.
     */
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = AppDriver.start();
    }

    @After
    public void tearDown() {
        // The tests share one JVM, so stop must run after each test, or caches, the event bus and
        // the server would carry over into the next test.
        driver.stop();
    }

    private static SplashActivity launch() {
        return AppDriver.launch(SplashActivity.class, AppDriver.launcherIntent());
    }

    /**
     * Polls through AppDriver.waitFor, so it returns null once the 10 s run out without the tag.
     * The cast assumes the activity is a FragmentActivity.
     */
    private static DialogFragment dialog(Activity activity, String tag) throws Exception {
        return AppDriver.waitFor(() -> (DialogFragment) ((FragmentActivity) activity)
                .getSupportFragmentManager().findFragmentByTag(tag));
    }

    /**
     * A substring match against every recorded request line, so a path matches whatever its query
     * or method; false when nothing was requested.
     */
    private boolean requested(String path) {
        for (String request : driver.server.requests()) {
            if (request.contains(path)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void newUserLandsOnWelcomeAfterTheStartupChain() throws Exception {
        Activity welcome = AppDriver.follow(launch());

        assertTrue(welcome instanceof WelcomeActivity);
        // Each path is one request of the start-up chain; the path in the message names the
        // missing one when an assertion fails.
        for (String path : new String[] {"/v1/translation", "/v1/geog", "/v1/language", "signinforfreecontent",
                "/v1/dolbyConfig/check", "convivaandroidtv", "impressionandroidtv"}) {
            assertTrue(path, requested(path));
        }
    }

    @Test
    public void signedInUserLandsOnMain() throws Exception {
        driver.signInFromStart();

        // The second launch reuses the sign-in state left by the first session, and the test
        // asserts it skips Welcome.
        Activity next = AppDriver.follow(launch());

        assertTrue(next instanceof MainActivity);
    }

    @Test
    public void territoryOutsideTheWhitelistShowsTheDialogAndEnds() throws Exception {
        // Must be set before launch, because the splash reads the territory during start-up.
        driver.server.setTerritory("USA");
        SplashActivity splash = launch();

        DialogFragment dialog = dialog(splash, "no_support");
        assertNotNull(dialog);
        dialog.getDialog().findViewById(R.id.btn_next).performClick();
        AppDriver.idle();

        assertTrue(splash.isFinishing());
        // Finishing with no next activity means the app ends instead of going on to Welcome.
        assertNull(Shadows.shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void backOnTheSplashClearsTheRegion() throws Exception {
        SplashActivity splash = launch();
        RegionConfig region = RegionConfig.getInstance();

        splash.onBackPressed();

        // Compares identities: after Back, getInstance must hand out a new RegionConfig object.
        assertTrue(region != RegionConfig.getInstance());
    }

    @Test
    public void forcedUpdateShowsTheArtworkAndUpdateOpensTheStore() throws Exception {
        IntentFilter store = new IntentFilter(Intent.ACTION_VIEW);
        store.addCategory(Intent.CATEGORY_DEFAULT);
        store.addDataScheme("market");
        ComponentName storeApp = new ComponentName("com.example.store", "com.example.store.Details");
        // Registers an activity for market: links so the update button's intent resolves on the
        // Robolectric package manager.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(storeApp);
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(storeApp, store);
        driver.server.setAppVersions("r99.v1.0.0.00", "r99.v1.0.0.00");
        SplashActivity splash = launch();

        DialogFragment dialog = dialog(splash, "UpdateFullScreenDialog");
        ImageView artwork = dialog.getDialog().findViewById(R.id.update_full_screen_image);
        // An exact match on the recorded line, unlike requested, which matches substrings.
        assertTrue(AppDriver.waitFor(() -> driver.server.requests().contains("GET /img/update-required.png")));
        assertNotNull(AppDriver.waitFor(artwork::getDrawable));
        dialog.getDialog().findViewById(R.id.update_full_screen_btn1).performClick();

        Intent storeIntent = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals("market://details?id=com.example.tvapp", storeIntent.getDataString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void forcedUpdateBackQuits() throws Exception {
        driver.server.setAppVersions("r99.v1.0.0.00", "r99.v1.0.0.00");
        SplashActivity forced = launch();
        DialogFragment full = dialog(forced, "UpdateFullScreenDialog");
        // Only a key-down is dispatched; the dialog reacts to it without a key-up.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        full.getDialog().dispatchKeyEvent(back);
        AppDriver.idle();
        assertTrue(forced.isFinishing());
        assertNull(Shadows.shadowOf(forced).getNextStartedActivity());
    }

    @Test
    public void optionalUpdateLaterGoesOn() throws Exception {
        driver.server.setAppVersions("r99.v1.0.0.00", "r01.v1.0.0.00");
        SplashActivity optional = launch();
        DialogFragment text = dialog(optional, "UpdateDialogFragment");
        text.getDialog().findViewById(R.id.btn_next2).performClick();

        assertTrue(AppDriver.follow(optional) instanceof WelcomeActivity);
    }

    @Test
    public void translationsLandInTheDatabaseAndReplaceTheAppsWording() throws Exception {
        Activity welcome = AppDriver.follow(launch());
        List<?> rows = AppDriver.waitFor(() -> {
            List<?> list = MyApplication.getGreenDaoSession().getLanguageTranslationBeanDao().loadAll();
            // Returning null until exactly 12 rows exist keeps waitFor polling, so a different
            // count ends as null after 10 s and fails at 863.
            return list.size() == 12 ? list : null;
        });

        assertNotNull(rows);
        assertEquals("Start browsing", welcome.getString(R.string.browse_hbo_go));
        assertTrue(AppDriver.waitFor(() -> AppDriver.visibleTexts(welcome).contains("Start browsing")));
    }

    @Test
    public void cachedTranslationsSendNoSecondRequest() throws Exception {
        AppDriver.follow(launch());
        // Requests before this index belong to the first launch; the subList at 875 checks only
        // the second launch's requests.
        int before = driver.server.requests().size();

        AppDriver.follow(launch());

        for (String request : driver.server.requests().subList(before, driver.server.requests().size())) {
            assertTrue(request, !request.contains("/v1/translation"));
        }
    }
}
