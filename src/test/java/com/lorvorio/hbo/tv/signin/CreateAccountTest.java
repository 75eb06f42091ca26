/*
 * Tests creating an account from the operator's welcome page, using the SignInSteps helpers.
 * form() goes from the splash through the welcome page to JwtCreateAccountActivity and returns all
 * three activities in that order. create() fills in the name, email and password and submits. On
 * success the results are passed back up the chain by hand, from the form to the welcome page and
 * then to the splash, which then starts the main activity. The fake server's request counts show
 * whether registration and operator linking were sent.
 */
package com.lorvorio.hbo.tv.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.AppDriver;
import com.lorvorio.hbo.tv.activity.MainActivity;
import com.lorvorio.hbo.tv.activity.jwt.JwtCreateAccountActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** Creating an account from the operator's welcome page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class CreateAccountTest {

    /**
     * The request line counted to tell whether the form sent a registration.
     */
    private static final String REGISTER = "POST /v1/hbouser/registerCustomer";

    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = AppDriver.start();
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /** The welcome page's Create account: returns {splash, welcome page, form} once the form's button shows. */
    private Activity[] form() throws Exception {
        // screens[0] is the splash and screens[1] the operator's welcome page.
        Activity[] screens = SignInSteps.operatorWelcome(driver.server);
        SignInSteps.ok(screens[1], R.id.welcome_btn_create_account);
        Activity form = AppDriver.follow(screens[1]);
        assertEquals(JwtCreateAccountActivity.class, form.getClass());
        // The form is ready only once its submit button is shown.
        AppDriver.waitFor(() -> form.findViewById(R.id.btn_sign_in).isShown());
        return new Activity[]{screens[0], screens[1], form};
    }

    private static void create(Activity form, String name, String email, String password) throws Exception {
        SignInSteps.type(form, R.id.et_name, name);
        SignInSteps.type(form, R.id.et_email, email);
        SignInSteps.type(form, R.id.et_password, password);
        SignInSteps.ok(form, R.id.btn_sign_in);
    }

    @Test
    public void aNewAccountIsCreatedSignedInAndLinkedToTheOperator() throws Exception {
        Activity[] screens = form();
        assertTrue(AppDriver.visibleTexts(screens[2]).containsAll(Arrays.asList("Proceed to set parental control", "At least 6 characters.")));

        // Six characters, as the rule under the field says.
        create(screens[2], "Ben", "ben@example.com", "secret");
        // Results are passed innermost first: the form's result to the welcome page, then the
        // welcome page's to the splash.
        AppDriver.deliverResult(screens[1], screens[2]);
        AppDriver.deliverResult(screens[0], screens[1]);
        Activity main = AppDriver.follow(screens[0]);

        assertEquals(543, Shadows.shadowOf(screens[2]).getResultCode());
        // One linking request ties the new account to the operator.
        assertEquals(1, SignInSteps.requests(driver.server, "POST /v1/hbouser/linkOperatorAccount"));
        assertEquals(MainActivity.class, main.getClass());
        assertTrue(AppDriver.waitFor(() -> AppDriver.visibleTexts(main).contains("Ben")));
    }

    @Test
    public void anEmptyNameAnInvalidEmailAndAShortPasswordAreRefusedAndAServerErrorShowsTheDialog() throws Exception {
        Activity form = form()[2];

        // An empty name, an email the form rejects and a five-character password, one short of the
        // six the hint asks for.
        create(form, "", "ben@example", "abc12");
        assertTrue(AppDriver.visibleTexts(form).containsAll(Arrays.asList(
                "Enter your name.", "Invalid email address.", "Enter a valid password.")));
        // All three are refused on the form, so no registration request is sent.
        assertEquals(0, SignInSteps.requests(driver.server, REGISTER));

        // SignInSteps.EMAIL gets an "already registered" answer from the fake server, so the
        // registration request goes out but fails.
        create(form, "Ben", SignInSteps.EMAIL, "secret77");
        assertEquals(Arrays.asList("This email is already registered. Sign up with another email.", "OK"),
                SignInSteps.texts(SignInSteps.dialog(form)));
        assertEquals(1, SignInSteps.requests(driver.server, REGISTER));
        // The form stays open after the error dialog.
        assertFalse(form.isFinishing());
    }
}
