/*
 * Robolectric test of the series player's controls on the Salt Road title, using the Steps
 * helpers. It plays the first episode and seeks with simulated DPAD key presses on the focused
 * time bar. It then skips the intro, picks another episode from the picker dialog, and seeks to
 * the end so the next-episode prompt autoplays the following season. Each new stream is detected
 * by a new ExoPlayer instance and a playback-URL request carrying that episode's contentId.
 */
package com.lorvorio.hbo.tv.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The player controls on a series: held seek keys, skip intro, the episode picker, the next-episode prompt. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class PlayerControlsTest {

    @Test
    public void seekKeysSkipIntroEpisodePickerAndNextEpisodeAcrossSeasons() throws Exception {
        AppDriver d = AppDriver.start();
        d.server.setSubscriptionActive(true);
        Activity player = Steps.play(Steps.openDetail(d.signInFromStart(), "Salt Road"));
        Player exo = started(player);
        // The trailing & in the match keeps contentId s2001s1e1 from also matching a longer id
        // such as s2001s1e10.
        assertTrue(d.server.requests().stream().anyMatch(r -> r.contains("playbackurl?contentId=s2001s1e1&")));

        Steps.click(player, R.id.exo_pause);
        focusTimeBar(player);
        long position = exo.getCurrentPosition();
        holdRight(player, 0);
        holdRight(player, 1);
        // The first press and its first repeat together move just one 10 s step, from p to p +
        // 10000.
        assertEquals(position + 10000, exo.getCurrentPosition());
        Steps.tick(600);
        holdRight(player, 2);
        // After 600 ms of app clock the next repeat adds another step, giving p + 20000.
        assertEquals(position + 20000, exo.getCurrentPosition());

        assertEquals(View.VISIBLE, player.findViewById(R.id.btn_skip_intro).getVisibility());
        Steps.click(player, R.id.btn_skip_intro);
        // Skip intro jumps to the fixed intro end of 45000 ms, whatever the position before.
        assertEquals(45000, exo.getCurrentPosition());

        Steps.click(player, R.id.iv_episode);
        Dialog picker = AppDriver.waitFor(() -> Steps.dialogs(player).isEmpty() ? null : Steps.dialogs(player).get(0));
        // Picking Night Caravan in the picker loads episode s2001s1e3 into a new player.
        Steps.waitTicking(() -> AppDriver.tileWith(picker.getWindow().getDecorView(), "Night Caravan")).performClick();
        started(player);
        assertTrue(d.server.requests().stream().anyMatch(r -> r.contains("playbackurl?contentId=s2001s1e3&")));

        focusTimeBar(player);
        // 280 separate presses, each released, so none counts as a held repeat; at 10 s per press
        // that is up to 2,800 s, enough to reach the episode's end.
        for (int i = 0; i < 280; i++) {
            holdRight(player, 0);
            player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        }
        TextView next = player.findViewById(R.id.tv_next_episode_title);
        assertTrue(AppDriver.waitFor(() -> player.findViewById(R.id.cl_next_episode_prompt).getVisibility() == View.VISIBLE));
        // The prompt names the first episode of season 2, so autoplay crosses the season boundary.
        assertEquals("New Wells", next.getText().toString());
        // The clock runs 5000 ms per round until the next season's first episode is requested.
        assertTrue(Steps.waitTicking(5000, () -> d.server.requests().stream().anyMatch(r -> r.contains("playbackurl?contentId=s2001s2e1&"))));
        started(player);
        // Only one episode is advanced: season 2's second episode is never requested.
        assertFalse(d.server.requests().stream().anyMatch(r -> r.contains("playbackurl?contentId=s2001s2e2&")));
        d.stop();
    }

    /** A key shows the controls; the viewer moves onto the time bar. */
    private static void focusTimeBar(Activity player) {
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        AppDriver.idle();
        // requestFocusFromTouch returns false if the time bar cannot take focus, which fails the
        // test here.
        assertTrue(player.findViewById(R.id.exo_progress).requestFocusFromTouch());
    }

    /** Right pressed down; a repeat count above 0 is the key held. */
    private static void holdRight(Activity player, int repeat) {
        // Both down time and event time are 0; the last argument is the KeyEvent repeat count.
        player.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, repeat));
        AppDriver.idle();
    }

    /** Waits until the player screen plays a new stream, past the advisory countdown. */
    private static Player started(Activity player) throws Exception {
        // The player in place before the switch, possibly null; a new stream is recognised only by
        // a different instance.
        Player before = Steps.exoPlayer(player);
        Player exo = AppDriver.waitFor(() -> Steps.exoPlayer(player) != before ? Steps.exoPlayer(player) : null);
        // Ready and set to play only once the advisory countdown has run, so the clock must keep
        // ticking here.
        Steps.waitTicking(() -> exo.getPlaybackState() == Player.STATE_READY && exo.getPlayWhenReady());
        return exo;
    }
}
