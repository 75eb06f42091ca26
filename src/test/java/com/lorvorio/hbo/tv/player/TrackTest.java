/*
 * Robolectric test of the subtitle picker on the player screen, run against the stub server. It
 * opens the picker from the subtitle icon, checks the tab labels, row order and default selection,
 * and picks a language. It then checks both the fetched subtitle playlist and the text track
 * ExoPlayer selects. Replaying the same title checks that the choice is preselected and applied
 * without a new click.
 */
package com.lorvorio.hbo.tv.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The subtitle icon's track picker; the chosen subtitle plays and is chosen again next time. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class TrackTest {

    @Test
    public void subtitlePickerOrdersByServerListAndRemembersChoice() throws Exception {
        AppDriver d = AppDriver.start();
        d.server.setSubscriptionActive(true);
        Activity detail = Steps.openDetail(d.signInFromStart(), "Harbor of Glass");
        Activity player = Steps.play(detail);

        ViewGroup subtitles = openSubtitles(player);
        // The first two dialog texts are the tab labels, Audio then Subtitles.
        assertEquals(Arrays.asList("Audio", "Subtitles"), Steps.dialogTexts(player).subList(0, 2));
        // Off comes first, then the languages in the order the server lists them.
        assertEquals(Arrays.asList("Off", "English", "Chinese (Simplified)", "Malay"), rows(subtitles));
        assertTrue(subtitles.getChildAt(0).findViewById(R.id.cl_root).isSelected());

        // Row 2 is Chinese (Simplified), which loads the subs-zh playlist and switches the text
        // renderer to zh.
        subtitles.getChildAt(2).findViewById(R.id.cl_root).performClick();
        AppDriver.waitFor(() -> d.server.requests().contains("GET /video/vod/m1002/subs-zh.m3u8"));
        assertEquals("zh", AppDriver.waitFor(() -> textLanguage(Steps.exoPlayer(player))));
        Steps.click(player, R.id.iv_back);
        Steps.close(player);

        Activity again = Steps.play(detail);
        ViewGroup remembered = openSubtitles(again);
        // Opening the player again from the same detail page preselects row 2 with no click.
        assertTrue(remembered.getChildAt(2).findViewById(R.id.cl_root).isSelected());
        assertEquals("zh", AppDriver.waitFor(() -> textLanguage(Steps.exoPlayer(again))));
        d.stop();
    }

    /** The subtitle icon, then the dialog's Subtitles tab; returns the subtitle list once it shows all four rows. */
    private static ViewGroup openSubtitles(Activity player) throws Exception {
        // The tracks are only known once ExoPlayer is ready, so the icon is pressed only after
        // STATE_READY.
        AppDriver.waitFor(() -> Steps.exoPlayer(player) != null && Steps.exoPlayer(player).getPlaybackState() == Player.STATE_READY);
        Steps.click(player, R.id.iv_subtitle);
        Dialog dialog = AppDriver.waitFor(() -> Steps.dialogs(player).isEmpty() ? null : Steps.dialogs(player).get(0));
        ViewGroup tabs = dialog.findViewById(R.id.rv_top_tip);
        // The tabs are filled asynchronously; two children means both Audio and Subtitles are
        // bound.
        AppDriver.waitFor(() -> tabs.getChildCount() == 2);
        // Focus, not a click, on the second tab switches the dialog to the subtitle list.
        tabs.getChildAt(1).findViewById(R.id.cl_root).requestFocusFromTouch();
        AppDriver.idle();
        ViewGroup subtitles = dialog.findViewById(R.id.rv_subtitles);
        // Four rows are Off plus the three languages; waiting for all four avoids reading a
        // half-bound list.
        AppDriver.waitFor(() -> subtitles.getVisibility() == View.VISIBLE && subtitles.getChildCount() == 4);
        return subtitles;
    }

    /**
     * Reads each row's language label in child order, which is the on-screen order.
     */
    private static List<String> rows(ViewGroup list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_track_language)).getText().toString());
        }
        return rows;
    }

    /** The language of the subtitle track the player has selected, or null. */
    private static String textLanguage(Player exo) {
        // The cast gives access to renderer types; track selections are indexed by renderer.
        SimpleExoPlayer player = (SimpleExoPlayer) exo;
        for (int i = 0; i < player.getRendererCount(); i++) {
            TrackSelection selection = player.getCurrentTrackSelections().get(i);
            if (player.getRendererType(i) == C.TRACK_TYPE_TEXT && selection != null) {
                // The first format of the text renderer's selection carries the chosen language
                // code.
                return selection.getFormat(0).language;
            }
        }
        return null;
    }
}
