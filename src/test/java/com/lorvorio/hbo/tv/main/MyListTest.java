/*
 * Tests of the My List tab for a signed-in user. One test adds a title from its detail page, opens
 * My List, enters edit mode and removes the title through a confirmation dialog. The other test
 * seeds the list on the server and answers No. askToRemove holds the shared key path and checks
 * the dialog's texts. Removal is proven by a PATCH in the server's request log and by the empty
 * page with suggestions.
 */
package com.lorvorio.hbo.tv.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** My List fed by the detail page's button; Edit, then OK on a title asks, and only "Yes" removes it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class MyListTest {

    private AppDriver d;

    @After
    public void tearDown() {
        d.stop();
    }

    @Test
    public void aTitleAddedOnItsPageIsListedAndRemovedInEditMode() throws Exception {
        d = AppDriver.start();
        Activity main = d.signInFromStart();
        Activity detail = AppDriver.openTile(main, "Harbor of Glass");
        // The wait's result is not asserted. It only delays the click until the My List button is
        // shown.
        AppDriver.waitFor(() -> detail.findViewById(R.id.cl_mylist).isShown());
        detail.findViewById(R.id.cl_mylist).performClick();
        // Adding the title is confirmed by the POST in the server's request log rather than by any
        // change on screen.
        assertTrue(AppDriver.waitFor(() -> d.server.requests().contains("POST /v1/hbouser/watchlist")));
        // Back finishes the detail page and returns to the main screen, which is still open
        // underneath.
        AppDriver.press(detail.getWindow(), KeyEvent.KEYCODE_BACK);
        assertTrue(detail.isFinishing());

        AppDriver.openMenuTab(main, "My List");
        assertTrue(MainSteps.shows(main, "Edit"));
        // The exact page texts are the header, Edit, and the one title just added.
        assertEquals(Arrays.asList("My List", "Edit", "Harbor of Glass"), AppDriver.visibleTexts(MainSteps.page(main, "myList")));
        Dialog ask = askToRemove(main);
        // Centre with focus left untouched answers Yes, as the PATCH that follows shows.
        AppDriver.press(ask.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(AppDriver.waitFor(() -> d.server.requests().stream().anyMatch(r -> r.startsWith("PATCH /v1/hbouser/watchlist/"))));
        // With its only title removed, the page shows the empty message together with a
        // Suggestions rail.
        assertTrue(MainSteps.shows(main, "Your list is empty."));
        assertTrue(AppDriver.visibleTexts(main).contains("Suggestions"));
    }

    @Test
    public void answeringNoKeepsTheTitle() throws Exception {
        d = AppDriver.start();
        // The title is seeded on the server before sign-in, so My List already holds it, shown as
        // Harbor of Glass.
        d.server.addToWatchListOnAnotherDevice("m1002");
        Activity main = d.signInFromStart();
        AppDriver.openMenuTab(main, "My List");
        assertTrue(MainSteps.shows(main, "Edit"));
        Dialog ask = askToRemove(main);
        // Right moves focus from Yes to No, and centre then closes the dialog.
        AppDriver.press(ask.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(ask.isShowing());
        // This wait has to run out. A PATCH seen at any point during it fails the test.
        assertFalse(AppDriver.waitFor(() -> d.server.requests().stream().anyMatch(r -> r.startsWith("PATCH /v1/hbouser/watchlist/"))));
        assertTrue(AppDriver.visibleTexts(MainSteps.page(main, "myList")).contains("Harbor of Glass"));
    }

    /** From the menu into the grid, up to Edit, OK (edit mode), down to the title, OK: the dialog asking to remove it. */
    private static Dialog askToRemove(Activity main) throws Exception {
        // Right enters the grid from the menu, up reaches Edit, and centre turns on edit mode,
        // which relabels Edit as Done.
        AppDriver.press(main.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(AppDriver.visibleTexts(main).contains("Done"));
        AppDriver.press(main.getWindow(), KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        // The dialog is taken as the most recent one Robolectric has recorded, which is the one
        // centre just opened.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("Harbor of Glass", "Remove this title from My List?", "Yes", "No"),
                AppDriver.visibleTexts(ask.getWindow().getDecorView()));
        return ask;
    }
}
