/*
 * Tests of the main screen's shell: the side-menu rows for a guest and for a signed-in user, the
 * server's live flag, switching tabs, Exit, and recreation after a configuration change.
 * MainSteps.menu reads the rows only once Exit is visible, so each list is the complete menu in
 * layout order. The recreation test walks the splash and welcome screens itself, which lets it
 * keep the main activity's controller and call recreate on it.
 */
package com.lorvorio.hbo.tv.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.AppDriver;
import com.lorvorio.hbo.tv.activity.SplashActivity;
import com.lorvorio.hbo.tv.fragment.main.HomeFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The main screen's side menu for a guest and for a signed-in user, tab switching, Exit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class MainShellTest {

    private AppDriver d;

    @After
    public void tearDown() {
        d.stop();
    }

    @Test
    public void guestMenuSwitchesTabsAndExitClosesTheApp() throws Exception {
        d = AppDriver.start();
        Activity main = AppDriver.browseFromStart();
        // A guest's first row is Sign In, and the menu has no My List row.
        assertEquals(Arrays.asList("Sign In", "Search", "Home", "Movies", "Series", "Kids & Family", "Live TV", "Settings", "Exit"),
                MainSteps.menu(main));
        assertTrue(MainSteps.shows(main, "Featured"));

        AppDriver.openMenuTab(main, "Movies");
        assertTrue(MainSteps.shows(main, "All Movies"));
        // Featured belongs to Home. Its absence shows that the Movies page replaced Home's page
        // rather than being added beside it.
        assertFalse(AppDriver.visibleTexts(main).contains("Featured"));

        // Exit is a menu row rather than a key. Opening it finishes the main activity.
        AppDriver.openMenuTab(main, "Exit");
        assertTrue(main.isFinishing());
    }

    @Test
    public void signedInMenuNamesTheUserAndOffersMyList() throws Exception {
        d = AppDriver.start();
        Activity main = d.signInFromStart();
        // The header shows the first name followed by " !". The menu's first row shows the name
        // alone, and My List sits between Live TV and Settings.
        assertEquals("Ada !", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals(Arrays.asList("Ada", "Search", "Home", "Movies", "Series", "Kids & Family", "Live TV", "My List", "Settings", "Exit"),
                MainSteps.menu(main));
    }

    @Test
    public void liveTvNeedsTheTerritorysLiveFlag() throws Exception {
        d = AppDriver.start();
        // The live flag is cleared before the app reaches the main screen. The menu is then built
        // without Live TV, and every other guest row keeps its order.
        d.server.setLiveFlag(false);
        Activity main = AppDriver.browseFromStart();
        assertEquals(Arrays.asList("Sign In", "Search", "Home", "Movies", "Series", "Kids & Family", "Settings", "Exit"),
                MainSteps.menu(main));
    }

    /** A main screen recreated by a configuration change shows Home once, with its rails. */
    @Test
    public void recreatedMainScreenKeepsASingleHomePageWithItsRails() throws Exception {
        d = AppDriver.start();
        // launch and follow go from the splash screen to the welcome screen without keeping a
        // controller. The browse button then opens main, and followKept keeps main's controller
        // for recreate.
        Activity welcome = AppDriver.follow(AppDriver.launch(SplashActivity.class, AppDriver.launcherIntent()));
        welcome.findViewById(R.id.btn_browse_hbo_go).performClick();
        ActivityController<? extends Activity> main = AppDriver.followKept(welcome);
        assertTrue(MainSteps.shows(main.get(), "Featured"));

        // Recreate destroys and rebuilds the activity. The count checks that exactly one
        // HomeFragment is attached afterwards, and the rails must load again.
        main.recreate();
        AppDriver.idle();
        assertEquals(1, ((FragmentActivity) main.get()).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).count());
        assertTrue(MainSteps.shows(main.get(), "Featured"));
    }
}
