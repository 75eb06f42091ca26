/*
 * Exercises the rating panel of Harbor of Glass's detail page against the fake server. openRating
 * opens the page, waits for the rate button to show, presses it and runs a frame, leaving the
 * rb_click stars focused. Tests move the stars with Left, confirm with Center, and read the
 * requests since a mark: a half-star rating is posted and read back on reopening, a zero rating or
 * a guest posts nothing, and Back closes the panel before the page. setUp and tearDown give each
 * test its own app.
 */
package com.lorvorio.hbo.tv.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RatingBar;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Rating a title on its detail page; a rating of 0 or a guest sends nothing; Back closes the panel first. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class RatingTest {

    private AppDriver d;

    @Before
    public void setUp() throws Exception {
        d = AppDriver.start();
    }

    @After
    public void tearDown() {
        d.stop();
    }

    /** Opens the title's page and its rating panel; returns the page. */
    private static Activity openRating(Activity main, String title) throws Exception {
        Activity page = DetailSteps.open(main, title);
        // Returns null until the rate button is visible, then the button itself.
        View rate = AppDriver.waitFor(() -> page.findViewById(R.id.cl_active_rating).getVisibility() == View.VISIBLE
                ? page.findViewById(R.id.cl_active_rating) : null);
        DetailSteps.press(rate);
        // The extra frame lets the panel move focus onto the stars before they are checked.
        DetailSteps.frame();
        return page;
    }

    private static RatingBar stars(Activity page) {
        return page.findViewById(R.id.rb_click);
    }

    @Test
    public void halfStarsChosenWithTheRemoteAreSentAndShownWhenThePageOpensAgain() throws Exception {
        Activity main = d.signInFromStart();
        Activity movie = openRating(main, "Harbor of Glass");
        assertEquals(View.VISIBLE, movie.findViewById(R.id.cl_click_rb).getVisibility());
        assertTrue(stars(movie).isFocused());
        // The panel opens at 5 stars.
        assertEquals(5f, stars(movie).getRating(), 0f);

        int asked = d.server.requests().size();
        // Three Lefts take 5 to 3.5, half a star each: 5 − 3 × 0.5.
        DetailSteps.key(movie, KeyEvent.KEYCODE_DPAD_LEFT);
        DetailSteps.key(movie, KeyEvent.KEYCODE_DPAD_LEFT);
        DetailSteps.key(movie, KeyEvent.KEYCODE_DPAD_LEFT);
        DetailSteps.key(movie, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(AppDriver.waitFor(() -> !DetailSteps.requests(d.server, asked, "POST /v1/hbouser/rating").isEmpty()));
        // Confirming the rating also closes the panel.
        assertEquals(View.GONE, movie.findViewById(R.id.cl_click_rb).getVisibility());

        // Finishing the first page makes the reopen build a fresh page that reads the rating back
        // from the server.
        movie.finish();
        Activity again = DetailSteps.open(main, "Harbor of Glass");
        assertTrue(AppDriver.waitFor(() -> again.findViewById(R.id.iv_active_rating).isSelected()));
        assertEquals(3.5f, stars(again).getRating(), 0f);
    }

    @Test
    public void aRatingOfZeroSendsNothing() throws Exception {
        Activity movie = openRating(d.signInFromStart(), "Harbor of Glass");
        // Ten half-star steps take the starting 5 down to 0.
        for (int i = 0; i < 10; i++) {
            DetailSteps.key(movie, KeyEvent.KEYCODE_DPAD_LEFT);
        }
        assertEquals(0f, stars(movie).getRating(), 0f);
        int asked = d.server.requests().size();
        DetailSteps.key(movie, KeyEvent.KEYCODE_DPAD_CENTER);
        // There is no request to wait for, so a wall-clock second passes to give any send time to
        // happen before asserting none did.
        long pressed = System.currentTimeMillis();
        AppDriver.waitFor(() -> System.currentTimeMillis() - pressed > 1000);
        assertEquals(View.GONE, movie.findViewById(R.id.cl_click_rb).getVisibility());
        // The bare "POST" prefix matches any post, not just ratings.
        assertTrue(DetailSteps.requests(d.server, asked, "POST").isEmpty());
    }

    @Test
    public void aGuestsPageAsksNoWatchListAndSendsNoRating() throws Exception {
        Activity main = AppDriver.browseFromStart();
        // Marked before the page opens, so its load requests count: a guest's page still reads the
        // rating but asks no watch list.
        int opened = d.server.requests().size();
        Activity movie = openRating(main, "Harbor of Glass");
        DetailSteps.key(movie, KeyEvent.KEYCODE_DPAD_CENTER);
        long pressed = System.currentTimeMillis();
        AppDriver.waitFor(() -> System.currentTimeMillis() - pressed > 1000);
        assertTrue(DetailSteps.requests(d.server, opened, "POST").isEmpty());
        assertTrue(DetailSteps.requests(d.server, opened, "GET /v1/hbouser/watchlist").isEmpty());
        assertFalse(DetailSteps.requests(d.server, opened, "GET /v1/hbouser/rating?contentId=m1002").isEmpty());
    }

    @Test
    public void backClosesTheRatingPanelBeforeThePage() throws Exception {
        Activity movie = openRating(d.signInFromStart(), "Harbor of Glass");
        // The first Back only closes the panel; the second finishes the page.
        DetailSteps.key(movie, KeyEvent.KEYCODE_BACK);
        assertEquals(View.GONE, movie.findViewById(R.id.cl_click_rb).getVisibility());
        assertFalse(movie.isFinishing());
        DetailSteps.key(movie, KeyEvent.KEYCODE_BACK);
        assertTrue(movie.isFinishing());
    }
}
