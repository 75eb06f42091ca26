/*
 * Robolectric tests of the player screen opened from a detail page through the shared Steps
 * helpers. The first test presses Play twice, once with the subscription inactive and once active.
 * It then checks the stream URL, the advisory shown before playback, the on-screen control layout,
 * pause and seek, and the continue-watching report sent when the screen closes. The second test
 * shows the player reacting to HDMI audio plug broadcasts.
 */
package com.lorvorio.hbo.tv.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Play on a detail page; refused while the subscription is inactive, played once it is active. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class PlayTest {

    /**
     * Kept in a field so tearDown stops the stub server and driver even when an assertion fails
     * mid-test.
     */
    private AppDriver d;

    @After
    public void tearDown() {
        d.stop();
    }

    @Test
    public void playsFromDetailPageOnlyWithActiveSubscription() throws Exception {
        d = AppDriver.start();
        Activity detail = Steps.openDetail(d.signInFromStart(), "Harbor of Glass");

        Activity refused = Steps.play(detail);
        Steps.waitForDialog(refused, "Subscribe to watch this title.");
        // Confirm on the refusal dialog finishes the player screen without building an ExoPlayer.
        Steps.clickInDialog(refused, "Confirm");
        assertTrue(refused.isFinishing());
        assertNull(Steps.exoPlayer(refused));

        d.server.setSubscriptionActive(true);
        Activity player = Steps.play(detail);
        Player exo = AppDriver.waitFor(() -> Steps.exoPlayer(player));
        // Once active, the player streams the master playlist at the server's m1002 path.
        assertEquals(d.server.baseUrl() + "/video/vod/m1002/master.m3u8",
                exo.getCurrentMediaItem().playbackProperties.uri.toString());
        assertEquals("Harbor of Glass", ((TextView) player.findViewById(R.id.tv_content_title)).getText().toString());
        // The advisory image shows first; the clock is advanced 100 ms per round until it hides
        // and the player view appears.
        assertTrue(Steps.waitTicking(() -> player.findViewById(R.id.iv_advisory).getVisibility() == View.GONE
                && player.findViewById(R.id.player_view).getVisibility() == View.VISIBLE));
        assertTrue(d.server.requests().contains("GET /img/advisory-2-landscape.png"));
        assertTrue(AppDriver.waitFor(() -> exo.getPlaybackState() == Player.STATE_READY));
        // The progress bar is hidden once ExoPlayer reports STATE_READY.
        assertEquals(View.GONE, player.findViewById(R.id.progress_bar).getVisibility());
        // A movie's controls: no episode control; pause while it plays, play while paused, in one place, none over another.
        assertEquals(View.GONE, player.findViewById(R.id.iv_episode).getVisibility());
        Steps.assertApart(player, R.id.iv_back, R.id.iv_rewind, R.id.exo_pause, R.id.iv_forward, R.id.iv_subtitle);

        Steps.click(player, R.id.exo_pause);
        assertFalse(exo.getPlayWhenReady());
        // After pause, exo_play takes the place of exo_pause between rewind and forward.
        Steps.assertApart(player, R.id.iv_rewind, R.id.exo_play, R.id.iv_forward);
        long position = exo.getCurrentPosition();
        Steps.click(player, R.id.iv_forward);
        // Forward seeks exactly 10 s: from a paused position of 3000 ms the player lands on 13000
        // ms.
        assertEquals(position + 10000, exo.getCurrentPosition());

        Steps.click(player, R.id.iv_back);
        assertTrue(player.isFinishing());
        // close() runs pause, stop and destroy as the system would, and only then does the test
        // wait for the continue-watching POST.
        Steps.close(player);
        assertTrue(AppDriver.waitFor(() -> d.server.requests().contains("POST /v1/continuewatch")));
    }

    /** On a set whose HDMI audio is unplugged the player opens and stays; unplugging it while it plays closes it. */
    @Test
    public void playerStaysOnASetWithoutHdmiAudioAndClosesWhenItIsUnplugged() throws Exception {
        d = AppDriver.start();
        d.server.setSubscriptionActive(true);
        // Plug state 0 means HDMI audio is unplugged.
        Intent unplugged = new Intent(AudioManager.ACTION_HDMI_AUDIO_PLUG).putExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, 0);
        // Sent sticky before the player opens, so a receiver registered later sees the unplugged
        // state at once; the player must still stay open.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(unplugged);
        Activity player = Steps.play(Steps.openDetail(d.signInFromStart(), "Harbor of Glass"));
        AppDriver.waitFor(() -> Steps.exoPlayer(player));
        assertFalse(player.isFinishing());

        // The same intent sent as a normal broadcast while playing is a live unplug event; idle()
        // delivers it, and the player finishes.
        RuntimeEnvironment.getApplication().sendBroadcast(unplugged);
        AppDriver.idle();
        assertTrue(player.isFinishing());
        Steps.close(player);
    }
}
