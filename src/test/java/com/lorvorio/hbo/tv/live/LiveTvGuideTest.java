/*
 * Checks Live TV's guide against the fake server with the app's Rx clock held by
 * LiveSteps.openLiveTv, so timers move only when a test advances the TestScheduler. Tests compare
 * three days of start times with the server's schedule, show that rapid channel choices ask only
 * the last channel's schedule at 500 ms, that a channel listed without an id asks nothing, that
 * the menu hides at 3 s, and that only an on-air programme opens its page. tearDown releases the
 * clock before stopping the app.
 */
package com.lorvorio.hbo.tv.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.AppDriver;
import com.lorvorio.hbo.tv.activity.detail.MovieDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.schedulers.TestScheduler;

/** Live TV's guide: the three days, the 500 ms channel debounce, channels without an id, the menu stepping aside after 3 s, programmes that open their page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class LiveTvGuideTest {

    private AppDriver d;

    @After
    public void tearDown() {
        LiveSteps.releaseRxClock();
        d.stop();
    }

    @Test
    public void theGuideListsTodayTomorrowAndTheDayAfter() throws Exception {
        d = AppDriver.start();
        Activity main = d.signInFromStart();
        // Read before opening the guide; the app's own schedule requests are told apart by their
        // lang parameter.
        List<List<String>> days = LiveSteps.serverSchedule(d, "ch-01");
        LiveSteps.openLiveTv(main);

        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        // Day labels use "dd MMM yyyy" in the default locale.
        String tomorrow = new SimpleDateFormat("dd MMM yyyy").format(day.getTime());
        day.add(Calendar.DAY_OF_MONTH, 1);
        String dayAfter = new SimpleDateFormat("dd MMM yyyy").format(day.getTime());
        assertTrue(AppDriver.visibleTexts(main).containsAll(Arrays.asList("Today", tomorrow, dayAfter)));
        // Down from the channel row lands on Today; Right moves along the days, and focus picks the day.
        AppDriver.press(main.getWindow(), KeyEvent.KEYCODE_DPAD_DOWN);
        // For each day, the adapter holds as many items as the server lists, and the laid-out
        // rows, possibly fewer, match the first of them in order.
        for (int i = 0; i < 3; i++) {
            if (i > 0) {
                AppDriver.press(main.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT);
            }
            List<String> shown = LiveSteps.shownTimes(main);
            assertEquals(days.get(i).size(), LiveSteps.epgRows(main).getAdapter().getItemCount());
            assertEquals(days.get(i).subList(0, shown.size()), shown);
        }
    }

    @Test
    public void switchingChannelsLoadsOnlyTheLastChannelsSchedule500msLater() throws Exception {
        d = AppDriver.start();
        Activity main = d.signInFromStart();
        String familyTitle = LiveSteps.firstTitle(d, "ch-02");
        TestScheduler clock = LiveSteps.openLiveTv(main);
        // Marked after the guide's own loads.
        int mark = d.server.requests().size();

        // OK on the second channel, the first, the second again, all within 500 ms.
        for (int key : new int[]{KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT}) {
            // Each pass moves one channel then presses OK: second, first, second.
            AppDriver.press(main.getWindow(), key, KeyEvent.KEYCODE_DPAD_CENTER);
        }
        // At 499 ms nothing has been asked; one more millisecond asks only ch-02, the last channel
        // chosen.
        clock.advanceTimeBy(499, TimeUnit.MILLISECONDS);
        AppDriver.idle();
        assertEquals(Collections.emptyList(), LiveSteps.schedulesAsked(d, mark));
        clock.advanceTimeBy(1, TimeUnit.MILLISECONDS);
        assertTrue(AppDriver.waitFor(() -> AppDriver.visibleTexts(main).contains(familyTitle)));
        assertEquals(Collections.singletonList("ch-02"), LiveSteps.schedulesAsked(d, mark));
    }

    @Test
    public void aChannelListedWithoutIdGetsNoSchedule() throws Exception {
        d = AppDriver.start();
        // The server lists ch-02 without its id.
        d.server.setChannelListedWithoutId("ch-02");
        Activity main = d.signInFromStart();
        TestScheduler clock = LiveSteps.openLiveTv(main);
        int mark = d.server.requests().size();

        AppDriver.press(main.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
        // The channel still shows as selected, though no schedule follows.
        assertTrue(LiveSteps.channel(main, 1).isSelected());
        // A full second, well past the 500 ms wait.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        AppDriver.idle();
        assertEquals(Collections.emptyList(), LiveSteps.schedulesAsked(d, mark));
        assertTrue(AppDriver.visibleTexts(main).contains(LiveSteps.firstTitle(d, "ch-01")));
    }

    @Test
    public void theMenuCalledBackOnLiveTvStepsAsideAfter3s() throws Exception {
        d = AppDriver.start();
        Activity main = d.signInFromStart();
        TestScheduler clock = LiveSteps.openLiveTv(main);

        // Left from the first channel calls the menu back, onto Live TV.
        AppDriver.press(main.getWindow(), KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals("Live TV", AppDriver.focusedMenuRow(main));
        View menu = main.findViewById(R.id.rv_menu_bar);
        // At 2999 ms the menu is still visible; at 3000 ms it turns INVISIBLE, not GONE.
        clock.advanceTimeBy(2999, TimeUnit.MILLISECONDS);
        AppDriver.idle();
        assertEquals(View.VISIBLE, menu.getVisibility());
        clock.advanceTimeBy(1, TimeUnit.MILLISECONDS);
        AppDriver.idle();
        assertEquals(View.INVISIBLE, menu.getVisibility());
    }

    @Test
    public void aPlayableProgrammeOpensItsPageAndOthersDoNot() throws Exception {
        d = AppDriver.start();
        Activity main = d.signInFromStart();
        LiveSteps.openLiveTv(main);
        RecyclerView rows = LiveSteps.epgRows(main);

        // Today's list starts at the programme on air: the next one is not playable yet.
        rows.getChildAt(1).performClick();
        AppDriver.idle();
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
        View row = rows.getChildAt(0);
        // The play mark shows row 0 is the programme on air.
        assertEquals(View.VISIBLE, row.findViewById(R.id.play).getVisibility());
        String title = ((TextView) row.findViewById(R.id.title)).getText().toString();
        row.performClick();

        Activity page = AppDriver.follow(main);
        assertEquals(MovieDetailActivity.class, page.getClass());
        // The page gets the programme as the "epg_content" extra.
        assertTrue(page.getIntent().hasExtra("epg_content"));
        assertTrue(AppDriver.waitFor(() -> AppDriver.visibleTexts(page).contains(title)));
    }
}
