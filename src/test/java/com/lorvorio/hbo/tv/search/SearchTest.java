/*
 * Drives the app's Search page end to end under Robolectric against the fake server that AppDriver
 * starts for each test. openSearch signs in, opens Search and sets main. Every later step reads
 * main, so openSearch must come first. Queries are entered in three ways: through the on-screen
 * letter keys with press, straight into the edit field, or as a simulated speech-recogniser
 * result. Assertions compare the visible texts with the fake server's request log, and searches()
 * filters that log to the search endpoint.
 */
package com.lorvorio.hbo.tv.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.speech.RecognizerIntent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The Search page from the menu, its 2-character rule, repeated query, no results and voice. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class SearchTest {

    /**
     * Created in setUp and stopped in tearDown, so each test gets its own server, request log and
     * reports.
     */
    private AppDriver d;
    /**
     * Set by openSearch and read by press and every assertion; it is null until openSearch has
     * run.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        d = AppDriver.start();
    }

    @After
    public void tearDown() throws Exception {
        d.stop();
    }

    /** Signs in from the start and opens Search from the side menu. */
    private void openSearch() throws Exception {
        main = d.signInFromStart();
        AppDriver.waitFor(() -> AppDriver.tileWith(main.getWindow().getDecorView(), "Search")).performClick();
        // The "Voice" label is the sign that the search page has finished loading.
        AppDriver.waitFor(() -> AppDriver.visibleTexts(main).contains("Voice"));
    }

    /** Presses the on-screen keys; '<' is the delete key. */
    private void press(String keys) throws Exception {
        for (char c : keys.toCharArray()) {
            if (c == '<') {
                // The delete key is taken to be the last item of the letter grid's adapter, so '<'
                // depends on that order and on that item being laid out.
                RecyclerView letters = main.findViewById(R.id.rv_letter);
                letters.findViewHolderForAdapterPosition(letters.getAdapter().getItemCount() - 1).itemView.performClick();
            } else {
                AppDriver.tileWith(main.getWindow().getDecorView(), String.valueOf(c)).performClick();
            }
            // Idling after each key lets the app handle one press before the next arrives, so the
            // keys are processed in the order typed.
            AppDriver.idle();
        }
    }

    /**
     * Rebuilt from the log on each call, in the order the server received the requests, so a call
     * sees every search sent up to that moment.
     */
    private List<String> searches() {
        List<String> found = new ArrayList<>();
        for (String r : d.server.requests()) {
            if (r.startsWith("GET /v1/allsearch")) {
                found.add(r);
            }
        }
        return found;
    }

    @Test
    public void typedQueryShowsResultsAndOpensDetailWithReport() throws Exception {
        openSearch();
        press("lan");

        assertTrue(AppDriver.waitFor(() -> AppDriver.visibleTexts(main).contains("1 results")));
        assertTrue(AppDriver.visibleTexts(main).contains("The Lantern Keeper"));
        // Typing l, a, n gives two queries of two or more characters ("la" and "lan"), yet only
        // one request arrives, so the keystrokes were merged into a single search.
        assertEquals(1, searches().size());
        assertTrue(searches().get(0).contains("search=lan&territory=SGP"));

        Activity detail = AppDriver.openTile(main, "The Lantern Keeper");
        assertEquals("MovieDetailActivity", detail.getClass().getSimpleName());
        // Returning null while no report exists keeps the wait polling until the report that
        // opening the result sent has arrived.
        JsonObject report = AppDriver.waitFor(() -> d.server.reports().isEmpty() ? null : d.server.reports().get(0));
        assertEquals("SearchReport", report.get("reportType").getAsString());
        assertEquals("lan", report.get("keyword").getAsString());
        assertEquals("m1001", report.get("userSelectedContentID").getAsString());
    }

    @Test
    public void fewerThanTwoCharactersClearsResultsWithoutRequest() throws Exception {
        openSearch();
        press("lan");
        assertTrue(AppDriver.waitFor(() -> AppDriver.visibleTexts(main).contains("The Lantern Keeper")));

        // Two deletes turn "lan" into "l", one character, below the two the page needs before it
        // searches.
        press("<<");
        // well past the 500 ms debounce, a search would have reached the server
        long pressed = System.currentTimeMillis();
        AppDriver.waitFor(() -> System.currentTimeMillis() - pressed > 1500);

        assertEquals("l", ((TextView) main.findViewById(R.id.tv_search)).getText().toString());
        List<String> texts = AppDriver.visibleTexts(main);
        assertFalse(texts.contains("The Lantern Keeper"));
        assertTrue(texts.contains("Browse Everything"));
        // The count is still the single "lan" search, so "l" never reached the server.
        assertEquals(1, searches().size());
    }

    @Test
    public void repeatedQueryIsIgnored() throws Exception {
        d.server.setTerritory("THA");
        openSearch();
        // setText puts the whole word in at once and bypasses the letter keys.
        EditText field = main.findViewById(R.id.et_search);
        field.setText("lantern");
        assertTrue(AppDriver.waitFor(() -> AppDriver.visibleTexts(main).contains("The Lantern Keeper")));

        field.append(" ");
        // The action id is the field's imeOptions masked with IME_MASK_ACTION, the same value a
        // keyboard's action key would send.
        field.onEditorAction(field.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        // well past the 500 ms debounce, a search would have reached the server
        long typed = System.currentTimeMillis();
        AppDriver.waitFor(() -> System.currentTimeMillis() - typed > 1500);

        // "lantern " with its trailing space sends no second request and leaves the results shown,
        // so it counts as the same query.
        assertEquals(1, searches().size());
        assertTrue(AppDriver.visibleTexts(main).contains("The Lantern Keeper"));
    }

    @Test
    public void noResultsShowsPopularTitles() throws Exception {
        openSearch();
        // Two characters are the fewest that trigger a search.
        press("zz");

        // the popular titles, first of them the first title of the catalogue (no ratings yet)
        assertTrue(AppDriver.waitFor(() -> AppDriver.visibleTexts(main).contains("The Lantern Keeper")));
        List<String> texts = AppDriver.visibleTexts(main);
        assertTrue(texts.contains("No results found."));
        assertTrue(texts.contains("0 results"));
        // The popular titles shown in place of results come from a download request.
        assertTrue(d.server.requests().stream().anyMatch(r -> r.startsWith("GET /v1/download")));
    }

    @Test
    public void voiceResultBecomesTheQuery() throws Exception {
        openSearch();
        // With checkActivities on, starting an activity that nothing resolves throws, so this
        // first mic click finds no recogniser and the no-microphone dialog appears.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        main.findViewById(R.id.fl_mic).performClick();
        Dialog nomic = ShadowDialog.getLatestDialog();
        assertTrue(nomic.isShowing());
        assertEquals(main.getString(R.string.label_no_microphone),
                ((TextView) nomic.findViewById(R.id.tv_nomic)).getText().toString());
        nomic.findViewById(R.id.ok).performClick();

        // The platform's recogniser is installed: its result comes back for request 4101.
        IntentFilter filter = new IntentFilter(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName recogniser = new ComponentName("com.example.speech", "com.example.speech.Recognise");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(recogniser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addIntentFilterForActivity(recogniser, filter);
        main.findViewById(R.id.fl_mic).performClick();
        Intent asked;
        do {
            // Activities started for a result are skipped until the speech-recognition request is
            // found.
            asked = shadowOf(main).getNextStartedActivityForResult().intent;
        } while (!RecognizerIntent.ACTION_RECOGNIZE_SPEECH.equals(asked.getAction()));
        ArrayList<String> heard = new ArrayList<>();
        heard.add("harbor");
        // Delivers RESULT_OK with "harbor" as the only entry under EXTRA_RESULTS, which is how a
        // recogniser returns what it heard.
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));

        assertTrue(AppDriver.waitFor(() -> AppDriver.visibleTexts(main).contains("Harbor of Glass")));
        // The recognised word is shown as the query, and 182 checks it is the text of the first
        // search.
        assertTrue(AppDriver.visibleTexts(main).contains("harbor"));
        assertTrue(searches().get(0).contains("search=harbor"));
    }
}
