/*
 * Covers the app being opened by an operator's own app with a customer token. operatorLink puts
 * the token and the operator id in the launch intent, and the fake server issues the token. A
 * subscribed customer goes straight to a signed-in home after one authentication request. A token
 * without the operator id is ignored, so the normal welcome follows without any validation
 * request. If a user is already signed in and parental control is forced for ORBIT_WEB, accepting
 * the link dialog sends one link request and starts PIN setup for result with request code 543.
 */
package com.lorvorio.hbo.tv.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.AppDriver;
import com.lorvorio.hbo.tv.activity.MainActivity;
import com.lorvorio.hbo.tv.activity.SplashActivity;
import com.lorvorio.hbo.tv.activity.WelcomeActivity;
import com.lorvorio.hbo.tv.activity.parentalcontrol.PINSettingActivity;
import com.lorvorio.hbo.tv.utils.SharedPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** The operator's app opens this one with its customer's sign-in token. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class OperatorLinkTest {

    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = AppDriver.start();
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    @Test
    public void aSubscribedCustomerOfTheOperatorIsSignedInWithoutTyping() throws Exception {
        String jwt = driver.server.issueOperatorJwt(SignInSteps.OPERATOR, "CUST-1001", true);

        Activity main = AppDriver.follow(AppDriver.launch(SplashActivity.class, SignInSteps.operatorLink(jwt)));

        assertEquals(MainActivity.class, main.getClass());
        assertTrue(AppDriver.waitFor(() -> AppDriver.visibleTexts(main).contains("Ada")));
        assertFalse(((String) SharedPrefs.getValue("session_token", "")).isEmpty());
        // Exactly one authentication call is made for the customer's token.
        assertEquals(1, SignInSteps.requests(driver.server, "POST /v1/hbouser/authenticateCustomerForOperator"));
    }

    @Test
    public void aLinkWithoutItsOperatorGoesOnToTheNormalStart() throws Exception {
        String jwt = driver.server.issueOperatorJwt(SignInSteps.OPERATOR, "CUST-1001", true);

        // Only the token extra is present, without operatorId, so splash treats this as a normal
        // launch.
        Activity next = AppDriver.follow(AppDriver.launch(SplashActivity.class, AppDriver.launcherIntent().putExtra("token", jwt)));

        assertEquals(WelcomeActivity.class, next.getClass());
        assertEquals(0, SignInSteps.requests(driver.server, "POST /v1/hbouser/validateOperatorJWT"));
        assertEquals("", SharedPrefs.getValue("session_token", ""));
    }

    @Test
    public void linkingTheSignedInAccountOfAForcedParentalControlOperatorOpensPinSetup() throws Exception {
        // The session must exist before the link arrives so that splash offers to link it; the
        // dialog names the signed-in address.
        driver.signInFromStart();
        driver.server.setForceParentalControl("ORBIT_WEB", true);
        String jwt = driver.server.issueOperatorJwt(SignInSteps.OPERATOR, "OP-77", true);
        Activity splash = AppDriver.launch(SplashActivity.class, SignInSteps.operatorLink(jwt));

        DialogFragment dialog = SignInSteps.dialog(splash);
        assertTrue(SignInSteps.texts(dialog).contains("Link your subscription to viewer@example.com for seamless streaming."));
        SignInSteps.ok(dialog, R.id.btn_1);
        // The started activity is awaited because it follows the asynchronous link request.
        Intent pinSetup = AppDriver.waitFor(() -> Shadows.shadowOf(splash).getNextStartedActivity());
        assertEquals(PINSettingActivity.class.getName(), pinSetup.getComponent().getClassName());
        // PIN setup is started for a result with request code 543, the same number the e-mail form
        // returns in EmailSignInTest.
        assertEquals(543, Shadows.shadowOf(splash).getNextStartedActivityForResult().requestCode);
        assertEquals(1, SignInSteps.requests(driver.server, "POST /v1/hbouser/linkOperatorAccount"));
    }
}
