/*
 * Tests the Subscribe, Help, Privacy Policy and Terms of Use pages of Settings. The Subscribe
 * page's QR image is read back with the ZXing QR decoder. Native graphics mode makes its bitmap
 * hold the pixels actually drawn. The text pages are HTML passed to the page's WebView through
 * loadDataWithBaseURL, and page() reads the last such call from Robolectric's ShadowWebView. The
 * tests also cover a page the server lacks and a search intent that opens Terms of Use.
 */
package com.lorvorio.hbo.tv.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.AppDriver;
import com.lorvorio.hbo.tv.activity.SearchableActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Subscribe, Help, Privacy Policy and Terms of Use in Settings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsPagesTest {

    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = AppDriver.start();
    }

    @After
    public void tearDown() throws Exception {
        driver.stop();
    }

    private static ShadowWebView.LoadDataWithBaseURL page(Activity main) throws Exception {
        // Polls until the WebView exists and has received a loadDataWithBaseURL call.
        return AppDriver.waitFor(() -> {
            WebView web = main.findViewById(R.id.webView);
            return web == null ? null : Shadows.shadowOf(web).getLastLoadDataWithBaseURL();
        });
    }

    @Test
    public void subscribeShowsTheQrCodeOfTheSubscribeAddress() throws Exception {
        Activity main = SettingsMenuTest.settingsSignedOut();
        AppDriver.focusRow(main, "Subscribe");
        ImageView qr = main.findViewById(R.id.iv_qr);
        assertTrue(AppDriver.visibleTexts(main).contains("Scan the code with your phone to subscribe."));
        // Polled until the image decodes, because the code is drawn after the page opens.
        assertEquals("https://www.tvservice.example", AppDriver.waitFor(() -> scan(qr)));
    }

    /** What a phone reads from the image shown, or null while it shows no readable code. */
    private static String scan(ImageView view) {
        if (!(view.getDrawable() instanceof BitmapDrawable)) {
            return null;
        }
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Copies the ARGB pixels row by row; the stride equals the width because the whole bitmap
        // is read.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        try {
            // The decoder throws when it finds no valid code, and that is caught below so the wait
            // keeps going.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        } catch (Exception notACode) {
            return null;
        }
    }

    @Test
    public void helpShowsTheHelpDocumentOnBlack() throws Exception {
        Activity main = SettingsMenuTest.settingsSignedOut();
        AppDriver.focusRow(main, "Help");
        ShadowWebView.LoadDataWithBaseURL help = page(main);
        // The HTML is loaded with about:blank as its base URL and a black background.
        assertEquals("about:blank", help.baseUrl);
        assertTrue(help.data, help.data.startsWith("<html><body style=\"background-color: #000000;\"><h2>Help</h2>"));
        // The Help text comes from the static page with id Large-Screen-FAQ, in territory SGP and
        // language en.
        assertTrue(driver.server.requests().contains("GET /v1/static?territory=SGP&contentId=Large-Screen-FAQ&lang=en"));
    }

    @Test
    public void anEmptyPageSaysNoData() throws Exception {
        // Removes this page from the fake server, so the app gets no content for Privacy Policy.
        driver.server.removeStaticPage("Large-Screen-Privacy");
        Activity main = SettingsMenuTest.settingsSignedOut();
        AppDriver.focusRow(main, "Privacy Policy");
        assertEquals("No data.", AppDriver.waitFor(ShadowToast::getTextOfLatestToast));
        // With no data, nothing is loaded into the WebView.
        assertNull(Shadows.shadowOf((WebView) main.findViewById(R.id.webView)).getLastLoadDataWithBaseURL());
    }

    @Test
    public void aTermsOfUseLinkOpensTheTermsPage() throws Exception {
        // A "GLOBALSEARCH" intent whose content URI carries type=termsOfUse and an empty
        // contentId.
        Intent link = new Intent("GLOBALSEARCH", Uri.parse("content://com.hbo.asia.androidtv/search/contentId=&type=termsOfUse"));
        // Follows two activity starts from SearchableActivity to the activity that shows the page.
        Activity main = AppDriver.follow(AppDriver.follow(AppDriver.launch(SearchableActivity.class, link)));
        assertTrue(page(main).data.contains("<h2>Terms of Use</h2>"));
    }
}
