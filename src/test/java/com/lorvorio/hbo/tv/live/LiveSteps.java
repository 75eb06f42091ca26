package com.lorvorio.hbo.tv.live;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.AppDriver;
import com.lorvorio.hbo.tv.widget.HboPlayerView;

import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

/** What a viewer does and sees on Live TV: the menu entry, the guide's rows, the player, dialogs. */
final class LiveSteps {

    private LiveSteps() {
    }

    /**
     * The main menu's "Live TV" as a user opens it, with the app's Rx clock held (holdRxClock): the screen's loads
     * have all come in when the guide shows; returns the clock.
     */
    static TestScheduler openLiveTv(Activity main) throws Exception {
        TestScheduler clock = holdRxClock();
        AppDriver.openMenuTab(main, "Live TV");
        AppDriver.waitFor(() -> epgRows(main).getChildCount() > 0);
        return clock;
    }

    /** The row of the guide's channel list at the position. */
    static View channel(Activity main, int position) {
        RecyclerView channels = main.findViewById(R.id.rv_channel);
        return channels.getLayoutManager().findViewByPosition(position);
    }

    static RecyclerView epgRows(Activity main) {
        return main.findViewById(R.id.rv_epg);
    }

    /** The start times shown in the programme list's laid-out rows. */
    static List<String> shownTimes(Activity main) {
        List<String> times = new ArrayList<>();
        RecyclerView rows = epgRows(main);
        for (int i = 0; i < rows.getChildCount(); i++) {
            times.add(((TextView) rows.getChildAt(i).findViewById(R.id.time)).getText().toString());
        }
        return times;
    }

    /** The address the player was given, or null. */
    static String playing(Activity main) {
        Player player = ((HboPlayerView) main.findViewById(R.id.player_view)).getPlayer();
        return player == null || player.getCurrentMediaItem() == null ? null
                : player.getCurrentMediaItem().playbackProperties.uri.toString();
    }

    /** The channels whose schedules the app asked for (its requests carry the language, the test's own do not), from the server's request number on. */
    static List<String> schedulesAsked(AppDriver d, int from) {
        List<String> channels = new ArrayList<>();
        List<String> requests = d.server.requests();
        for (String r : requests.subList(from, requests.size())) {
            if (r.startsWith("GET /v1/epg/now?") && r.contains("&lang=")) {
                channels.add(r.replaceAll(".*[?&]channel=([^&]*).*", "$1"));
            }
        }
        return channels;
    }

    /** Every text in the dialogs shown so far. */
    static List<String> dialogTexts() {
        List<String> texts = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The channel's programmes as the server lists them, in order. */
    private static List<JsonObject> programmes(AppDriver d, String channelId) throws Exception {
        List<JsonObject> all = new ArrayList<>();
        URL url = new URL(d.server.baseUrl() + "/v1/epg/now?territory=SGP&channel=" + channelId);
        try (InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            for (JsonElement e : JsonParser.parseReader(reader).getAsJsonArray()) {
                for (JsonElement p : e.getAsJsonObject().getAsJsonArray("programInfomationTable")) {
                    all.add(p.getAsJsonObject());
                }
            }
        }
        return all;
    }

    /** Per day from today, the start times of the channel's programmes in the guide's form. */
    static List<List<String>> serverSchedule(AppDriver d, String channelId) throws Exception {
        List<List<String>> days = new ArrayList<>();
        List<String> dates = new ArrayList<>();
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < 3; i++) {
            days.add(new ArrayList<>());
            dates.add(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(day.getTime()));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        SimpleDateFormat out = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        for (JsonObject p : programmes(d, channelId)) {
            String start = p.getAsJsonObject("scheduleEvent").get("publishedStartTime").getAsString();
            int index = dates.indexOf(start.substring(0, 10));
            if (index >= 0) {
                days.get(index).add(out.format(in.parse(start)).toLowerCase(Locale.ENGLISH));
            }
        }
        return days;
    }

    /** The title of the channel's first programme. */
    static String firstTitle(AppDriver d, String channelId) throws Exception {
        return programmes(d, channelId).get(0).getAsJsonObject("metadata").getAsJsonArray("titleInformations")
                .get(0).getAsJsonObject().get("name").getAsString();
    }

    /** The product id of the channel's first programme. */
    static String firstProduct(AppDriver d, String channelId) throws Exception {
        return programmes(d, channelId).get(0).get("productId").getAsString();
    }

    /** Holds the app's Rx timers on a clock the test moves, and runs its background work in line (on the main looper's turn). */
    private static TestScheduler holdRxClock() {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        return clock;
    }

    static void releaseRxClock() {
        RxJavaPlugins.setComputationSchedulerHandler(null);
        RxJavaPlugins.setIoSchedulerHandler(null);
    }
}
