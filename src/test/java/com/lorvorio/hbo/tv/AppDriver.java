package com.lorvorio.hbo.tv;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import com.braze.Braze;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ViewTarget;
import com.google.firebase.provider.FirebaseInitProvider;
import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.activity.SplashActivity;
import com.lorvorio.hbo.tv.model.ImpressionTracker;
import com.lorvorio.hbo.tv.model.RegionConfig;
import com.lorvorio.hbo.tv.translation.TranslationRepository;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import server.FakeBackend;

/**
 * Plays the host's part for the start and the tests: runs the server replacement, points the app's
 * setting at it, gives the device values Robolectric lacks, creates the manifest's initializing providers, starts
 * activities the way the system would and waits while the app's own threads work.
 */
public final class AppDriver {

    public final FakeBackend server;

    private AppDriver(FakeBackend server) {
        this.server = server;
    }

    public static AppDriver start() throws Exception {
        FakeBackend server = FakeBackend.start();
        System.setProperty("api.base.url", server.baseUrl());
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // The CRM SDK's own host is not this machine: its requests are dropped, as the SDK offers for tests.
        Braze.enableMockNetworkRequestsAndDropEventsMode();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.hbo.asia.androidtv.firebaseinitprovider");
        Robolectric.setupContentProvider(InitializationProvider.class, "com.hbo.asia.androidtv.androidx-startup");
        Robolectric.setupContentProvider(server.TvProviderStandIn.class, android.media.tv.TvContract.AUTHORITY);
        return new AppDriver(server);
    }

    /**
     * Stops the server. The next test's Application is created in this same JVM, where a device
     * would start a new process: the work still running on the app's threads ends, the app's own
     * process-wide caches are cleared with its own calls,
     * and Glide's once-per-process view tag is made unset again.
     */
    public void stop() {
        Schedulers.shutdown();
        Schedulers.start();
        server.stop();
        TranslationRepository.clearCache();
        RegionConfig.getInstance().clear();
        ImpressionTracker.clearSentKeys();
        Glide.tearDown();
        try {
            Field used = ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
            used.setAccessible(true);
            used.setBoolean(null, false);
            // Nor with the last test's screens subscribed to the app's event bus.
            Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            // A new process starts with no activities on record.
            Field activities = com.lorvorio.hbo.tv.utils.ActivityCollector.class.getDeclaredField("activities");
            activities.setAccessible(true);
            ((List<?>) activities.get(null)).clear();
            // Nor a last click: the next test's clock starts again from zero.
            Field lastClick = com.lorvorio.hbo.tv.utils.ClickGuard.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            lastClick.setLong(null, -500L);
            // Nor the impression switch read by the last one.
            Field impressionFlag = ImpressionTracker.class.getDeclaredField("impressionFlag");
            impressionFlag.setAccessible(true);
            impressionFlag.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Creates, starts and resumes the activity of the intent, as the system does. */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Waits (up to 10 s) until the activity has started another one, then launches that one. */
    public static Activity follow(Activity from) throws Exception {
        return followKept(from).get();
    }

    /** The same, keeping hold of the screen's controller, to close it later as the system does. */
    public static ActivityController<? extends Activity> followKept(Activity from) throws Exception {
        Intent next = waitFor(() -> Shadows.shadowOf(from).getNextStartedActivity());
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        idle();
        return screen;
    }

    /**
     * Waits until the activity has started another one that is already running on top (single top), then hands
     * it the intent as the system does (onNewIntent); returns the intent.
     */
    public static Intent deliverNewIntent(Activity from, Activity running) throws Exception {
        Intent next = waitFor(() -> Shadows.shadowOf(from).getNextStartedActivity());
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(running, next);
        idle();
        return next;
    }

    /** The launcher's intent for the app. */
    public static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER);
    }

    /** Waits until the callee has finished, then hands its result to the caller, as the system does. */
    public static void deliverResult(Activity caller, Activity callee) throws Exception {
        waitFor(callee::isFinishing);
        Shadows.shadowOf(caller).receiveResult(callee.getIntent(), Shadows.shadowOf(callee).getResultCode(),
                Shadows.shadowOf(callee).getResultIntent());
        idle();
    }

    /**
     * A new user's way in: launcher, Welcome, "Sign in", the device code confirmed on the server
     * replacement as a second device would; returns the MainActivity the app then opens.
     */
    public Activity signInFromStart() throws Exception {
        Activity welcome = follow(launch(SplashActivity.class, launcherIntent()));
        welcome.findViewById(R.id.btn_sign_in).performClick();
        Activity signIn = follow(welcome);
        server.confirmActivation(waitFor(server::lastActivationCode));
        deliverResult(welcome, signIn);
        return follow(welcome);
    }

    /** A guest's way in: launcher, Welcome, "Start browsing"; returns the MainActivity the app then opens. */
    public static Activity browseFromStart() throws Exception {
        Activity welcome = follow(launch(SplashActivity.class, launcherIntent()));
        welcome.findViewById(R.id.btn_browse_hbo_go).performClick();
        return follow(welcome);
    }

    /**
     * Starts each pending job of the service as the system's job scheduler does once the job is due (a job
     * that starts leaves the pending list); returns how many started.
     */
    public static int runJobs(Class<? extends JobService> service) {
        JobScheduler scheduler = RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class);
        int started = 0;
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            if (job.getService().getClassName().equals(service.getName())) {
                scheduler.cancel(job.getId());
                Robolectric.buildService(service).create().get().onStartJob(new JobParameters(null, null, job.getId(),
                        job.getExtras(), null, null, 0, false, false, false, null, null, null));
                started++;
            }
        }
        idle();
        return started;
    }

    /** Runs the main looper's due work. */
    public static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper and lets the app's background threads work until the value is non-null. */
    public static <T> T waitFor(Callable<T> value) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            T t = value.call();
            if ((t != null && !Boolean.FALSE.equals(t)) || System.currentTimeMillis() > end) {
                return t;
            }
            Thread.sleep(20);
        }
    }

    /** Clicks the list tile (a clickable RecyclerView item) that shows the text, and launches the screen it opens. */
    public static Activity openTile(Activity activity, String text) throws Exception {
        View tile = waitFor(() -> tileWith(activity.getWindow().getDecorView(), text));
        tile.performClick();
        return follow(activity);
    }

    /**
     * The first shown RecyclerView item holding a TextView with the text: the item when it has a click listener,
     * else the first view inside it that has one (a card's picture); null when none.
     */
    public static View tileWith(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
                if (v.getParent() instanceof androidx.recyclerview.widget.RecyclerView) {
                    View clickable = clickableIn(v);
                    if (clickable != null) {
                        return clickable;
                    }
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View tile = tileWith(((ViewGroup) view).getChildAt(i), text);
                if (tile != null) {
                    return tile;
                }
            }
        }
        return null;
    }

    private static View clickableIn(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View clickable = clickableIn(((ViewGroup) view).getChildAt(i));
                if (clickable != null) {
                    return clickable;
                }
            }
        }
        return null;
    }

    /** Moves D-pad focus onto the shown list row holding a TextView with the text (for lists that act on focus). */
    public static View focusRow(Activity activity, String text) throws Exception {
        View row = waitFor(() -> rowWith(activity.getWindow().getDecorView(), text));
        // as the D-pad does: a key press leaves touch mode
        row.requestFocusFromTouch();
        idle();
        return row;
    }

    private static View rowWith(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
                if (v.getParent() instanceof androidx.recyclerview.widget.RecyclerView && v.isFocusable()) {
                    return v;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View row = rowWith(((ViewGroup) view).getChildAt(i), text);
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }

    /**
     * Presses keys on the window as a TV remote does: through the window's input stages, so the D-pad moves
     * focus and OK clicks the focused view. A TV is never in touch mode, and the window shown has the focus.
     * Presses come at a person's pace: a fifth of a second passes on the app's looper clock after each, and on
     * the wall clock before the next (lists of the app drop a key-down that comes within 150 ms of the last one).
     */
    public static void press(android.view.Window window, int... keyCodes) throws InterruptedException {
        android.view.ViewRootImpl root = window.getDecorView().getViewRootImpl();
        if (window.getDecorView().isInTouchMode()) {
            root.touchModeChanged(false);
        }
        if (!window.getDecorView().hasWindowFocus()) {
            org.robolectric.shadow.api.Shadow.<org.robolectric.shadows.ShadowViewRootImpl>extract(root).callWindowFocusChanged(true);
        }
        idle();
        for (int code : keyCodes) {
            Thread.sleep(Math.max(0, lastPress + 200 - System.currentTimeMillis()));
            root.dispatchInputEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, code));
            root.dispatchInputEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, code));
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            lastPress = System.currentTimeMillis();
        }
    }

    private static long lastPress;

    /** The text of the focused side-menu row of MainActivity, or null. */
    public static String focusedMenuRow(Activity main) {
        View focused = main.getWindow().getDecorView().findFocus();
        TextView name = focused == null || focused.getParent() != main.findViewById(R.id.rv_menu_bar) ? null : focused.findViewById(R.id.tv_bar_name);
        return name == null ? null : name.getText().toString();
    }

    /**
     * Opens a tab of MainActivity's side menu as a user does: Back moves focus onto the menu (once the welcome
     * banner has gone), Down/Up walk it to the row with the label, OK selects it.
     */
    public static void openMenuTab(Activity main, String label) throws Exception {
        waitFor(() -> main.findViewById(R.id.cl_welcome_back).getVisibility() != View.VISIBLE);
        waitFor(() -> rowWith(main.findViewById(R.id.rv_menu_bar), "Home"));
        press(main.getWindow(), android.view.KeyEvent.KEYCODE_BACK);
        for (int key : new int[]{android.view.KeyEvent.KEYCODE_DPAD_DOWN, android.view.KeyEvent.KEYCODE_DPAD_UP}) {
            for (String row = focusedMenuRow(main), last = null; row != null && !label.equals(row) && !row.equals(last); row = focusedMenuRow(main)) {
                last = row;
                press(main.getWindow(), key);
            }
        }
        if (!label.equals(focusedMenuRow(main))) {
            throw new AssertionError("no menu row " + label);
        }
        press(main.getWindow(), android.view.KeyEvent.KEYCODE_DPAD_CENTER);
    }

    /** Every text a user sees on the activity's window, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    /** Every text a user sees in the view (a part of a screen), in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the activity's window into target/screens/NAME.png (or the folder -Dscreens.dir names). */
    public static File screenshot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("screens.dir", "target/screens"));
        dir.mkdirs();
        File out = new File(dir, name + ".png");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }
}
