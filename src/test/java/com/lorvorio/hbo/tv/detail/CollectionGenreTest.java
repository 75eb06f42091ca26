/*
 * Drives the collection and genre pages through a running app and its fake server; each test gets
 * a fresh AppDriver in setUp and stops it in tearDown, so server switches and request lists start
 * empty per test. openTerm signs in, opens Search and follows a curated term to its page. chip
 * presses a genre chip and waits for a title known to belong to the result, and grid cuts the
 * visible texts down to the titles after the chip row. Tests compare shown titles in order, and
 * count the requests recorded since a mark with DetailSteps.requests to tell local filtering from
 * a fresh request per header.
 */
package com.lorvorio.hbo.tv.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.AppDriver;
import com.lorvorio.hbo.tv.activity.CollectionGenreActivity;
import com.lorvorio.hbo.tv.activity.detail.MovieDetailActivity;
import com.lorvorio.hbo.tv.activity.detail.SeriesDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Collection / genre pages from Search's curated terms and Home's collection tiles; local filters of a search term, one request per header of a collection. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class CollectionGenreTest {

    /**
     * The five titles of "Browse Everything" unfiltered, in grid order; the Movies check expects
     * the first four and the Series check only the last.
     */
    private static final List<String> ALL = Arrays.asList("The Lantern Keeper", "Harbor of Glass", "Paper Comets",
            "Midnight Orchard", "Salt Road");

    /**
     * The app and fake server for the current test, replaced by each setUp.
     */
    private AppDriver d;

    @Before
    public void setUp() throws Exception {
        d = AppDriver.start();
    }

    @After
    public void tearDown() {
        d.stop();
    }

    /** Signs in, opens Search from the menu and its curated term; returns the page it opens. */
    private Activity openTerm(String term) throws Exception {
        Activity main = d.signInFromStart();
        // waitFor is needed because the Search tile may not exist until the signed-in home has
        // loaded.
        AppDriver.waitFor(() -> AppDriver.tileWith(main.getWindow().getDecorView(), "Search")).performClick();
        Activity page = DetailSteps.open(main, term);
        assertEquals(CollectionGenreActivity.class, page.getClass());
        return page;
    }

    /** Presses the genre chip and returns the titles the grid then shows. */
    private static List<String> chip(Activity page, String genre, String shown) throws Exception {
        AppDriver.tileWith(page.getWindow().getDecorView(), genre).performClick();
        // Waiting for a title of the new result keeps the returned texts from being the grid as it
        // was before the click.
        AppDriver.waitFor(() -> AppDriver.visibleTexts(page).contains(shown));
        return AppDriver.visibleTexts(page);
    }

    private static List<String> grid(List<String> texts) {
        // The grid starts right after the "Series" chip, the last chip on a search-term page; e.g.
        // [term, Everything, Added This Month, Movies, Series, A, B] gives [A, B]. Only used on
        // such pages, where that chip exists.
        return texts.subList(texts.indexOf("Series") + 1, texts.size());
    }

    @Test
    public void searchTermPageFiltersItsOneListLocallyAndATileOpensItsPage() throws Exception {
        // The mark is taken before sign-in, so the single search GET asserted later covers opening
        // the page as well as all three chip presses, which shows the chips filter the loaded list
        // without asking again.
        int asked = d.server.requests().size();
        Activity page = openTerm("Browse Everything");
        // The lambda returns null until Salt Road, the last title, shows, so the texts read are
        // the complete grid.
        List<String> texts = AppDriver.waitFor(() -> AppDriver.visibleTexts(page).contains("Salt Road") ? AppDriver.visibleTexts(page) : null);
        // The first five texts are the page title and its four chips, in order.
        assertEquals(Arrays.asList("Browse Everything", "Everything", "Added This Month", "Movies", "Series"), texts.subList(0, 5));
        assertEquals(ALL, grid(texts));

        assertEquals(Arrays.asList("Harbor of Glass", "Paper Comets", "Salt Road"), grid(chip(page, "Added This Month", "Salt Road")));
        assertEquals(ALL.subList(0, 4), grid(chip(page, "Movies", "The Lantern Keeper")));
        assertEquals(Arrays.asList("Salt Road"), grid(chip(page, "Series", "Salt Road")));
        assertEquals(1, DetailSteps.requests(d.server, asked, "GET /v1/search/").size());

        // Salt Road is the series in the list, so its tile opens the series page.
        Activity series = DetailSteps.open(page, "Salt Road");
        assertEquals(SeriesDetailActivity.class, series.getClass());
    }

    @Test
    public void collectionTermPageAsksForEachHeaderItsGenreChipNames() throws Exception {
        Activity page = openTerm("Night Shift");
        assertTrue(AppDriver.waitFor(() -> AppDriver.visibleTexts(page).contains("Midnight Orchard")));
        // A collection page shows its title, one chip per header, then the first header's titles:
        // here only Midnight Orchard.
        assertEquals(Arrays.asList("Night Shift", "Horror", "Thrillers", "Midnight Orchard"), AppDriver.visibleTexts(page));

        // Marked after the first load, so only the Thrillers press is counted.
        int asked = d.server.requests().size();
        List<String> texts = chip(page, "Thrillers", "Harbor of Glass");
        assertFalse(texts.contains("Midnight Orchard"));
        // The chip reads "Thrillers" while the request's header value is "Thriller"; the prefix
        // ends in "&" because more parameters follow.
        assertEquals(1, DetailSteps.requests(d.server, asked, "GET /v1/collection/coll-night-shift?territory=SGP&header=Thriller&").size());

        assertEquals(MovieDetailActivity.class, DetailSteps.open(page, "Harbor of Glass").getClass());
    }

    /** When a genre's titles fail to load, the page says why, the loading cover goes and the grid shows again. */
    @Test
    public void aGenreThatFailsToLoadHidesTheLoaderAndShowsTheGridAgain() throws Exception {
        Activity page = openTerm("Night Shift");
        assertTrue(AppDriver.waitFor(() -> AppDriver.visibleTexts(page).contains("Midnight Orchard")));

        // From here the fake server fails this collection's requests, so the Thrillers press meets
        // an error.
        d.server.setCollectionFailing("coll-night-shift", true);
        AppDriver.tileWith(page.getWindow().getDecorView(), "Thrillers").performClick();
        AppDriver.waitFor(() -> "Collection unavailable".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Collection unavailable", ShadowToast.getTextOfLatestToast());
        View grid = page.findViewById(R.id.rv_search_item);
        // The loading cover is the last view of the screen's layout.
        ViewGroup screen = (ViewGroup) grid.getParent();
        assertFalse(screen.getChildAt(screen.getChildCount() - 1).isShown());
        assertTrue(grid.isShown());
    }

    /** The texts of the Home rail holding the focused tile (its title first). */
    private static List<String> focusedRail(Activity main) {
        // Two getParent steps go from the focused tile up to the view holding both the rail's
        // title and its tiles; this relies on that exact nesting.
        return AppDriver.visibleTexts((View) main.getWindow().getDecorView().findFocus().getParent().getParent());
    }

    @Test
    public void homeCollectionTileOpensItsCollectionPage() throws Exception {
        Activity main = AppDriver.browseFromStart();
        AppDriver.waitFor(() -> AppDriver.visibleTexts(main).contains("Featured"));
        // From the menu into the first rail, then down (the rails arrive two at a time) to "Collections", whose first tile is Night Shift.
        AppDriver.press(main.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT);
        // waitFor runs the lambda again while it returns false, and each false pass presses Down
        // once, so focus moves one rail per poll until the Collections rail holds it.
        assertTrue(AppDriver.waitFor(() -> {
            if (focusedRail(main).contains("Collections")) {
                return true;
            }
            AppDriver.press(main.getWindow(), KeyEvent.KEYCODE_DPAD_DOWN);
            return false;
        }));
        AppDriver.press(main.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        // follow returns the activity the Center press started.
        Activity page = AppDriver.follow(main);
        assertEquals(CollectionGenreActivity.class, page.getClass());
        assertTrue(AppDriver.waitFor(() -> AppDriver.visibleTexts(page).contains("Midnight Orchard")));
        // The same page contents as the Search route shows for Night Shift.
        assertEquals(Arrays.asList("Night Shift", "Horror", "Thrillers", "Midnight Orchard"), AppDriver.visibleTexts(page));
    }
}
