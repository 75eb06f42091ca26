/*
 * Sends content impression analytics events for items on screen, switched on or off by a flag
 * fetched from the server. fetchImpressionFlag stores that flag in shared preferences, and
 * isImpressionEnabled reads it into memory; tracking and refresh calls return early unless it is
 * "true". trackVisibleItems turns a RecyclerView's visible positions into one-based row and column
 * numbers and passes each item to sendScrollImpression, which sends only for keys not yet in
 * sentKeys. postRefresh later asks visible Refreshable screens to run their tracking again.
 */
package com.lorvorio.hbo.tv.model;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvorio.hbo.tv.MyApplication;
import com.lorvorio.hbo.tv.analytics.engagement.ContentImpressionEvent;
import com.lorvorio.hbo.tv.bean.response.ContentBean;
import com.lorvorio.hbo.tv.bean.response.KeyValueRsp;
import com.lorvorio.hbo.tv.common.BaseFragment;
import com.lorvorio.hbo.tv.http.RetrofitProvider;
import com.lorvorio.hbo.tv.utils.Logger;
import com.lorvorio.hbo.tv.utils.NetworkUtils;
import com.lorvorio.hbo.tv.utils.SharedPrefs;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public class ImpressionTracker {
    /**
     * Keys already sent in this process, kept until clearSentKeys empties them; the copy-on-write
     * set tolerates calls from several threads.
     */
    private static final CopyOnWriteArraySet<String> sentKeys = new CopyOnWriteArraySet<>();
    private static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Null or empty means the flag has not been read yet. Once set, this value is reused, so a
     * later saveImpressionFlag changes only storage and not this process.
     */
    private static String impressionFlag = null;
    /**
     * Refreshes the visible Refreshable fragments listed by the current fragment's
     * getSupportManager() first. It then refreshes the current fragment if it is Refreshable, and
     * otherwise the current activity if that is; with no current fragment, only the activity is
     * tried.
     */
    private static Runnable refreshTask = () -> {
        BaseFragment baseFragment = MyApplication.getCurrentFragment();
        if (baseFragment != null) {
            ImpressionTracker.refreshVisibleFragments(baseFragment.getSupportManager().getFragments());
        }
        if (baseFragment instanceof ImpressionTracker.Refreshable) {
            ((ImpressionTracker.Refreshable) baseFragment).refresh();
        } else {
            AppCompatActivity activity = MyApplication.getCurrentActivity();
            if (activity instanceof ImpressionTracker.Refreshable) {
                ((ImpressionTracker.Refreshable) activity).refresh();
            }
        }
    };

    /**
     * Lets trackVisibleItems read items from any adapter. getCount is the divisor that turns a
     * position into an index, so an implementation may return something other than the adapter's
     * item count.
     */
    public interface ContentAccessor {

        default int getCount(RecyclerView.Adapter adapter) {
            return adapter.getItemCount();
        }

        ContentBean getContentAt(RecyclerView.Adapter adapter, int position);
    }

    public interface Refreshable {
        void refresh();
    }

    private static void saveImpressionFlag(String flag) {
        SharedPrefs.putValue(MyApplication.appContext, "IMPRESSION_ANDROID", flag);
    }

    public static String loadImpressionFlag() {
        // Defaults to "false" when nothing is stored, so tracking stays off until a fetch saves
        // "true"; the comparison below is case-sensitive.
        return (String) SharedPrefs.getValue(MyApplication.appContext, "IMPRESSION_ANDROID", "false");
    }

    private static boolean isImpressionEnabled() {
        if (TextUtils.isEmpty(impressionFlag)) {
            impressionFlag = loadImpressionFlag();
        }
        return "true".equals(impressionFlag);
    }

    public static void scheduleRefresh() {
        postRefresh(1200L);
    }

    /**
     * Removing the pending task first collapses bursts of calls: only the last call's task runs,
     * delay ms after that call. Nothing is posted while tracking is off.
     */
    public static void postRefresh(long delay) {
        if (isImpressionEnabled()) {
            handler.removeCallbacks(refreshTask);
            handler.postDelayed(refreshTask, delay);
        }
    }

    public static Observable<KeyValueRsp> fetchImpressionFlag() {
        // Offline, "false" is emitted at once and never saved, so the stored flag keeps its last
        // value.
        if (!NetworkUtils.isNetworkAvailable(MyApplication.appContext)) {
            KeyValueRsp keyValue = new KeyValueRsp();
            keyValue.setValue("false");
            return Observable.just(keyValue);
        }
        return RetrofitProvider.getApiService()
                .getImpressionConfig()
                .onErrorReturn(new Function<Throwable, KeyValueRsp>() {
                    @Override
                    public KeyValueRsp apply(Throwable throwable) throws Exception {
                        KeyValueRsp keyValue = new KeyValueRsp();
                        keyValue.setValue("false");
                        return keyValue;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Function<Throwable, KeyValueRsp>() {
                    @Override
                    public KeyValueRsp apply(Throwable throwable) throws Exception {
                        KeyValueRsp keyValue = new KeyValueRsp();
                        keyValue.setValue("false");
                        return keyValue;
                    }
                })
                .doOnNext(new Consumer<KeyValueRsp>() {
                    @Override
                    public void accept(KeyValueRsp keyValueRsp) throws Exception {
                        saveImpressionFlag(keyValueRsp.getValue());
                    }
                });
    }

    /**
     * Walks the tree depth-first: a visible fragment's children are refreshed before the fragment
     * itself, and a hidden fragment is skipped along with all its children.
     */
    private static void refreshVisibleFragments(List<Fragment> fragments) {
        if (fragments == null) {
            return;
        }
        for (Fragment f : fragments) {
            if (f.isVisible()) {
                refreshVisibleFragments(f.getChildFragmentManager().getFragments());
            }
            if (f.isVisible() && f instanceof ImpressionTracker.Refreshable) {
                ((ImpressionTracker.Refreshable) f).refresh();
            }
        }
    }

    public static void trackScrollItem(ContentBean contentBean, String location, String collectionName, int rows, int cols) {
        if (contentBean != null) {
            sendScrollImpression(contentBean.getEnglishTitle(), contentBean.getContentId(),
                    location, collectionName, rows, cols);
        }
    }

    public static void sendScrollImpression(String title, String id, String location, String collectionName, int rows, int cols) {
        if (!isImpressionEnabled()) {
            return;
        }
        // The default key includes the position, so the same item at another row or column counts
        // as new. For example, "Search", "Top", row 2, col 3 and id "7" give the key
        // "SearchTop237".
        String sendKey = location + collectionName + rows + cols + id;
        // On Home and My_List an item is sent once per collection, whatever its position
        switch (location) {
            case "Home":
            case "My_List":
                sendKey = location + collectionName + id;
                break;
        }

        // A key already in sentKeys sends nothing, so each key is sent once until clearSentKeys,
        // except for the keys skipped below.
        if (!sentKeys.contains(sendKey)) {
            new ContentImpressionEvent(title, id, location, collectionName, rows, cols).send();
            Logger.debug("ScrollItemGtmModel", "<send Scroll Action> loc : " + location + "  ,collectionName: " + collectionName + "   {" + rows + "," + cols + "} -- " + title);
        }
        // Keys for "Feeling Random" are never recorded, so every call for that collection sends
        // again.
        if (!"Feeling Random".equals(collectionName)) {
            sentKeys.add(sendKey);
        }
    }

    public static void clearSentKeys() {
        sentKeys.clear();
    }

    public static boolean isViewVisible(View view) {
        if (view == null) {
            return false;
        }

        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) {
            return false;
        }

        // Each side must be at least half on screen, using integer halves: a view 301 pixels wide
        // needs 150 visible pixels.
        if (rect.width() < view.getMeasuredWidth() / 2) {
            return false;
        }

        if (rect.height() < view.getMeasuredHeight() / 2) {
            return false;
        }
        return true;
    }

    public static void trackRecyclerView(RecyclerView recyclerView, String locaton, String collectionName, int row,
                                         ContentAccessor callback) {
        trackVisibleItems(recyclerView, locaton, collectionName, row, -1, false, callback);
    }

    public static void trackRecyclerView(RecyclerView recyclerView, String locaton, String collectionName,
                                         ContentAccessor callback) {
        trackVisibleItems(recyclerView, locaton, collectionName, -1, -1, false, callback);
    }

    public static void trackVisibleItems(RecyclerView recyclerView, String locaton, String collectionName, int row, int col,
                                         boolean wholeItemVisible, ContentAccessor callback) {
        if (!isImpressionEnabled()) {
            return;
        }
        if (recyclerView == null || recyclerView.getLayoutManager() == null) {
            return;
        }

        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // With wholeItemVisible, only fully shown items are taken and the half-visible check below
        // is skipped. Otherwise, partly shown items are taken and then filtered by isViewVisible.
        int firstVisibleItemPosition = wholeItemVisible ? layoutManager.findFirstCompletelyVisibleItemPosition() : layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = wholeItemVisible ? layoutManager.findLastCompletelyVisibleItemPosition() : layoutManager.findLastVisibleItemPosition();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();


        // When nothing is visible, the first position is -1, so the loop does not run.
        for (int position = firstVisibleItemPosition; position <= lastVisibleItemPosition && firstVisibleItemPosition >= 0; position++) {
            if (adapter == null || adapter.getItemCount() <= 0) {
                break;
            }
            ContentBean contentBean = callback.getContentAt(adapter, position);
            // The index wraps by getCount: with a count of 10, position 13 gives index 3, which is
            // sent as 4.
            int index = position % callback.getCount(adapter);
            if (!wholeItemVisible && !isViewVisible(layoutManager.findViewByPosition(position))) {
                continue;
            }

            // Grid positions map to a one-based row and column by span count: with 4 spans,
            // position 6 is row 2, column 3.
            if (layoutManager instanceof GridLayoutManager) {
                int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
                trackScrollItem(contentBean, locaton, collectionName, (position / spanCount) + 1, (position % spanCount) + 1);
            } else {
                // A row or column of zero or more is sent fixed and one-based; -1 takes the index
                // plus one instead. For example, row 0 and col -1 at index 5 send row 1, column 6.
                final int rowSend = row >= 0 ? row + 1 : index + 1;
                final int colSend = col >= 0 ? col + 1 : index + 1;
                trackScrollItem(contentBean, locaton, collectionName, rowSend, colSend);
            }
        }
    }
}
