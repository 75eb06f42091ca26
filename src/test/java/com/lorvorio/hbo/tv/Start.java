package com.lorvorio.hbo.tv;

import android.app.Activity;
import android.content.Intent;

import com.lorvorio.hbo.tv.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): the server replacement, then the launcher under Robolectric; follows the
 * activities the app starts and shows each screen's texts and a PNG under target/screens/.
 * Not a test: run it with the README's command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class Start {

    @Test
    public void start() throws Exception {
        AppDriver driver = AppDriver.start();
        System.out.println("Server replacement at " + driver.server.baseUrl());
        Activity screen = AppDriver.launch(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        for (int i = 1; screen != null; i++) {
            AppDriver.waitFor(() -> null);
            String name = i + "-" + screen.getClass().getSimpleName();
            System.out.println("== Screen " + name + " (" + AppDriver.screenshot(screen, name) + ")");
            for (String text : AppDriver.visibleTexts(screen)) {
                System.out.println("   " + text);
            }
            screen = screen.isFinishing() ? AppDriver.follow(screen) : null;
        }
        driver.stop();
    }
}
