package com.lorvorio.hbo.tv.player;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.exoplayer2.Player;
import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.AppDriver;
import com.lorvorio.hbo.tv.widget.HboPlayerView;

import org.junit.Assert;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** What a viewer does on the way to and inside the player: tiles, Play, dialogs, the PIN keypad. */
final class Steps {

    private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new HashMap<>();

    private Steps() {
    }

    /** Lets the app's clock run (looper delays, the double-press guard). */
    static void tick(long millis) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Like AppDriver.waitFor, with the app's clock running 100 ms per round (image loads, animations). */
    static <T> T waitTicking(Callable<T> value) throws Exception {
        return waitTicking(100, value);
    }

    /** The same, with the clock running the given milliseconds per round (e.g. playback to an episode's end). */
    static <T> T waitTicking(long step, Callable<T> value) throws Exception {
        return AppDriver.waitFor(() -> {
            tick(step);
            return value.call();
        });
    }

    /** OK on the home tile of the title; returns the detail page once its Play button shows. */
    static Activity openDetail(Activity main, String title) throws Exception {
        tick(600);
        Activity detail = AppDriver.openTile(main, title);
        AppDriver.waitFor(() -> AppDriver.visibleTexts(detail).contains("Play") ? true : null);
        return detail;
    }

    /** OK on the detail page's Play button; returns the player it opens. */
    static Activity play(Activity detail) throws Exception {
        tick(600);
        detail.findViewById(R.id.pb_progress).performClick();
        return follow(detail);
    }

    /** Launches the activity the app started, keeping it so that close() can end it as the system would. */
    static Activity follow(Activity from) throws Exception {
        ActivityController<? extends Activity> controller = AppDriver.followKept(from);
        CONTROLLERS.put(controller.get(), controller);
        return controller.get();
    }

    /** Pauses, stops and destroys an activity that follow() launched, as the system does once it finishes. */
    static void close(Activity activity) {
        CONTROLLERS.remove(activity).pause().stop().destroy();
        AppDriver.idle();
    }

    /** OK on a view of the screen; the app then handles what the press posted, as between two key presses. */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppDriver.idle();
    }

    /** Shows the player's controls, as a key press does, and fails when two of the given controls overlap on screen. */
    static void assertApart(Activity player, int... ids) {
        ((HboPlayerView) player.findViewById(R.id.player_view)).showController();
        AppDriver.idle();
        List<Rect> seen = new ArrayList<>();
        for (int id : ids) {
            View control = player.findViewById(id);
            int[] at = new int[2];
            control.getLocationOnScreen(at);
            Rect rect = new Rect(at[0], at[1], at[0] + control.getWidth(), at[1] + control.getHeight());
            Assert.assertTrue(control.isShown());
            for (Rect other : seen) {
                Assert.assertFalse(Rect.intersects(rect, other));
            }
            seen.add(rect);
        }
    }

    /** The dialogs shown over the activity (its own and its fragments'). */
    static List<Dialog> dialogs(Activity activity) {
        return dialogs(((FragmentActivity) activity).getSupportFragmentManager(), new ArrayList<>());
    }

    /** The texts of every dialog shown over the activity. */
    static List<String> dialogTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        for (Dialog dialog : dialogs(activity)) {
            texts.addAll(AppDriver.visibleTexts(dialog.getWindow().getDecorView()));
        }
        return texts;
    }

    /** Waits until a dialog shows the text. */
    static List<String> waitForDialog(Activity activity, String text) throws Exception {
        AppDriver.waitFor(() -> dialogTexts(activity).contains(text) ? true : null);
        return dialogTexts(activity);
    }

    /** OK on the dialog button that reads the text. */
    static void clickInDialog(Activity activity, String text) {
        for (Dialog dialog : dialogs(activity)) {
            View button = find(dialog.getWindow().getDecorView(), text);
            if (button != null) {
                button.performClick();
                AppDriver.idle();
                return;
            }
        }
        throw new AssertionError("no dialog button " + text + " in " + dialogTexts(activity));
    }

    /** The ExoPlayer the player screen has built, or null. */
    static Player exoPlayer(Activity player) {
        return ((HboPlayerView) player.findViewById(R.id.player_view)).getPlayer();
    }

    /** Presses the keypad keys of a PIN screen, one per digit. */
    static void typePin(Activity pinScreen, String digits) {
        ViewGroup keyboard = pinScreen.findViewById(R.id.rv_keyboard);
        for (char c : digits.toCharArray()) {
            View key = find(keyboard, String.valueOf(c));
            while (key.getParent() != keyboard) {
                key = (View) key.getParent();
            }
            key.performClick();
            AppDriver.idle();
        }
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<Dialog> dialogs(FragmentManager fm, List<Dialog> out) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) {
                out.add(((DialogFragment) f).getDialog());
            }
            dialogs(f.getChildFragmentManager(), out);
        }
        return out;
    }
}
