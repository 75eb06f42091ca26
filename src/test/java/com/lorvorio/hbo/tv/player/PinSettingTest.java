/*
 * Tests of creating a parental-control PIN and age limit, starting from the prompt the home screen
 * shows when the server forces parental control. The flow runs from the prompt's OK to the PIN
 * keypad, whose button is enabled only at four digits, and on to a grid of six ratings. Choosing a
 * rating sends a PATCH, which is followed by profile and parental-control reads. labels and tile
 * read that grid by child position. The second test seeds an existing PIN and a birth date, then
 * checks that R21 is disabled and that a refusal leaves the grid open.
 */
package com.lorvorio.hbo.tv.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The PIN and age limit created from the home screen's forced prompt; the 4-digit and 21 rules; a refusal. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class PinSettingTest {

    private static final String EMAIL = "viewer@example.com";

    @Test
    public void createsPinAndAgeLimitFromForcedPrompt() throws Exception {
        AppDriver d = AppDriver.start();
        d.server.setSubscriptionActive(true);
        // Forcing parental control is what makes the home screen prompt for a PIN after sign-in,
        // and openPinSetting waits for that prompt.
        d.server.setForceParentalControl("ORBIT_WEB", true);
        Activity pin = openPinSetting(d.signInFromStart());
        assertEquals("Create a PIN", ((TextView) pin.findViewById(R.id.tv_top_tip)).getText().toString());

        // Three digits keep the button disabled. The fourth digit, typed below, enables it.
        Steps.typePin(pin, "123");
        assertTrue(AppDriver.waitFor(() -> !pin.findViewById(R.id.btn_pin).isEnabled()));
        Steps.typePin(pin, "4");
        assertTrue(AppDriver.waitFor(() -> pin.findViewById(R.id.btn_pin).isEnabled()));
        // The field takes four digits: a fifth is not taken.
        Steps.typePin(pin, "5");
        assertEquals("1234", ((TextView) pin.findViewById(R.id.password_view)).getText().toString());
        Steps.click(pin, R.id.btn_pin);
        Activity ageLimit = Steps.follow(pin);
        // The grid fills after the screen opens, so the test waits for all six tiles before
        // reading their labels.
        AppDriver.waitFor(() -> labels(ageLimit).size() == 6);
        assertEquals(Arrays.asList("G", "PG", "PG13", "NC16", "M18", "R21"), labels(ageLimit));

        tile(ageLimit, "M18").performClick();
        Steps.waitForDialog(ageLimit, "Parental controls have been set successfully.");
        List<String> requests = d.server.requests();
        // indexOf finds the first PATCH. The profile and parental-control reads are then searched
        // for only after it, so reads made during sign-in do not count.
        int patch = requests.indexOf("PATCH /v1/hbouser/parentalcontrol");
        assertTrue(patch >= 0);
        assertTrue(requests.subList(patch, requests.size()).stream().anyMatch(r -> r.startsWith("GET /v1/hbouser/profile?")));
        assertTrue(requests.subList(patch, requests.size()).stream().anyMatch(r -> r.startsWith("GET /v1/hbouser/parentalcontrol?")));
        Steps.clickInDialog(ageLimit, "OK");
        // The age-limit screen's result is handed back to the PIN screen through AppDriver, and
        // the PIN screen then finishes.
        AppDriver.deliverResult(pin, ageLimit);
        assertTrue(pin.isFinishing());
        d.stop();
    }

    @Test
    public void minorSeesR21DisabledAndRefusedPinKeepsGrid() throws Exception {
        AppDriver d = AppDriver.start();
        d.server.setSubscriptionActive(true);
        d.server.setForceParentalControl("ORBIT_WEB", true);
        // The seeded PIN 9999 differs from the 1234 typed below. The server's answer to the M18
        // choice is the "Invalid Parental Control PIN" toast.
        d.server.setParentalControl(EMAIL, false, "9999", "");
        // Per the test's name, this birth date makes the user a minor, which is why R21 is
        // disabled.
        d.server.setDateOfBirth(EMAIL, "1577836800000");
        Activity pin = openPinSetting(d.signInFromStart());
        Steps.typePin(pin, "1234");
        AppDriver.waitFor(() -> pin.findViewById(R.id.btn_pin).isEnabled());
        Steps.click(pin, R.id.btn_pin);
        Activity ageLimit = Steps.follow(pin);
        AppDriver.waitFor(() -> labels(ageLimit).size() == 6);
        assertFalse(tile(ageLimit, "R21").isEnabled());
        assertTrue(tile(ageLimit, "M18").isEnabled());

        tile(ageLimit, "M18").performClick();
        // This wait only gives the toast time to appear. The assertEquals that follows turns a
        // timeout into a failure.
        AppDriver.waitFor(() -> "Invalid Parental Control PIN".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Invalid Parental Control PIN", ShadowToast.getTextOfLatestToast());
        assertFalse(ageLimit.isFinishing());
        d.stop();
    }

    /** The home screen's prompt for a subscriber of an operator that forces parental control: OK opens the PIN keypad. */
    private static Activity openPinSetting(Activity main) throws Exception {
        // The prompt appears over the main screen after sign-in. OK starts the PIN keypad, which
        // follow returns.
        Steps.waitForDialog(main, "Please create your parental control PIN first.");
        Steps.clickInDialog(main, "OK");
        return Steps.follow(main);
    }

    /**
     * Only tiles currently attached as children of the grid are read, and in child order. That is
     * why callers first wait for six of them.
     */
    private static List<String> labels(Activity ageLimit) {
        ViewGroup grid = ageLimit.findViewById(R.id.rv_set_age_limit);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            labels.add(((TextView) grid.getChildAt(i).findViewById(R.id.tv_item_set_age_limit)).getText().toString());
        }
        return labels;
    }

    private static View tile(Activity ageLimit, String label) {
        ViewGroup grid = ageLimit.findViewById(R.id.rv_set_age_limit);
        // A label's index in the list is its child index. A missing label gives -1, and getChildAt
        // then returns null.
        return grid.getChildAt(labels(ageLimit).indexOf(label));
    }
}
