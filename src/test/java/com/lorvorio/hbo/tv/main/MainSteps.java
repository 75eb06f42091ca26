package com.lorvorio.hbo.tv.main;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.exoplayer2.Player;
import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.AppDriver;
import com.lorvorio.hbo.tv.widget.HboPlayerView;

import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** What a viewer sees and does on the main screen beyond AppDriver's steps: the menu, the banner, the player. */
final class MainSteps {

    private MainSteps() {
    }

    /** The side menu's rows, once the menu has loaded. */
    static List<String> menu(Activity main) throws Exception {
        View bar = main.findViewById(R.id.rv_menu_bar);
        return AppDriver.waitFor(() -> AppDriver.visibleTexts(bar).contains("Exit") ? AppDriver.visibleTexts(bar) : null);
    }

    /** Waits until the screen shows the text; true when it does. */
    static boolean shows(Activity activity, String text) throws Exception {
        return AppDriver.waitFor(() -> AppDriver.visibleTexts(activity).contains(text));
    }

    /** The page of the tab whose fragment has the tag ("home", "series", "myList"...). */
    static View page(Activity main, String tag) {
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** The title the banner over the tab's rails shows (empty when none). */
    static List<String> bannerTitle(Activity main, String tag) {
        return AppDriver.visibleTexts(page(main, tag).findViewById(R.id.ll_title));
    }

    /** In the player: waits for the video, skips forward once (10 s), then Back closes the player; returns where it stood. */
    static long watchAndClose(ActivityController<? extends Activity> player) throws Exception {
        Activity screen = player.get();
        Player exo = AppDriver.waitFor(() -> ((HboPlayerView) screen.findViewById(R.id.player_view)).getPlayer());
        AppDriver.waitFor(() -> exo.getDuration() > 0);
        screen.findViewById(R.id.iv_forward).performClick();
        AppDriver.idle();
        long position = exo.getCurrentPosition();
        screen.findViewById(R.id.iv_back).performClick();
        player.pause().stop().destroy();
        AppDriver.idle();
        return position;
    }
}
