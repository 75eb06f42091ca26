package com.lorvorio.hbo.tv;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import com.google.firebase.provider.FirebaseInitProvider;
import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.activity.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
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
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.hbo.asia.androidtv.firebaseinitprovider");
        Robolectric.setupContentProvider(InitializationProvider.class, "com.hbo.asia.androidtv.androidx-startup");
        return new AppDriver(server);
    }

    public void stop() {
        server.stop();
    }

    /** Creates, starts and resumes the activity of the intent, as the system does. */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Waits (up to 10 s) until the activity has started another one, then launches that one. */
    @SuppressWarnings("unchecked")
    public static Activity follow(Activity from) throws Exception {
        Intent next = waitFor(() -> Shadows.shadowOf(from).getNextStartedActivity());
        return launch((Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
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

    /** Every text a user sees on the activity's window, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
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
