/*
 * Covers device-code sign-in from the welcome screen, where the TV shows a code and a QR image and
 * a second device confirms it. codeShown walks from launcher through welcome to the sign-in screen
 * and waits until the screen shows the server's last issued code. One test confirms the code and
 * hands each result back by hand up the chain to reach home with profile, parental control and
 * session stored. The other leaves the code unconfirmed and counts polling requests to show that
 * polling goes on while the code and QR image stay as they are.
 */
package com.lorvorio.hbo.tv.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.AppDriver;
import com.lorvorio.hbo.tv.activity.MainActivity;
import com.lorvorio.hbo.tv.activity.SplashActivity;
import com.lorvorio.hbo.tv.utils.SharedPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** Device-code sign-in from the welcome screen: the device code shown on the TV and completed on a second device. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class DeviceCodeSignInTest {

    /**
     * Matched as a prefix by SignInSteps.requests, so query strings or bodies after the path do
     * not stop a request from counting.
     */
    private static final String POLL = "POST /v1/tvapp/generateDeviceActivationCode";

    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = AppDriver.start();
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /** Launcher, Welcome, Sign in: returns {welcome, sign-in screen} once the sign-in screen shows its code. */
    private Activity[] codeShown() throws Exception {
        Activity welcome = AppDriver.follow(AppDriver.launch(SplashActivity.class, AppDriver.launcherIntent()));
        SignInSteps.ok(welcome, R.id.btn_sign_in);
        Activity signIn = AppDriver.follow(welcome);
        String code = AppDriver.waitFor(driver.server::lastActivationCode);
        // contentEquals compares the TextView's CharSequence directly, so the wait ends only when
        // the view holds exactly the server's code.
        AppDriver.waitFor(() -> code.contentEquals(((TextView) signIn.findViewById(R.id.tv_code_number)).getText()));
        return new Activity[]{welcome, signIn};
    }

    @Test
    public void codeConfirmedOnASecondDeviceSignsInAndOpensHome() throws Exception {
        Activity[] screens = codeShown();
        String code = driver.server.lastActivationCode();
        assertTrue(AppDriver.visibleTexts(screens[1]).contains("www.videoportal.example/#activate"));
        assertEquals(View.VISIBLE, screens[1].findViewById(R.id.iv_qr).getVisibility());
        // The QR image is requested with the full activation URL, made from the server's base URL
        // and the code, as its activationCode parameter; the expected string has that URL
        // unencoded.
        assertTrue(AppDriver.waitFor(() -> driver.server.requests().contains(
                "GET /v1/tvapp/generateQRCode?activationCode=" + driver.server.baseUrl() + "/activate?code=" + code)));

        driver.server.confirmActivation(code);
        // The sign-in screen's result is passed to welcome explicitly, and only after that does
        // welcome start the next activity that follow picks up.
        AppDriver.deliverResult(screens[0], screens[1]);
        Activity main = AppDriver.follow(screens[0]);

        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screens[1]).getResultCode());
        assertEquals(MainActivity.class, main.getClass());
        assertTrue(AppDriver.waitFor(() -> AppDriver.visibleTexts(main).contains("Ada")));
        assertFalse(((String) SharedPrefs.getValue("session_token", "")).isEmpty());
        assertEquals("ORBIT_WEB", SharedPrefs.getValue("HBO_Asia", ""));
        assertNotNull(SharedPrefs.getObject("profile"));
        assertNotNull(SharedPrefs.getObject("parental_control"));
    }

    @Test
    public void anUnconfirmedCodeKeepsPollingWithoutRedrawingTheCode() throws Exception {
        Activity signIn = codeShown()[1];
        ImageView qrView = signIn.findViewById(R.id.iv_qr);
        // The QR counts as loaded only when its intrinsic width is larger than this placeholder's;
        // until then the supplier returns null and the wait goes on.
        int placeholderWidth = signIn.getResources().getDrawable(R.drawable.shape_black_bg).getIntrinsicWidth();
        Drawable qr = AppDriver.waitFor(() -> qrView.getDrawable() != null
                && qrView.getDrawable().getIntrinsicWidth() > placeholderWidth ? qrView.getDrawable() : null);
        // The baseline is taken after the QR has loaded, so the two further polls awaited next
        // happen while the code is still unconfirmed.
        long polls = SignInSteps.requests(driver.server, POLL);

        AppDriver.waitFor(() -> SignInSteps.requests(driver.server, POLL) >= polls + 2);

        assertTrue(SignInSteps.requests(driver.server, POLL) >= polls + 2);
        assertEquals(driver.server.lastActivationCode(), ((TextView) signIn.findViewById(R.id.tv_code_number)).getText().toString());
        // assertSame requires the identical Drawable instance, so any reload of the QR between
        // polls would fail here even if the image looked the same.
        assertSame(qr, qrView.getDrawable());
        assertFalse(signIn.isFinishing());
        // No session may be stored while the code is unconfirmed.
        assertEquals("", SharedPrefs.getValue("session_token", ""));
    }
}
