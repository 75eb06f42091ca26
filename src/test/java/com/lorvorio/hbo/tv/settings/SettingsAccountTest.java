/*
 * Checks the Account page of Settings for a signed-in user and both answers to its unlink
 * question. unlinkAnswering does the shared steps: it signs in, opens Settings through
 * SettingsMenuTest.openSettings, checks the user's details are shown, opens the dialog and clicks
 * the button id it is given. Each test then checks the fake server's request log, the settings
 * menu and the texts on screen.
 */
package com.lorvorio.hbo.tv.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** Settings, Account: the signed-in user's details and unlinking this device. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class SettingsAccountTest {

    /**
     * A fresh driver, and so a fresh request log, for each test.
     */
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = AppDriver.start();
    }

    @After
    public void tearDown() throws Exception {
        driver.stop();
    }

    /** Signs in, opens Settings (Account is its first page) and answers the unlink question. */
    private Activity unlinkAnswering(int button) throws Exception {
        Activity main = SettingsMenuTest.openSettings(driver.signInFromStart());
        List<String> texts = AppDriver.visibleTexts(main);
        // The visible texts are passed as the failure message, so a failure shows what was on
        // screen.
        assertTrue(texts.toString(), texts.contains("Hi, Ada") && texts.contains("viewer@example.com") && texts.contains("robolectric"));
        main.findViewById(R.id.btn_unlink).performClick();
        // The dialog is a DialogFragment added under the tag "unlink"; the wait polls until the
        // fragment manager returns it.
        DialogFragment dialog = AppDriver.waitFor(() -> (DialogFragment) ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("unlink"));
        // Idling lets the fragment build its view, since requireView throws while it has none.
        AppDriver.idle();
        assertEquals("Unlink robolectric from this device?", ((TextView) dialog.requireView().findViewById(R.id.tv_content)).getText().toString());
        dialog.requireView().findViewById(button).performClick();
        return main;
    }

    @Test
    public void unlinkRemovesTheDeviceAndSignsOut() throws Exception {
        Activity main = unlinkAnswering(R.id.btn_yes);
        // The menu's "Sign In" row replaces "Account" once the user is signed out.
        assertTrue(AppDriver.waitFor(() -> SettingsMenuTest.menu(main).contains("Sign In")));
        // Unlinking must send exactly this request line.
        assertTrue(driver.server.requests().contains("DELETE /v1/hbouser/device"));
        List<String> texts = AppDriver.waitFor(() -> {
            List<String> shown = AppDriver.visibleTexts(main);
            // Sign-out reloads the side menu apart from the page, so the two are awaited together.
            return shown.contains("2. Enter this code") && !shown.contains("My List") ? shown : null;
        });
        assertFalse("signed out: no account details, no My List", texts.contains("viewer@example.com") || texts.contains("My List"));
    }

    @Test
    public void answeringNoKeepsTheDeviceLinked() throws Exception {
        Activity main = unlinkAnswering(R.id.btn_no);
        // The condition never yields a value, so this wait only lets the app run long enough that
        // a DELETE, had one been sent, would already be in the log.
        AppDriver.waitFor(() -> null);
        assertFalse(driver.server.requests().contains("DELETE /v1/hbouser/device"));
        assertTrue(SettingsMenuTest.menu(main).contains("Account"));
        assertTrue(AppDriver.visibleTexts(main).contains("viewer@example.com"));
    }
}
