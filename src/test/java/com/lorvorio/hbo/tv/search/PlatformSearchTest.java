/*
 * Robolectric tests of the app's platform-search integration. A suggestion query is built from the
 * app's searchable XML and run on a worker thread, as the platform does. The cursor columns it
 * returns are checked, then rebuilt into the intent the platform would send to SearchableActivity.
 * That activity finishes and hands the search on to MainActivity, which opens the detail page. Two
 * more tests cover an intent without a type and a query made while the server is stopped.
 */
package com.lorvorio.hbo.tv.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.Uri;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.AppDriver;
import com.lorvorio.hbo.tv.activity.MainActivity;
import com.lorvorio.hbo.tv.activity.SearchableActivity;
import com.lorvorio.hbo.tv.activity.detail.MovieDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** The platform's search asks the app's suggestion provider, and a chosen hit opens its detail page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class PlatformSearchTest {

    /** An attribute of the app's searchable configuration, which the platform reads. */
    private static String searchable(String name) throws Exception {
        // Parses the compiled searchable resource and skips events until the root searchable start
        // tag.
        XmlResourceParser xml = RuntimeEnvironment.getApplication().getResources().getXml(R.xml.searchable);
        while (xml.next() != XmlPullParser.START_TAG || !"searchable".equals(xml.getName())) {
            // to the root element
        }
        // Attributes such as searchSuggestAuthority live in the android namespace, so they are
        // looked up by that namespace URI.
        return xml.getAttributeValue("http://schemas.android.com/apk/res/android", name);
    }

    /** Queries the suggestion provider as the platform does: from its own thread, with the query as the last segment. */
    private static Cursor platformQuery(String query) throws Exception {
        Uri uri = new Uri.Builder().scheme("content").authority(searchable("searchSuggestAuthority"))
                .appendEncodedPath(searchable("searchSuggestPath")).appendPath(SearchManager.SUGGEST_URI_PATH_QUERY)
                .appendPath(query).appendQueryParameter(SearchManager.SUGGEST_PARAMETER_LIMIT, "50").build();
        // The provider is queried off the main thread; waitFor keeps polling until the future is
        // done, so the main looper can run meanwhile.
        ExecutorService platform = Executors.newSingleThreadExecutor();
        Future<Cursor> answer = platform.submit(() ->
                RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null));
        // shutdown only stops new tasks; the submitted query still runs to completion.
        platform.shutdown();
        return AppDriver.waitFor(() -> answer.isDone() ? answer.get() : null);
    }

    private static String column(Cursor c, String name) {
        // getColumnIndexOrThrow makes a missing column fail the test instead of reading index -1.
        return c.getString(c.getColumnIndexOrThrow(name));
    }

    @Test
    public void chosenSuggestionOpensDetailPage() throws Exception {
        AppDriver d = AppDriver.start();
        Activity main = d.signInFromStart();

        Cursor c = platformQuery("lantern");
        // The query "lantern" returns exactly one row, The Lantern Keeper.
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("The Lantern Keeper", column(c, SearchManager.SUGGEST_COLUMN_TEXT_1));
        assertEquals("production", column(c, "suggest_content_type"));
        assertEquals("2019", column(c, "suggest_production_year"));
        assertTrue(Long.parseLong(column(c, "suggest_duration")) > 0);
        assertTrue(column(c, SearchManager.SUGGEST_COLUMN_RESULT_CARD_IMAGE).startsWith(d.server.baseUrl()));

        // The platform's intent for the chosen row: its action, the searchable's data plus the row's data id.
        Intent chosen = new Intent(column(c, SearchManager.SUGGEST_COLUMN_INTENT_ACTION))
                .setData(Uri.parse(searchable("searchSuggestIntentData") + "/"
                        + Uri.encode(column(c, SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID))))
                .putExtra(SearchManager.USER_QUERY, "lantern")
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The cursor is closed once the intent has copied what it needs from it.
        c.close();
        Activity searchable = AppDriver.launch(SearchableActivity.class, chosen);
        // SearchableActivity finishes straight away; it only routes the search on.
        assertTrue(searchable.isFinishing());

        // The intent it started is delivered to the running MainActivity as a new intent rather
        // than starting a second one.
        assertEquals(MainActivity.class.getName(), AppDriver.deliverNewIntent(searchable, main).getComponent().getClassName());
        // MainActivity then starts the movie detail page for the chosen title.
        Activity detail = AppDriver.follow(main);
        assertEquals(MovieDetailActivity.class, detail.getClass());
        assertTrue(AppDriver.waitFor(() -> AppDriver.visibleTexts(detail).contains("The Lantern Keeper")));
        d.stop();
    }

    /** A search intent whose data names a title but no type closes quietly, opening no screen. */
    @Test
    public void searchIntentWithoutTypeFinishesWithoutOpeningAScreen() throws Exception {
        AppDriver d = AppDriver.start();
        // The data names contentId m1001 but carries no type, so there is nothing to route.
        Intent chosen = new Intent("GLOBALSEARCH", Uri.parse(searchable("searchSuggestIntentData") + "/contentId=m1001"))
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Activity searchable = AppDriver.launch(SearchableActivity.class, chosen);
        assertTrue(searchable.isFinishing());
        assertNull(Shadows.shadowOf(searchable).getNextStartedActivity());
        d.stop();
    }

    @Test
    public void searchErrorGivesEmptyCursor() throws Exception {
        // The server is stopped before the query, so the provider's network call fails.
        AppDriver d = AppDriver.start();
        d.stop();

        Cursor c = platformQuery("lantern");
        // The failure still yields a cursor, empty but with the suggestion columns, rather than
        // null.
        assertEquals(0, c.getCount());
        assertTrue(c.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1) >= 0);
        c.close();
    }
}
