/*
 * Walks the detail pages as a user would: a movie's facts, tabs and single Play start; a series'
 * seasons and an episode's page; an episode card left in info mode; and Play refused outside the
 * profile's territory while a trailer still plays. Each test starts a fresh app in setUp and stops
 * it in tearDown. DetailSteps supplies the timed presses (600 ms apart, past the app's 500 ms drop
 * window), key down-up pairs, tab focusing and request counts since a mark.
 */
package com.lorvorio.hbo.tv.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.AppDriver;
import com.lorvorio.hbo.tv.activity.detail.EpisodeDetailActivity;
import com.lorvorio.hbo.tv.activity.detail.MovieDetailActivity;
import com.lorvorio.hbo.tv.activity.detail.SeriesDetailActivity;
import com.lorvorio.hbo.tv.activity.detail.TrailerDetailActivity;
import com.lorvorio.hbo.tv.activity.player.PlayerActivity;
import com.lorvorio.hbo.tv.bean.response.ContentBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/** Title detail pages reached from home tiles, their tabs, the episode list, and Play behind the check. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class DetailPagesTest {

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

    @Test
    public void movieTileOpensItsPageWhoseTabsShowAndWhosePlayStartsThePlayerOnce() throws Exception {
        Activity main = d.signInFromStart();
        Activity movie = DetailSteps.open(main, "Harbor of Glass");

        assertEquals(MovieDetailActivity.class, movie.getClass());
        assertTrue(AppDriver.visibleTexts(movie).containsAll(Arrays.asList("Harbor of Glass", "2022", "1h 55m", "NC16",
                "A customs inspector finds a ledger that half the port wants burned.", "Play")));

        // pb_progress is the page's Play control.
        View play = movie.findViewById(R.id.pb_progress);
        // Cleared so the start checks below only see starts caused by these presses.
        Shadows.shadowOf(movie).clearNextStartedActivities();
        // DetailSteps.press clicks 600 ms after the last press; the performClick right after lands
        // within 500 ms, so only one player start is expected, which the null check below
        // confirms.
        DetailSteps.press(play);
        play.performClick();
        ShadowActivity.IntentForResult started = Shadows.shadowOf(movie).getNextStartedActivityForResult();
        assertEquals(PlayerActivity.class.getName(), started.intent.getComponent().getClassName());
        // The player is started for a result with request code 10001.
        assertEquals(10001, started.requestCode);
        // The movie's content id travels as the serialized "content_bean" extra.
        assertEquals("m1002", ((ContentBean) started.intent.getSerializableExtra("content_bean")).getContentId());
        assertNull(Shadows.shadowOf(movie).getNextStartedActivityForResult());

        // Tabs open on focus; More Info lists cast, role, director and language.
        DetailSteps.tab(movie, "More Info");
        assertTrue(AppDriver.visibleTexts(movie).containsAll(Arrays.asList("Jonah Pell", "Inspector Ward", "Paolo Reyes", "English")));
        DetailSteps.tab(movie, "Trailers & Extras");
        assertTrue(AppDriver.visibleTexts(movie).contains("Harbor of Glass - Trailer"));
        // Each tab replaces the previous one's content, so the cast is gone.
        assertFalse(AppDriver.visibleTexts(movie).contains("Jonah Pell"));
        // Marked just before More Like This, whose content loads on first focus with one list
        // request by the title's genre, page 1.
        int asked = d.server.requests().size();
        DetailSteps.tab(movie, "More Like This");
        assertTrue(AppDriver.waitFor(() -> AppDriver.visibleTexts(movie).contains("Midnight Orchard")));
        assertEquals(1, DetailSteps.requests(d.server, asked, "GET /v1/movie/list?genre=Thriller&page=1").size());
        assertFalse(AppDriver.visibleTexts(movie).contains("Harbor of Glass - Trailer"));
    }

    @Test
    public void seriesPageListsEachSeasonsEpisodesAndAnEpisodesInfoOpensItsPage() throws Exception {
        Activity main = d.signInFromStart();
        Activity series = DetailSteps.open(main, "Salt Road");

        assertEquals(SeriesDetailActivity.class, series.getClass());
        // Season chips and the Episodes tab show before the tab is opened.
        assertTrue(AppDriver.visibleTexts(series).containsAll(Arrays.asList("2 Seasons", "S1", "S2", "Episodes")));
        DetailSteps.tab(series, "Episodes");
        assertTrue(AppDriver.visibleTexts(series).containsAll(Arrays.asList("The Crossing", "Dust Markets", "Night Caravan")));

        int asked = d.server.requests().size();
        // Focusing S2 and pressing Center loads season two with one request naming the series id
        // s2001 and header S2.
        AppDriver.tileWith(series.getWindow().getDecorView(), "S2").requestFocus();
        DetailSteps.key(series, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(AppDriver.waitFor(() -> AppDriver.visibleTexts(series).contains("New Wells")));
        // An extra frame lets pending layout and focus moves settle before checking that season
        // one's episodes are gone.
        DetailSteps.frame();
        assertFalse(AppDriver.visibleTexts(series).contains("The Crossing"));
        // The focused view's tv_season text shows focus stays on the S2 chip after the reload.
        assertEquals("S2", ((TextView) series.getWindow().getDecorView().findFocus().findViewById(R.id.tv_season)).getText().toString());
        assertEquals(1, DetailSteps.requests(d.server, asked, "GET /v1/tvseries?contentId=s2001&territory=SGP&header=S2").size());

        View card = AppDriver.tileWith(series.getWindow().getDecorView(), "The Last Oasis");
        card.requestFocus();
        // Down first puts the card into info mode, so the click opens the episode's page.
        DetailSteps.key(series, KeyEvent.KEYCODE_DPAD_DOWN);
        card.performClick();
        Activity episode = AppDriver.follow(series);
        assertEquals(EpisodeDetailActivity.class, episode.getClass());
        assertTrue(AppDriver.waitFor(() -> AppDriver.visibleTexts(episode).contains("The caravan must choose who goes on.")));
    }

    /** Down on an episode card turns on its info; once focus has left the card and come back, OK plays the episode. */
    @Test
    public void anEpisodeCardLeftInInfoModePlaysWhenFocusReturnsToIt() throws Exception {
        Activity main = d.signInFromStart();
        Activity series = DetailSteps.open(main, "Salt Road");
        DetailSteps.tab(series, "Episodes");
        // Episodes may arrive after the tab opens, hence the wait for the card.
        View card = AppDriver.waitFor(() -> AppDriver.tileWith(series.getWindow().getDecorView(), "The Crossing"));
        card.requestFocus();
        // Down turns on info mode; Right then Left take focus off the card and back, which the
        // next assertion confirms.
        AppDriver.press(series.getWindow(), KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(card.isFocused());

        Shadows.shadowOf(series).clearNextStartedActivities();
        AppDriver.press(series.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        // Polls until a start is recorded.
        Intent started = AppDriver.waitFor(() -> Shadows.shadowOf(series).getNextStartedActivity());
        assertEquals(PlayerActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void outsideTheProfilesTerritoryPlayShowsThePopupButATrailerStillPlays() throws Exception {
        // The server reports territory THA, unlike the SGP in the other tests' requests, which
        // puts the title outside the profile's territory.
        d.server.setTerritory("THA");
        Activity main = d.signInFromStart();
        Activity movie = DetailSteps.open(main, "Harbor of Glass");

        DetailSteps.press(movie.findViewById(R.id.pb_progress));
        // Play shows a dialog fragment tagged "out of subscription" and starts nothing.
        assertNotNull(((FragmentActivity) movie).getSupportFragmentManager().findFragmentByTag("out of subscription"));
        assertNull(Shadows.shadowOf(movie).getNextStartedActivity());

        DetailSteps.tab(movie, "Trailers & Extras");
        Activity trailer = DetailSteps.open(movie, "Harbor of Glass - Trailer");
        assertEquals(TrailerDetailActivity.class, trailer.getClass());
        DetailSteps.press(trailer.findViewById(R.id.pb_progress));
        Intent started = Shadows.shadowOf(trailer).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), started.getComponent().getClassName());
        // The trailer plays under its own content id, p1002, not the movie's m1002.
        assertEquals("p1002", ((ContentBean) started.getSerializableExtra("content_bean")).getContentId());
    }
}
