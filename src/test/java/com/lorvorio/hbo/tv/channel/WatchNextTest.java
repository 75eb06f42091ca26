package com.lorvorio.hbo.tv.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.media.tv.TvContract;
import android.net.Uri;

import androidx.work.WorkManager;
import androidx.work.impl.background.systemjob.SystemJobService;

import com.lorvorio.hbo.tv.AppDriver;
import com.lorvorio.hbo.tv.activity.ChannelLinkActivity;
import com.lorvorio.hbo.tv.activity.MainActivity;
import com.lorvorio.hbo.tv.activity.player.PlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * The Play Next worker puts the new episode into the TV home screen's Watch Next row; its card plays it.
 * (One WorkManager run per test class: WorkManager stays initialized for the life of the JVM, and a periodic
 * work's next run is due by the wall clock only.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class WatchNextTest {

    /** How many whole continue-watch lists the app fetched for the browse pages ("false") or in the background ("true"). */
    static long fetches(AppDriver driver, String background) {
        return driver.server.requests().stream().filter(r -> r.startsWith("GET /v1/continuewatch?")
                && !r.contains("contentId=") && r.contains("isBackgroudService=" + background)).count();
    }

    @Test
    public void playNextWorkerPutsTheNewEpisodeIntoWatchNextAndItsCardPlaysIt() throws Exception {
        AppDriver driver = AppDriver.start();
        Activity main = driver.signInFromStart();
        assertEquals(1, WorkManager.getInstance(main).getWorkInfosForUniqueWork("PlayNext").get().size());
        long browseFetches = AppDriver.waitFor(() -> fetches(driver, "false") > 0 ? fetches(driver, "false") : null);
        driver.server.watchOnAnotherDevice("s2001s1e1", "00:46:00", "complete");

        assertEquals(1, AppDriver.runJobs(SystemJobService.class));
        assertTrue(AppDriver.waitFor(() -> fetches(driver, "true") == 1));
        ContentValues card = AppDriver.waitFor(() -> WatchNextRulesTest.watchNext().isEmpty() ? null : WatchNextRulesTest.watchNext().get(0));
        assertEquals("only the worker saw the new episode", browseFetches, fetches(driver, "false"));
        assertEquals(1, WatchNextRulesTest.watchNext().size());
        assertEquals("Dust Markets", card.getAsString(TvContract.WatchNextPrograms.COLUMN_TITLE));
        assertEquals(TvContract.WatchNextPrograms.WATCH_NEXT_TYPE_NEW,
                (int) card.getAsInteger(TvContract.WatchNextPrograms.COLUMN_WATCH_NEXT_TYPE));
        String link = card.getAsString(TvContract.WatchNextPrograms.COLUMN_INTENT_URI);
        assertEquals("tvrecommendation://hbo/playback/98765432190/episode/s2001s1e2-s2001/0", link);

        Activity linkActivity = AppDriver.launch(ChannelLinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        assertEquals(MainActivity.class.getName(), AppDriver.deliverNewIntent(linkActivity, main).getComponent().getClassName());
        Intent player = AppDriver.waitFor(() -> Shadows.shadowOf(main).getNextStartedActivity());
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("s2001s1e2", player.getStringExtra("content_id"));
        driver.stop();
    }
}
