/*
 * Checks what the e-mail sign-in form refuses locally and how it shows the server's refusals.
 * signIn overwrites both fields and presses OK on the sign-in button, and errorLine waits for the
 * error line under the form to become visible before reading it. Login requests are counted to
 * tell refusals made on the device from answers given by the server.
 */
package com.lorvorio.hbo.tv.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.AppDriver;
import com.lorvorio.hbo.tv.utils.SharedPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The e-mail sign-in checks: what the e-mail sign-in form refuses, and the server's reasons it shows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class EmailSignInChecksTest {

    /**
     * Counted by prefix to prove that refused input never reaches the server, and that each
     * accepted attempt sends exactly one login.
     */
    private static final String LOGIN = "POST /v1/hbouser/login";

    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = AppDriver.start();
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    private static void signIn(Activity form, String email, String password) throws Exception {
        SignInSteps.type(form, R.id.et_email, email);
        SignInSteps.type(form, R.id.et_password, password);
        SignInSteps.ok(form, R.id.btn_sign_in);
    }

    /** The line under the form once the server has answered. */
    private static String errorLine(Activity form) throws Exception {
        TextView tip = form.findViewById(R.id.tv_sign_in_error_tip);
        // The server answers asynchronously, so the error text is read only after the line turns
        // visible.
        AppDriver.waitFor(() -> tip.getVisibility() == View.VISIBLE);
        return tip.getText().toString();
    }

    @Test
    public void aBlankFieldAnInvalidEmailAndAShortPasswordAreRefusedBeforeSending() throws Exception {
        Activity form = SignInSteps.signInForm(driver.server)[2];

        // A blank password is refused without showing either field tip.
        signIn(form, SignInSteps.EMAIL, "");
        assertFalse(form.findViewById(R.id.tv_email_tip).isShown());
        assertFalse(form.findViewById(R.id.tv_password_tip).isShown());

        // Both fields fail here, the address having no dot after the at sign and the password
        // having five characters, so both tips show and the login count must still be zero.
        signIn(form, "viewer@example", "abc12");
        assertTrue(AppDriver.visibleTexts(form).contains("Invalid email address."));
        assertTrue(AppDriver.visibleTexts(form).contains("Enter a valid password."));
        assertEquals(0, SignInSteps.requests(driver.server, LOGIN));
    }

    @Test
    public void aWrongPasswordAndAnUnknownEmailShowTheServersReason() throws Exception {
        Activity form = SignInSteps.signInForm(driver.server)[2];

        // The password differs from SignInSteps.PASSWORD only by its swapped digits, so the server
        // refuses it.
        signIn(form, SignInSteps.EMAIL, "orchard24");
        assertEquals("Wrong email or password.", errorLine(form));

        signIn(form, "nobody@example.com", SignInSteps.PASSWORD);
        assertEquals("No account found.", errorLine(form));
        // Two requests, one for each server-checked attempt, and the form stays open with no
        // session stored.
        assertEquals(2, SignInSteps.requests(driver.server, LOGIN));
        assertFalse(form.isFinishing());
        assertEquals("", SharedPrefs.getValue("session_token", ""));
    }
}
