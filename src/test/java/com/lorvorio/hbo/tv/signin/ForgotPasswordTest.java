/*
 * Covers the forgot-password page opened from the e-mail sign-in form. forgotPassword walks
 * operator welcome, sign-in form and Forgot password, and returns the page's ActivityController so
 * a test can recreate it. submit types an address and presses OK on the submit button. A known
 * address must produce the confirmation dialog and one mail to that address. The dialog must also
 * survive a recreation of the page. An address that fails the local check sends no request, and an
 * unknown one shows the server's error in the same tip.
 */
package com.lorvorio.hbo.tv.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.AppDriver;
import com.lorvorio.hbo.tv.activity.jwt.JwtForgetPasswordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** "Forgot password" on the e-mail sign-in form sends a reset link to the address. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class ForgotPasswordTest {

    /**
     * Counted by prefix to prove that an address refused on the device never reaches the server.
     */
    private static final String RESET = "POST /v1/hbouser/forgotpassword";

    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = AppDriver.start();
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /** The operator's welcome page, Sign in, then Forgot password. */
    private ActivityController<? extends Activity> forgotPassword() throws Exception {
        Activity form = SignInSteps.signInForm(driver.server)[2];
        SignInSteps.ok(form, R.id.btn_forget_password);
        // followKept returns the controller rather than the bare activity, which the recreation
        // test needs.
        ActivityController<? extends Activity> page = AppDriver.followKept(form);
        assertEquals(JwtForgetPasswordActivity.class, page.get().getClass());
        return page;
    }

    private static void submit(Activity page, String email) throws Exception {
        SignInSteps.type(page, R.id.et_email, email);
        SignInSteps.ok(page, R.id.btn_submit);
    }

    @Test
    public void aKnownAddressGetsTheResetMail() throws Exception {
        Activity page = forgotPassword().get();

        submit(page, SignInSteps.EMAIL);

        assertEquals(Arrays.asList("Help is on the way", "Check your email for a link to reset your password.", "OK"),
                SignInSteps.texts(SignInSteps.dialog(page)));
        assertEquals(1, driver.server.mails().size());
        // Each mail the server records is a JSON object whose "to" field holds the recipient.
        assertEquals(SignInSteps.EMAIL, driver.server.mails().get(0).get("to").getAsString());
    }

    @Test
    public void theResetMessageStaysWhenTheScreenIsRecreated() throws Exception {
        ActivityController<? extends Activity> page = forgotPassword();
        submit(page.get(), SignInSteps.EMAIL);
        // The dialog must be showing before recreation, otherwise the later check could pass on a
        // dialog shown only afterwards.
        SignInSteps.dialog(page.get());

        // recreate replaces the activity instance, so the dialog is looked up again on page.get()
        // rather than on the old activity.
        page.recreate();
        assertEquals(Arrays.asList("Help is on the way", "Check your email for a link to reset your password.", "OK"),
                SignInSteps.texts(SignInSteps.dialog(page.get())));
    }

    @Test
    public void anInvalidAddressIsRefusedAndAnUnknownOneShowsTheServersError() throws Exception {
        Activity page = forgotPassword().get();
        TextView tip = page.findViewById(R.id.tv_email_tip);

        // The address lacks a dot after the at sign, so it is refused locally and the reset count
        // stays zero.
        submit(page, "viewer@example");
        assertTrue(tip.isShown());
        assertEquals("Invalid email address.", tip.getText().toString());
        assertEquals(0, SignInSteps.requests(driver.server, RESET));

        submit(page, "nobody@example.com");
        // The same tip is reused for the server's answer, which arrives asynchronously, hence the
        // wait.
        assertTrue(AppDriver.waitFor(() -> tip.getVisibility() == View.VISIBLE));
        assertEquals("No account found with this e-mail address", tip.getText().toString());
        assertTrue(driver.server.mails().isEmpty());
    }
}
