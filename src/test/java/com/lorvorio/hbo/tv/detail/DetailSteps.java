package com.lorvorio.hbo.tv.detail;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.lorvorio.hbo.tv.AppDriver;

import org.robolectric.Shadows;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.FakeBackend;

/** Steps the detail, rating and collection tests share: a user's keys and presses on the app's screens. */
final class DetailSteps {

    private DetailSteps() {
    }

    /** Lets the screen's own short delays run (focus moves, layout), as the next frames would. */
    static void frame() {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** A press as a user makes one: some time after the last (the app drops presses closer than 500 ms). */
    static void press(View view) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
        AppDriver.idle();
    }

    /** One remote key, down and up, to the focused view. */
    static void key(Activity activity, int code) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        frame();
    }

    /** Presses the tile showing the title and returns the page it opens, once that page has loaded. */
    static Activity open(Activity from, String title) throws Exception {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Activity page = AppDriver.openTile(from, title);
        AppDriver.waitFor(() -> AppDriver.visibleTexts(page).contains(title));
        frame();
        return page;
    }

    /** Moves focus onto the detail page's tab (tabs open on focus) and lets it show. */
    static void tab(Activity page, String name) throws Exception {
        AppDriver.focusRow(page, name);
        frame();
    }

    /** The requests the server got since the given count whose method and path start with the prefix. */
    static List<String> requests(FakeBackend server, int from, String prefix) {
        List<String> found = new ArrayList<>();
        List<String> all = server.requests();
        for (String r : all.subList(from, all.size())) {
            if (r.startsWith(prefix)) {
                found.add(r);
            }
        }
        return found;
    }
}
