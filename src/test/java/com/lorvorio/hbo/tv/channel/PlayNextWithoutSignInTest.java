package com.lorvorio.hbo.tv.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;

import androidx.work.impl.background.systemjob.SystemJobService;

import com.lorvorio.hbo.tv.AppDriver;
import com.lorvorio.hbo.tv.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Play Next rule: without a session the Play Next worker asks for nothing and leaves Watch Next empty (its own class: one WorkManager run per JVM). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class PlayNextWithoutSignInTest {

    /** True once WorkManager has put its job back on the scheduler, which it does when a run has ended. */
    static Boolean workRescheduled() {
        for (JobInfo job : RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class).getAllPendingJobs()) {
            if (job.getService().getClassName().equals(SystemJobService.class.getName())) {
                return true;
            }
        }
        return null;
    }

    @Test
    public void playNextWorkerDoesNothingWithoutSignIn() throws Exception {
        AppDriver driver = AppDriver.start();
        driver.server.watchOnAnotherDevice("s2001s1e1", "00:46:00", "complete");
        AppDriver.follow(AppDriver.launch(SplashActivity.class, AppDriver.launcherIntent()));

        assertEquals(1, AppDriver.runJobs(SystemJobService.class));
        assertTrue(AppDriver.waitFor(PlayNextWithoutSignInTest::workRescheduled));
        assertTrue(WatchNextRulesTest.watchNext().isEmpty());
        for (String request : driver.server.requests()) {
            assertFalse(request, request.contains("continuewatch"));
        }
        driver.stop();
    }
}
