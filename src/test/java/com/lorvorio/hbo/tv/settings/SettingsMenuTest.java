/*
 * Tests the settings menu's rows (signed in or out, with one language or several) and the language
 * page. It also holds the static helpers that the other settings tests use: settingsSignedOut
 * reaches Settings from the launcher without signing in, openSettings opens it from a main
 * activity, and menu reads its rows. menu and rowOf read only the RecyclerView children that are
 * currently laid out, matching rows by their name text.
 */
package com.lorvorio.hbo.tv.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.AppDriver;
import com.lorvorio.hbo.tv.activity.MainActivity;
import com.lorvorio.hbo.tv.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The settings menu (signed in or out, one language or more) and the language page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class SettingsMenuTest {

    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = AppDriver.start();
    }

    @After
    public void tearDown() throws Exception {
        driver.stop();
    }

    /** Launcher, Welcome, "Start browsing" (no sign-in), then the main menu's Settings. */
    static Activity settingsSignedOut() throws Exception {
        // Launches the splash with the launcher intent and follows the activity it starts, which
        // is the welcome page.
        Activity welcome = AppDriver.follow(AppDriver.launch(SplashActivity.class, AppDriver.launcherIntent()));
        welcome.findViewById(R.id.btn_browse_hbo_go).performClick();
        return openSettings(AppDriver.follow(welcome));
    }

    static Activity openSettings(Activity main) throws Exception {
        // The tile's text is looked up from the app's resources, so it still matches after the
        // language has changed.
        AppDriver.waitFor(() -> AppDriver.tileWith(main.getWindow().getDecorView(), main.getString(R.string.settings))).performClick();
        // The first row is "Settings" itself, so more than one row means the entries are bound.
        AppDriver.waitFor(() -> menu(main).size() > 1);
        return main;
    }

    /** The settings menu's rows, as shown. */
    static List<String> menu(Activity main) {
        List<String> rows = new ArrayList<>();
        ViewGroup list = main.findViewById(R.id.rv_settings_menu);
        // A missing list, or one with no attached children, gives an empty list, so callers can
        // keep polling.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_bar_name)).getText().toString());
        }
        return rows;
    }

    @Test
    public void signedInMenuHasAccountAndLanguage() throws Exception {
        Activity main = openSettings(driver.signInFromStart());
        assertEquals(Arrays.asList("Settings", "Account", "Language", "App Info", "Help", "Privacy Policy", "Terms of Use"),
                menu(main));
    }

    @Test
    public void signedOutMenuWithOneLanguageHasSignInAndSubscribeButNoLanguage() throws Exception {
        // Configures the fake server to offer a single language, and with it the menu has no
        // Language row.
        driver.server.setLanguages("default", "en");
        Activity main = settingsSignedOut();
        assertEquals(Arrays.asList("Settings", "Sign In", "Subscribe", "App Info", "Help", "Privacy Policy", "Terms of Use"),
                menu(main));
    }

    @Test
    public void choosingALanguageRestartsTheAppInIt() throws Exception {
        Activity main = settingsSignedOut();
        AppDriver.focusRow(main, "Language");
        View english = AppDriver.waitFor(() -> rowOf(main, "English"));
        // The selected state marks the language currently in use.
        assertTrue("the current language is preselected", english.isSelected());
        assertFalse(rowOf(main, "简体中文").isSelected());

        // Records the log size here so that only requests made after the switch are searched at
        // 497.
        int before = driver.server.requests().size();
        rowOf(main, "简体中文").performClick();
        // Choosing a language starts MainActivity in a new, cleared task. Robolectric only records
        // that start, so 495 launches it by hand.
        Intent restart = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        Activity again = openSettings(AppDriver.launch(MainActivity.class, restart));
        assertTrue("the restarted app asks for its content in the new language", AppDriver.waitFor(() ->
                driver.server.requests().subList(before, driver.server.requests().size()).toString().contains("lang=zh-Hans")));
        AppDriver.focusRow(again, "Language");
        assertTrue(AppDriver.waitFor(() -> rowOf(again, "简体中文")).isSelected());
        assertFalse(rowOf(again, "English").isSelected());
    }

    private static View rowOf(Activity main, String text) {
        ViewGroup grid = main.findViewById(R.id.rv_language);
        // Returns null while the grid or the row is missing, so waitFor keeps polling.
        for (int i = 0; grid != null && i < grid.getChildCount(); i++) {
            View row = grid.getChildAt(i);
            if (text.equals(((TextView) row.findViewById(R.id.tv_language_name)).getText().toString())) {
                return row;
            }
        }
        return null;
    }
}
