/*
 * Covers e-mail sign-in reached from an operator's welcome page. The first test signs in, then
 * passes results back by hand, from form to welcome page and from welcome page to splash, before
 * splash starts home. Along the way it checks the form's 543 result code and a single link
 * request. The second test makes the server report that the account already has its own
 * subscription. The app must then show a dialog, delete the device on the server and clear the
 * local session while the form stays open.
 */
package com.lorvorio.hbo.tv.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.DialogFragment;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.AppDriver;
import com.lorvorio.hbo.tv.activity.MainActivity;
import com.lorvorio.hbo.tv.utils.SharedPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The operator's welcome page and its e-mail sign-in, which links the operator's subscription. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class EmailSignInTest {

    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = AppDriver.start();
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    private static void signIn(Activity form) throws Exception {
        SignInSteps.type(form, R.id.et_email, SignInSteps.EMAIL);
        SignInSteps.type(form, R.id.et_password, SignInSteps.PASSWORD);
        SignInSteps.ok(form, R.id.btn_sign_in);
    }

    @Test
    public void signingInOnTheOperatorsWelcomePageLinksTheSubscriptionAndOpensHome() throws Exception {
        Activity[] screens = SignInSteps.operatorWelcome(driver.server);
        // The welcome text names the operator and comes from the server's data for the operator
        // used by the link.
        assertTrue(AppDriver.visibleTexts(screens[1]).containsAll(Arrays.asList(
                "Welcome, Lumen IPTV subscriber! Link your subscription to start watching.", "Sign In", "Create Account")));
        SignInSteps.ok(screens[1], R.id.welcome_btn_sign_in);
        Activity form = AppDriver.follow(screens[1]);

        signIn(form);
        // Results are delivered from the innermost screen outwards; splash only starts home after
        // it receives the welcome page's result.
        AppDriver.deliverResult(screens[1], form);
        AppDriver.deliverResult(screens[0], screens[1]);
        Activity main = AppDriver.follow(screens[0]);

        // The form must finish with exactly 543 for the welcome page to pass the sign-in on.
        assertEquals(543, org.robolectric.Shadows.shadowOf(form).getResultCode());
        assertEquals(1, SignInSteps.requests(driver.server, "POST /v1/hbouser/linkOperatorAccount"));
        assertEquals(MainActivity.class, main.getClass());
        assertTrue(AppDriver.waitFor(() -> AppDriver.visibleTexts(main).contains("Ada")));
    }

    @Test
    public void anAccountWithItsOwnSubscriptionIsToldSoAndSignedOutAgain() throws Exception {
        // With an active subscription on the account, linking the operator's subscription is
        // refused.
        driver.server.setSubscriptionActive(true);
        Activity form = SignInSteps.signInForm(driver.server)[2];

        signIn(form);

        DialogFragment dialog = SignInSteps.dialog(form);
        assertEquals(Arrays.asList("This account is already linked to a subscription.", "OK"), SignInSteps.texts(dialog));
        // Sign-out has to reach the server: one device deletion, after which the server lists no
        // devices for the address.
        AppDriver.waitFor(() -> SignInSteps.requests(driver.server, "DELETE /v1/hbouser/device") == 1);
        assertTrue(AppDriver.waitFor(() -> driver.server.devices(SignInSteps.EMAIL).isEmpty()));
        // Waiting first for the cleared token keeps the assertion that follows from racing the
        // asynchronous sign-out.
        AppDriver.waitFor(() -> "".equals(SharedPrefs.getValue("session_token", "")));
        assertEquals("", SharedPrefs.getValue("session_token", ""));
        assertFalse(form.isFinishing());
    }
}
