/*
 * Answers search-suggestion queries with a cursor of matching titles. query() routes URIs
 * recognised by the matcher built in onCreate to querySuggestions. That method starts an
 * asynchronous search and polls until an observer callback fills the shared searchResults field.
 * It then turns each result into one row whose values line up with projectionColumns through
 * toRow. The searchResults and disposable fields are shared between the waiting thread and
 * callbacks delivered on the main thread; insert, update and delete throw, and getType returns
 * null.
 */
package com.lorvorio.hbo.tv.data;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorvorio.hbo.tv.bean.response.ContentBean;
import com.lorvorio.hbo.tv.bean.response.SearchResultBean;
import com.lorvorio.hbo.tv.model.SearchModel;
import com.lorvorio.hbo.tv.utils.DateTimeUtils;
import com.lorvorio.hbo.tv.utils.Logger;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoContentProvider extends ContentProvider {

    /**
     * Column order must match the value order built in toRow, because MatrixCursor rows are
     * positional; the _ID column receives the content id.
     */
    private final String[] projectionColumns = {
            BaseColumns._ID,
            SearchManager.SUGGEST_COLUMN_TEXT_1,
            SearchManager.SUGGEST_COLUMN_TEXT_2,
            SearchManager.SUGGEST_COLUMN_RESULT_CARD_IMAGE,
            "suggest_content_type",
            "suggest_production_year",
            "suggest_duration",
            SearchManager.SUGGEST_COLUMN_INTENT_ACTION,
            SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID
    };
    /**
     * Constant to identify the query URI for suggestions.
     */
    private static final int QUERY_URI = 1;
    /**
     * The UriMatcher for matching the combinations of uris supported
     */
    private UriMatcher uriMatcher;
    /**
     * Null means the current search has not answered yet; onNext sets the returned list, onError
     * an empty one, and the polling loop reads it.
     */
    private List<ContentBean> searchResults;
    /**
     * Subscription of the most recent search, disposed when a new query starts so its callbacks no
     * longer touch searchResults.
     */
    private Disposable disposable;

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        throw new UnsupportedOperationException("Insert is not implemented.");

    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        throw new UnsupportedOperationException("Delete is not implemented.");
    }

    @Override
    public boolean onCreate() {
        // query() uses this matcher, so it must be built before any query arrives.
        this.uriMatcher = buildUriMatcher();
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection,
                        @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        Logger.debug( "google search", "Google search uri:" + uri.toString() );
        // Both registered patterns return QUERY_URI; any other URI gets NO_MATCH and falls through
        // to the exception.
        int match = this.uriMatcher.match(uri);
        switch (match) {
            case QUERY_URI:
                Logger.debug( "google search", "Google Search suggestions requested.");
                // The last path segment is taken as the query text; for the pattern without a
                // trailing segment this is the path's final fixed segment.
                return querySuggestions(uri.getLastPathSegment());
        }
        Logger.debug( "google search", "Unknown uri to query: " + uri);
        throw new IllegalArgumentException("Unknown Uri: " + uri);
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        throw new UnsupportedOperationException("Update is not implemented.");
    }

    /**
     * This method is used to build UriMatcher that will match a search URI
     *
     * @return The URI Matcher used by this content provider.
     */
    private UriMatcher buildUriMatcher() {
        final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        final String authority = "com.hbo.asia.androidtv";

        // Matches the suggestion path without query text; the next pattern matches it with exactly
        // one extra segment.
        matcher.addURI(authority, "/search/" + SearchManager.SUGGEST_URI_PATH_QUERY,
                QUERY_URI);
        matcher.addURI(authority, "/search/" + SearchManager.SUGGEST_URI_PATH_QUERY + "/*",
                QUERY_URI);
        return matcher;
    }

    /**
     * Synchronized so concurrent queries run one after another and do not reset each other's
     * shared searchResults while polling.
     */
    private synchronized Cursor querySuggestions(String query) {
        if(disposable != null){
            disposable.dispose();
        }
        // Cleared so the loop below waits for this search instead of returning the previous
        // query's results.
        searchResults = null;
        // The search runs on an I/O thread and its callbacks run on the main thread, while this
        // thread waits in the loop below.
        new SearchModel().search(query)
                 .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(new Observer<SearchResultBean>() {


                     @Override
                     public void onSubscribe(@NonNull Disposable d) {
                         disposable = d;
                     }

                     @Override
                     public void onNext(@NonNull SearchResultBean searchResultBean) {
                         searchResults = searchResultBean.getResults();
                     }

                     @Override
                     public void onError(@NonNull Throwable e) {
                         // An empty list ends the wait, so a failed search yields an empty cursor.
                         searchResults = new ArrayList<>();
                     }

                     @Override
                     public void onComplete() {
                     }
                 });
        // Block the calling thread until the search delivers a result (or fails)
        while (true) {
            Logger.debug("google search", "last search result：" + (searchResults != null));
            // Checks every 500 ms; the loop ends only when results arrive or the thread is
            // interrupted.
            if(searchResults != null){
                break;
            }else{
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // After an interrupt searchResults may still be null, which the check below
                    // turns into an empty cursor.
                    break;
                }
            }
        }

        MatrixCursor cursor = new MatrixCursor(projectionColumns);
        if(searchResults != null && searchResults.size() > 0){
            Logger.debug( "google search", "video results size:" + searchResults.size());
            for (ContentBean hboContent : searchResults) {
                Logger.debug( "google search", "hbo content title:" + hboContent.getEpisodeTitle());
                String releaseDate = hboContent.getMetadata().getReleaseDate();
                String duration = hboContent.getDuration();
                // The year is the part before the first '-', so "2019-05-01" gives 2019.
                String[] splitDate = releaseDate.split("-");
                if(TextUtils.isEmpty(duration)){
                    // A missing duration is replaced by 01:01:01 before parsing, and the parsed
                    // value is multiplied by 1000 when stored.
                    duration = "01:01:01";
                }
                // The first small image becomes the card image, so each result needs at least one.
                Logger.debug("google search", "image:" + hboContent.getSmallImages().get(0));
                Pattern pattern = Pattern.compile("[a-zA-Z]");
                String startString = String.valueOf(query.charAt(0));
                String endString = String.valueOf(query.charAt(query.length() - 1));
                Matcher startMatcher = pattern.matcher(startString);
                Matcher endMatcher = pattern.matcher(endString);
                String title;
                // The English title is used when the query's first or last character is an ASCII
                // letter, so "Game" picks it, while a query with no such letter at either end
                // picks the localized episode title.
                if(startMatcher.matches() || endMatcher.matches()){
                    title = hboContent.getEngEpisodeTitle();
                }else{
                    title = hboContent.getEpisodeTitle();
                }
                SearchVideoBuilder searchVideoBuilder = new SearchVideoBuilder()
                        .setContentId(hboContent.getContentId())
                        .setTitle(title)
                        .setImage(hboContent.getSmallImages().get(0))
                        .setContentType(hboContent.getContentType())
                        .setProductionYear(Integer.parseInt(splitDate[0]))
                        .setDuration(DateTimeUtils.parseHmsSecondsOrDefault(duration) * 1000);
                SearchVideo video = searchVideoBuilder.build();
                cursor.addRow(toRow(video));
            }
        }else{
            Logger.debug( "google search", "hbo no this video");
        }
        Logger.debug("google search", cursor.toString());
        return cursor;
    }

    private Object[] toRow(SearchVideo video) {
        // Values follow projectionColumns order; the intent action is fixed and the data id
        // encodes both keys, e.g. id abc and type movie give "contentId=abc&type=movie".
        return new Object[]{
                video.getContentId(),
                video.getTitle(),
                video.getSubtitle(),
                video.getImageUrl(),
                video.getContentType(),
                video.getProductionYear(),
                video.getDuration(),
                "GLOBALSEARCH",
                "contentId=" + video.getContentId() + "&type=" + video.getContentType(),
        };
    }
}
