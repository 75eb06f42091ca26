/*
 * Tests Settings, App Info: the list of device facts and the streaming speed test, which downloads
 * a 10 MB file three times from each of two hosts. appInfo opens the page and sets main, which
 * speedShown and go need. go installs a TestScheduler as Rx's computation scheduler before
 * starting the test. await advances that clock on every poll, and tearDown removes the handler
 * again. Downloads are counted from the fake server's request log, and setSpeedTestLine shapes how
 * the server answers them.
 */
package com.lorvorio.hbo.tv.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Settings, App Info: the device facts and the speed test against the two test hosts. The test's
 * 2.5 s floors per download run on a test clock for Rx timers (advanced while waiting), so a busy
 * machine does not stretch the 15 s the test would take.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class SettingsInfoTest {

    private AppDriver driver;
    private Activity main;
    /**
     * Shared by go and await. Rx computation timers move only when await advances this clock.
     */
    private final TestScheduler rxClock = new TestScheduler();

    @Before
    public void setUp() throws Exception {
        driver = AppDriver.start();
    }

    @After
    public void tearDown() throws Exception {
        // Clearing the handler returns later code to the normal computation scheduler.
        RxJavaPlugins.setComputationSchedulerHandler(null);
        driver.stop();
    }

    /** Browses in without signing in and opens Settings, App Info. */
    private List<String> appInfo() throws Exception {
        main = SettingsMenuTest.settingsSignedOut();
        AppDriver.focusRow(main, "App Info");
        // Returns the visible texts once the "Streaming Speed" label appears, and null before that
        // so the wait keeps polling.
        return AppDriver.waitFor(() -> AppDriver.visibleTexts(main).contains("Streaming Speed") ? AppDriver.visibleTexts(main) : null);
    }

    private String speedShown() {
        List<String> texts = AppDriver.visibleTexts(main);
        // The value is the text that directly follows its label in the visible list.
        return texts.get(texts.indexOf("Streaming Speed") + 1);
    }

    private int downloads() {
        // Each download is one request with exactly this line.
        return Collections.frequency(driver.server.requests(), "GET /video/speedTest/10MB");
    }

    private JsonObject report() {
        // Null until the first report arrives, which keeps await polling.
        return driver.server.reports().isEmpty() ? null : driver.server.reports().get(0);
    }

    private void go() {
        // Installed just before the click, so the timers the speed test creates run on rxClock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> rxClock);
        main.findViewById(R.id.btn_go).performClick();
    }

    /** AppDriver.waitFor, with the Rx timers' clock running 25 times faster than the wall clock. */
    private <T> T await(Callable<T> value) throws Exception {
        return AppDriver.waitFor(() -> {
            // Each poll moves the Rx clock 500 ms, so the per-download floors elapse while the
            // test waits.
            rxClock.advanceTimeBy(500, TimeUnit.MILLISECONDS);
            return value.call();
        });
    }

    @Test
    public void speedTestMeasuresBothHostsAndReportsThem() throws Exception {
        List<String> info = appInfo();
        // The facts run from "Account" up to, but not including, "Test Speed", joined with '|' so
        // the label and value pairs can be compared in one string.
        String facts = String.join("|", info.subList(info.indexOf("Account"), info.indexOf("Test Speed")));
        assertEquals("Account|Not signed in|DRM Info|-|Version|r79.v1.0.196.06 (SGP)|Device Model|robolectric robolectric"
                + "|OS Version|15|Public IP|127.0.0.1|VPN Detection|Not detected|Connection Type|Mobile Data|Streaming Speed|-", facts);

        go();
        assertTrue("three downloads from the first host, then the second host's start", await(() -> downloads() == 4));
        String first = speedShown().split("\n")[0];
        // The speed is shown either as whole Kbps or as Mbps or Gbps with two decimals, for
        // example "CDN1\t\t(850 Kbps)" or "CDN1\t\t(9.88 Mbps)".
        assertTrue(first, first.matches("CDN1\t\t\\((\\d+ Kbps|\\d+\\.\\d\\d [MG]bps)\\)"));
        go(); // ignored while the test runs
        JsonObject report = await(this::report);
        // Six downloads: three for each host.
        assertEquals(6, downloads());
        assertEquals("SpeedTestReport", report.get("reportType").getAsString());
        assertTrue(report.get("streamingSpeedTestInKbps_cdn1").getAsFloat() > 0 && report.get("streamingSpeedTestInKbps_cdn2").getAsFloat() > 0);
        // The finished text keeps the first host's line unchanged and adds the second host's line
        // after it.
        assertTrue(speedShown(), speedShown().startsWith(first + "\nCDN2\t("));
    }

    @Test
    public void theSpeedIsTheFileSizeOverTheTimeAveragedOverThreeDownloads() throws Exception {
        // Downloads answer with status 200 and, as the comment further down relies on, take at
        // least one second each.
        driver.server.setSpeedTestLine(200, 1000);
        appInfo();
        go();
        await(() -> downloads() == 4);
        JsonObject report = await(this::report);
        float cdn1 = report.get("streamingSpeedTestInKbps_cdn1").getAsFloat();
        float cdn2 = report.get("streamingSpeedTestInKbps_cdn2").getAsFloat();
        // 10 MB = 10240 Kb in at least 1 s each time: at most 10240 Kbps, a little less for the time the app takes
        for (float kbps : Arrays.asList(cdn1, cdn2)) {
            // A 1.0 s download gives 10240 / 1.0 = 10240 Kbps. The extra .01 allows for float
            // rounding, and 6000 leaves room for up to about 1.7 s per download.
            assertTrue(String.valueOf(kbps), kbps > 6000 && kbps <= 10240.01f);
        }
        DecimalFormat mbps = new DecimalFormat("#0.00");
        // The shown value truncates Kbps to an int before dividing by 1000. For example, 9876.5
        // becomes 9876, then 9.876, then "9.88".
        assertEquals("CDN1\t\t(" + mbps.format((int) cdn1 / 1000f) + " Mbps)\nCDN2\t(" + mbps.format((int) cdn2 / 1000f) + " Mbps)",
                speedShown());
    }

    @Test
    public void aFailingDownloadShowsAnErrorAndCountsAsZero() throws Exception {
        // Every download fails with status 503.
        driver.server.setSpeedTestLine(503, 0);
        appInfo();
        go();
        assertEquals("Something went wrong", await(() -> speedShown().equals("Something went wrong") ? speedShown() : null));
        await(() -> downloads() == 4);
        String zeros = "CDN1\t\t(0 Kbps)\nCDN2\t(0 Kbps)";
        // Once all six downloads have failed, each host shows 0 Kbps.
        assertTrue(speedShown(), await(() -> downloads() == 6 && speedShown().equals(zeros)));
        assertTrue("a failed test is not reported", driver.server.reports().isEmpty());
    }
}
