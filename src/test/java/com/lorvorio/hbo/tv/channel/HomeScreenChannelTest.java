/*
 * Robolectric tests of the app's preview channel on the TV home screen. They run the scheduled
 * channel job and then the programme job, read the channel, its logo and the preview rows back
 * from the TV provider, and follow a programme's intent URI through the activity the manifest
 * resolves for it. The static helpers rows, column, runChannelJobs and choose are also used by
 * ChannelLinkEntitlementTest and WatchNextRulesTest, so changing their behaviour affects those
 * tests too. Other tests cover re-initialisation on the home screen's broadcast, malformed links,
 * and a programme job started without a channel.
 */
package com.lorvorio.hbo.tv.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.job.JobParameters;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.media.tv.TvContract;
import android.net.Uri;
import android.os.PersistableBundle;

import com.lorvorio.hbo.tv.AppDriver;
import com.lorvorio.hbo.tv.activity.ChannelLinkActivity;
import com.lorvorio.hbo.tv.activity.SplashActivity;
import com.lorvorio.hbo.tv.activity.detail.MovieDetailActivity;
import com.lorvorio.hbo.tv.channel.service.SyncChannelJobService;
import com.lorvorio.hbo.tv.channel.service.SyncProgramsJobService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The app's channel on the TV home screen, filled from the app-channel feed; a chosen programme opens the app. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class HomeScreenChannelTest {

    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = AppDriver.start();
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /** The TV provider's rows of a table, each as column -> value. */
    static List<ContentValues> rows(Uri table) {
        List<ContentValues> rows = new ArrayList<>();
        // Null projection, selection and sort order: every column of every row, in the provider's
        // default order. The cursor is closed by try-with-resources.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(table, null, null, null, null)) {
            while (c.moveToNext()) {
                ContentValues row = new ContentValues();
                // Copies every column of the current row, with its values, into the ContentValues.
                DatabaseUtils.cursorRowToContentValues(c, row);
                rows.add(row);
            }
        }
        return rows;
    }

    /**
     * Yields one entry per row in row order; ContentValues.getAsString gives null for a row
     * without that column.
     */
    static List<String> column(List<ContentValues> rows, String column) {
        List<String> values = new ArrayList<>();
        for (ContentValues row : rows) {
            values.add(row.getAsString(column));
        }
        return values;
    }

    /** The system runs the channel job the app scheduled, then the programme job that one scheduled. */
    static List<ContentValues> runChannelJobs() throws Exception {
        // Exactly one channel job must be pending; a second or a missing one fails here.
        assertEquals(1, AppDriver.runJobs(SyncChannelJobService.class));
        // The lambda yields true once exactly one programme job has run, and null otherwise.
        AppDriver.waitFor(() -> AppDriver.runJobs(SyncProgramsJobService.class) == 1 ? true : null);
        // Waits until exactly four preview rows exist, then returns a fresh query of them.
        return AppDriver.waitFor(() -> rows(TvContract.PreviewPrograms.CONTENT_URI).size() == 4
                ? rows(TvContract.PreviewPrograms.CONTENT_URI) : null);
    }

    /** The home screen sends the programme's intent; the activity the manifest gives it opens. */
    static Activity choose(ContentValues programme) throws Exception {
        // The home screen launches a programme as ACTION_VIEW on its stored intent URI.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(programme.getAsString(TvContract.PreviewPrograms.COLUMN_INTENT_URI)));
        // Asks the package manager which activity the manifest maps this intent to.
        String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        return AppDriver.launch(Class.forName(name).asSubclass(Activity.class), intent);
    }

    @Test
    public void splashCreatesChannelFilledFromFeedAndProgrammeOpensDetailPage() throws Exception {
        AppDriver.follow(AppDriver.launch(SplashActivity.class, AppDriver.launcherIntent()));
        List<ContentValues> programmes = runChannelJobs();

        List<ContentValues> channels = rows(TvContract.Channels.CONTENT_URI);
        assertEquals(1, channels.size());
        ContentValues channel = channels.get(0);
        assertEquals("TV", channel.getAsString(TvContract.Channels.COLUMN_DISPLAY_NAME));
        // TYPE_PREVIEW marks the channel as a home-screen preview channel rather than a tuner
        // channel.
        assertEquals(TvContract.Channels.TYPE_PREVIEW, channel.getAsString(TvContract.Channels.COLUMN_TYPE));
        assertEquals("tvrecommendation://hbo/browse/TV", channel.getAsString(TvContract.Channels.COLUMN_APP_LINK_INTENT_URI));
        // The provider's row id is embedded in every programme link checked below.
        long channelId = channel.getAsLong(TvContract.Channels._ID);
        try (InputStream logo = RuntimeEnvironment.getApplication().getContentResolver()
                .openInputStream(TvContract.buildChannelLogoUri(channelId))) {
            // read returns -1 at end of stream, so this proves the logo has at least one byte.
            assertTrue(logo.read() >= 0);
        }

        assertEquals(Arrays.asList("Harbor of Glass", "Salt Road", "The Lantern Keeper", "Paper Comets"),
                column(programmes, TvContract.PreviewPrograms.COLUMN_TITLE));
        // Each link carries the channel id, a content type, the content id, -1 and a flag. Only
        // the fourth programme, m1003, carries "true".
        assertEquals(Arrays.asList(
                "tvrecommendation://hbo/playback/" + channelId + "/production/m1002/-1/false",
                "tvrecommendation://hbo/playback/" + channelId + "/series/s2001/-1/false",
                "tvrecommendation://hbo/playback/" + channelId + "/production/m1001/-1/false",
                "tvrecommendation://hbo/playback/" + channelId + "/production/m1003/-1/true"),
                column(programmes, TvContract.PreviewPrograms.COLUMN_INTENT_URI));

        Activity link = choose(programmes.get(0));
        assertTrue(link instanceof ChannelLinkActivity);
        // The link screen hands off and finishes itself rather than staying on the stack.
        assertTrue(link.isFinishing());
        // Three hops from the link are expected before the detail page is reached.
        Activity detail = AppDriver.follow(AppDriver.follow(AppDriver.follow(link)));
        assertTrue(detail instanceof MovieDetailActivity);
        // The lambda yields true once the title is on screen, and null otherwise.
        AppDriver.waitFor(() -> AppDriver.visibleTexts(detail).contains("Harbor of Glass") ? true : null);
        assertTrue(AppDriver.visibleTexts(detail).contains("Harbor of Glass"));
    }

    @Test
    public void homeScreenAskingAgainKeepsOneChannelAndReplacesItsProgrammes() throws Exception {
        AppDriver.follow(AppDriver.launch(SplashActivity.class, AppDriver.launcherIntent()));
        // Programme row ids from the first fill, to compare against the refill.
        List<String> before = column(runChannelJobs(), TvContract.PreviewPrograms._ID);

        // setPackage limits the broadcast to this app, as the home screen's request would be.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(TvContract.ACTION_INITIALIZE_PROGRAMS)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        AppDriver.idle();
        // The broadcast must schedule exactly one new channel job.
        assertEquals(1, AppDriver.runJobs(SyncChannelJobService.class));
        AppDriver.waitFor(() -> AppDriver.runJobs(SyncProgramsJobService.class) == 1 ? true : null);
        List<String> after = AppDriver.waitFor(() -> {
            List<String> ids = column(rows(TvContract.PreviewPrograms.CONTENT_URI), TvContract.PreviewPrograms._ID);
            // Waits for four rows of which the first old id is gone; four rows alone could still
            // be the old set.
            return ids.size() == 4 && !ids.contains(before.get(0)) ? ids : null;
        });

        assertEquals(1, rows(TvContract.Channels.CONTENT_URI).size());
        assertEquals(4, after.size());
        // Every new id must differ from every old one, so the programmes were replaced, not
        // merged.
        for (String id : after) {
            assertFalse(before.contains(id));
        }
    }

    @Test
    public void linkWithoutPathFinishesAndOpensNothing() {
        Activity link = AppDriver.launch(ChannelLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("tvrecommendation://hbo")));
        assertTrue(link.isFinishing());
        // Nothing is started: no detail page, no player, no splash.
        assertNull(Shadows.shadowOf(link).getNextStartedActivity());
    }

    /** A playback link too short, or with a channel that is no number, opens the app without a title. */
    @Test
    public void unreadablePlaybackLinkOpensTheAppWithoutContent() {
        // One link has too few segments; the other has "x" where the channel id, a number,
        // belongs.
        for (String link : new String[]{"tvrecommendation://hbo/playback/1", "tvrecommendation://hbo/playback/x/movie/m1002/5"}) {
            Activity screen = AppDriver.launch(ChannelLinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            assertTrue(screen.isFinishing());
            Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
            assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
            // The splash starts without a "content" extra, so no title opens.
            assertFalse(next.hasExtra("content"));
        }
    }

    @Test
    public void programmeJobWithoutChannelEndsWithoutFetching() {
        SyncProgramsJobService service = Robolectric.buildService(SyncProgramsJobService.class).create().get();
        // The job parameters carry job id 1001 and an empty extras bundle, so no channel id is
        // supplied. Under the JobService contract, returning false means the job has finished and
        // has no work in progress.
        assertFalse(service.onStartJob(new JobParameters(null, null, 1001, new PersistableBundle(), null, null, 0,
                false, false, false, null, null, null)));
        AppDriver.idle();
        // The fake server's request log must show no app-channel fetch.
        for (String request : driver.server.requests()) {
            assertFalse(request, request.contains("appchannel"));
        }
    }
}
