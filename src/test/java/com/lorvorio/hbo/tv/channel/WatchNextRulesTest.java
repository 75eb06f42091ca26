/*
 * Robolectric tests of the TV home screen's Watch Next row. One test drives WatchListTracker
 * directly with continue-watch entries built from the catalogue. The other signs in, plays titles
 * through the real detail and player screens, and checks the rows the provider ends up with, then
 * unlinks the device from settings. The watch helper moves each ActivityController through pause,
 * stop, restart and destroy by hand, because Robolectric does not cover or uncover screens by
 * itself. The static helpers watchNext, titles and entry are shared with the other Watch Next
 * tests.
 */
package com.lorvorio.hbo.tv.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.media.tv.TvContract;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.exoplayer2.Player;
import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.AppDriver;
import com.lorvorio.hbo.tv.activity.MainActivity;
import com.lorvorio.hbo.tv.activity.SplashActivity;
import com.lorvorio.hbo.tv.activity.player.PlayerActivity;
import com.lorvorio.hbo.tv.bean.response.ContentBean;
import com.lorvorio.hbo.tv.bean.response.ContinueWatchListResp.ContinueWatchItem;
import com.lorvorio.hbo.tv.channel.playnext.WatchListTracker;
import com.lorvorio.hbo.tv.http.RetrofitProvider;
import com.lorvorio.hbo.tv.widget.HboPlayerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Watch Next rules: what enters the Watch Next row and what leaves it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class WatchNextRulesTest {

    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = AppDriver.start();
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    static List<ContentValues> watchNext() {
        return HomeScreenChannelTest.rows(TvContract.WatchNextPrograms.CONTENT_URI);
    }

    static List<String> titles() {
        return HomeScreenChannelTest.column(watchNext(), TvContract.WatchNextPrograms.COLUMN_TITLE);
    }

    /** A continue-watch entry at its start, with the title's bean from the catalogue, as the continue-watch list gives it. */
    static ContinueWatchItem entry(String contentId, boolean newEpisode) {
        // Looks the id up in the SGP catalogue through the app's own API client and uses the first
        // result as the entry's media.
        ContentBean media = RetrofitProvider.getApiService().searchAllByContent(contentId, "SGP").blockingFirst().getResults().get(0);
        ContinueWatchItem item = new ContinueWatchItem();
        item.setContentId(contentId);
        item.setContentType(media.getContentType());
        item.setTvseriesId(media.getTvseriesId());
        // A resume time of zero means the entry starts at the beginning of the title.
        item.setResumeTime("00:00:00");
        item.setDuration(media.getDuration());
        item.setUpdatedAt("2030-01-01T10:00:00.000Z");
        item.setNewEpisode(newEpisode);
        item.setMedia(media);
        return item;
    }

    @Test
    public void aNewEpisodeEntersOnceTheNextOneReplacesItAndCompletingTheSeriesRemovesIt() {
        WatchListTracker tracker = new WatchListTracker();
        // Only the first entry is flagged as a new episode, so the movie beside it must stay out.
        tracker.addNewEpisodes(Arrays.asList(entry("s2001s1e2", true), entry("m1002", false)));
        // Adding the same new episode a second time must not create a second card.
        tracker.addNewEpisodes(Collections.singletonList(entry("s2001s1e2", true)));
        assertEquals(Collections.singletonList("Dust Markets"), titles());

        // The next episode of the same series takes the previous card's place.
        tracker.addNewEpisodes(Collections.singletonList(entry("s2001s1e3", true)));
        assertEquals(Collections.singletonList("Night Caravan"), titles());

        // Removing the series clears its card, leaving the row empty.
        tracker.removeSeriesFromWatchNext(RuntimeEnvironment.getApplication(), "s2001", "continue watch");
        assertTrue(watchNext().isEmpty());
    }

    /** Signs in from the start as AppDriver.signInFromStart does, keeping the home screen so that other screens can cover it. */
    private ActivityController<MainActivity> signInKeepingHome() throws Exception {
        // Follows the splash to the welcome screen, then opens sign-in from its button.
        Activity welcome = AppDriver.follow(AppDriver.launch(SplashActivity.class, AppDriver.launcherIntent()));
        welcome.findViewById(R.id.btn_sign_in).performClick();
        Activity signIn = AppDriver.follow(welcome);
        // Waits for the activation code the app requested, then has the fake server confirm it as
        // the viewer would.
        driver.server.confirmActivation(AppDriver.waitFor(driver.server::lastActivationCode));
        // Returns sign-in's result to the welcome screen, which then starts home.
        AppDriver.deliverResult(welcome, signIn);
        Intent home = AppDriver.waitFor(() -> Shadows.shadowOf(welcome).getNextStartedActivity());
        // Home is built through a controller instead of being followed, so watch can later pause,
        // stop and restart it.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, home).setup();
        AppDriver.idle();
        return main;
    }

    /**
     * From the home screen: the title's detail page, Play, Forward (10 s) so many times, Back out of the player and
     * the detail page; each screen covers and uncovers the one below as the system does.
     */
    static void watch(ActivityController<MainActivity> home, String title, int forwards) throws Exception {
        Activity main = home.get();
        // The lambda yields the tile showing the title, or null until it appears; once found, it
        // is clicked to open the detail page.
        AppDriver.waitFor(() -> AppDriver.tileWith(main.getWindow().getDecorView(), title)).performClick();
        Intent intent = AppDriver.waitFor(() -> Shadows.shadowOf(main).getNextStartedActivity());
        ActivityController<? extends Activity> detail = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        // The detail page now covers home, so home is paused and stopped as the system would do.
        home.pause().stop();
        AppDriver.waitFor(() -> AppDriver.visibleTexts(detail.get()).contains("Play") ? true : null);
        // Advances the shadow clock 600 ms before clicking Play.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // pb_progress is the Play control on the detail page.
        detail.get().findViewById(R.id.pb_progress).performClick();
        intent = AppDriver.waitFor(() -> Shadows.shadowOf(detail.get()).getNextStartedActivity());
        ActivityController<PlayerActivity> player = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        detail.pause().stop();
        // The lambda yields null until both the player view and its player exist.
        Player exo = AppDriver.waitFor(() -> {
            HboPlayerView view = player.get().findViewById(R.id.player_view);
            return view == null ? null : view.getPlayer();
        });
        // Gives the player six seconds of shadow time to load the media; the next line waits until
        // it reports a known duration.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        AppDriver.waitFor(() -> exo.getDuration() > 0);
        // With 10 s per Forward, for example 13 presses put the position at 130 s.
        for (int i = 0; i < forwards; i++) {
            player.get().findViewById(R.id.iv_forward).performClick();
            AppDriver.idle();
        }
        player.get().findViewById(R.id.iv_back).performClick();
        AppDriver.idle();
        // Back: the player is torn down first, then the detail page is uncovered and closed too,
        // and home comes back last.
        player.pause().stop().destroy();
        detail.restart().resume().pause().stop().destroy();
        home.restart().resume();
        AppDriver.idle();
    }

    @Test
    public void browsePagesFeedWatchNextPlaybackUnderTwoMinutesStaysOutAndSignOutClearsIt() throws Exception {
        driver.server.watchOnAnotherDevice("s2001s1e1", "00:46:00", "complete");
        driver.server.setSubscriptionActive(true);
        ActivityController<MainActivity> home = signInKeepingHome();
        // Right after sign-in, the episode completed on another device brings its next episode
        // into the row.
        assertEquals(Collections.singletonList("Dust Markets"), AppDriver.waitFor(() -> titles().isEmpty() ? null : titles()));

        // One Forward leaves the position near 10 s, under two minutes, so this title must stay
        // out of the row.
        watch(home, "Harbor of Glass", 1);
        // Waits until the browse pages have fetched the whole continue-watch list more than once
        // after returning home.
        AppDriver.waitFor(() -> WatchNextTest.fetches(driver, "false") > 1 ? true : null);
        // Thirteen Forwards reach 130 s, past two minutes, so this title must enter the row.
        watch(home, "The Lantern Keeper", 13);
        ContentValues card = AppDriver.waitFor(() -> watchNext().size() > 1 ? watchNext().get(1) : null);
        AppDriver.waitFor(() -> null);
        assertEquals(Arrays.asList("Dust Markets", "The Lantern Keeper"), titles());
        // A partly watched title is added as a continue card, not as a new-episode card.
        assertEquals(TvContract.WatchNextPrograms.WATCH_NEXT_TYPE_CONTINUE,
                (int) card.getAsInteger(TvContract.WatchNextPrograms.COLUMN_WATCH_NEXT_TYPE));
        // 13 presses × 10 s = 130 s = 130000 ms.
        assertEquals(130000, (int) card.getAsInteger(TvContract.WatchNextPrograms.COLUMN_LAST_PLAYBACK_POSITION_MILLIS));

        Activity main = home.get();
        // Opens Settings from its tile on the home screen.
        AppDriver.waitFor(() -> AppDriver.tileWith(main.getWindow().getDecorView(), main.getString(R.string.settings))).performClick();
        AppDriver.<View>waitFor(() -> main.findViewById(R.id.btn_unlink)).performClick();
        // The unlink confirmation dialog is found by its fragment tag "unlink".
        DialogFragment unlink = AppDriver.waitFor(() -> (DialogFragment) ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("unlink"));
        AppDriver.idle();
        // Confirming the unlink signs out, which must empty the Watch Next row.
        unlink.requireView().findViewById(R.id.btn_yes).performClick();
        assertTrue(AppDriver.waitFor(() -> watchNext().isEmpty()));
    }
}
