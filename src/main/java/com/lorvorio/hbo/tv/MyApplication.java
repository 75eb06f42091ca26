/*
 * Sets up process-wide state when the app starts: a static context, the greenDAO session, the
 * wrapped Resources and the screen densities, an app-wide ViewModelStore, activity tracking,
 * fonts, the RxJava error handler, Braze/GTM and, on old devices, TLS. The system calls
 * attachBaseContext before onCreate, so the database is opened first and onCreate's second
 * initDatabase call reuses that session. appContext holds the base context until onCreate swaps in
 * the application context. Static getters return null until onCreate has created the tracker, and
 * getViewModelStore returns null until onCreate has built the store.
 */
package com.lorvorio.hbo.tv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.multidex.MultiDexApplication;

import com.braze.Braze;
import com.braze.BrazeActivityLifecycleCallbackListener;
import com.braze.configuration.BrazeConfig;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.bumptech.glide.request.target.ViewTarget;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.analytics.GtmAnalytics;
import com.lorvorio.hbo.tv.bean.UpdateProgressBean;
import com.lorvorio.hbo.tv.callback.BrazeImageLoader;
import com.lorvorio.hbo.tv.common.ActivityTracker;
import com.lorvorio.hbo.tv.common.BaseFragment;
import com.lorvorio.hbo.tv.common.BrazeGtmTagProvider;
import com.lorvorio.hbo.tv.conviva.TrackingManager;
import com.lorvorio.hbo.tv.greendao.DaoMaster;
import com.lorvorio.hbo.tv.greendao.DaoSession;
import com.lorvorio.hbo.tv.greendao.DevOpenHelper;
import com.lorvorio.hbo.tv.translation.TranslatingResources;
import com.lorvorio.hbo.tv.utils.Logger;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLContext;

public class MyApplication extends MultiDexApplication implements ViewModelStoreOwner {

  /** A static reference to an application context. */
  @SuppressLint("StaticFieldLeak")
  public static Context appContext;

  /** Tracks the current activity and fragment. */
  private static ActivityTracker navigator;

  /** A static reference to a greenDao session. */
  private static DaoSession greenDaoSession;

  /**
   * Copied from the display metrics on the first getResources call and stay 0 until then.
   */
  public static float density;
  public static float scaledDensity;
  /**
   * Built lazily by getResources; null means it has not been built yet.
   */
  private Resources wrappedResources;
  public static UpdateProgressBean updateProgress;

  private ViewModelProvider.Factory viewModelFactory;
  /**
   * Creates the AndroidViewModelFactory on first use, so every provider from getViewModelProvider
   * shares one factory.
   */
  private ViewModelProvider.Factory getViewModelFactory() {
    if (viewModelFactory == null) {
      viewModelFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(this);
    }
    return viewModelFactory;
  }
  /**
   * Created in onCreate; the ViewModels kept here live as long as the process.
   */
  private ViewModelStore viewModelStore;



  public static DaoSession getGreenDaoSession() {
    return greenDaoSession;
  }

  /**
   * Returns null before onCreate has created and registered the tracker.
   */
  public static AppCompatActivity getCurrentActivity() {
    return navigator != null ? navigator.getTopActivity() : null;
  }

  public static BaseFragment getCurrentFragment() {
    return navigator != null ? navigator.getTopFragment() : null;
  }

  /** Initializes a Braze object. */
  private void initBraze() {
    // A Handler built without a Looper uses the calling thread's Looper; onCreate runs on the main
    // thread, so this Braze setup runs on the main looper after onCreate returns, not inside it.
    new Handler()
        .post(
            new Runnable() {
              @Override
              public void run() {
                // Configure Braze with the API key and the FCM sender id.
                BrazeConfig.Builder builder = new BrazeConfig.Builder();
                builder.setApiKey(getString(R.string.com_appboy_api_key));
                builder.setIsFirebaseCloudMessagingRegistrationEnabled(true);
                builder.setFirebaseCloudMessagingSenderIdKey(getString(R.string.com_appboy_push_fcm_sender_id));
                builder.setHandlePushDeepLinksAutomatically(true);

                BrazeConfig brazeConfig = builder.build();

                Braze.configure(getApplicationContext(), brazeConfig);

                BrazeInAppMessageManager.getInstance().ensureSubscribedToInAppMessageEvents(MyApplication.this.getApplicationContext());
                // Registered inside the posted block, so activities created before it runs are not
                // seen by this listener.
                registerActivityLifecycleCallbacks(new BrazeActivityLifecycleCallbackListener(true, false));

                // Reads appContext, which onCreate has already set to the application context when
                // this posted block runs.
                Braze braze = Braze.getInstance(MyApplication.appContext);
                braze.setImageLoader(new BrazeImageLoader());

                BrazeGtmTagProvider.setApplicationContext(getApplicationContext());
              }
            });
    // GTM starts on its own background thread, with no ordering against the Braze block posted
    // above.
    Executors.newSingleThreadExecutor()
        .submit(
            new Runnable() {
              @Override
              public void run() {
                GtmAnalytics.init(MyApplication.this);
              }
            });
  }

  /** Initializes view pump and adds custom font configuration. */
  private void initViewPump() {
    CalligraphyInterceptor calligraphyInterceptor =
        new CalligraphyInterceptor(
            new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/Barlow-Regular.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());

    ViewPump.Builder builder = ViewPump.builder();
    builder.addInterceptor(calligraphyInterceptor);
    ViewPump.init(builder.build());
  }

  /** Initializes a database, we use GreenDao */
  private void initDatabase() {
    // Guard that makes the second call from onCreate reuse the session opened in
    // attachBaseContext.
    if (MyApplication.greenDaoSession == null) {
      com.github.yuweiguocn.library.greendao.MigrationHelper.DEBUG = true;
      // Opens or creates "hbolanguage.db"; getWritableDatabase runs any create or upgrade step in
      // DevOpenHelper before the session exists.
      SQLiteOpenHelper helper = new DevOpenHelper(this, "hbolanguage.db", null);
      DaoMaster daoMaster = new DaoMaster(helper.getWritableDatabase());
      MyApplication.greenDaoSession = daoMaster.newSession();
    }
  }

  private void initRxErrorHandler() {
    // With this handler set, RxJava errors that no subscriber can receive are printed instead of
    // going to the thread's uncaught-exception handler.
    io.reactivex.plugins.RxJavaPlugins.setErrorHandler(throwable -> throwable.printStackTrace());
  }

  /**
   * On API 19 and below, installs the security provider and sets up a TLSv1.2 context.
   */
  private void initTls() {
    // KITKAT is API 19, so newer devices skip this block entirely.
    if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.KITKAT) {
      try {
        // Updates the security provider through Google Play services; if that fails or TLSv1.2 is
        // missing, the exception is printed and startup goes on.
        com.google.android.gms.security.ProviderInstaller.installIfNeeded(getApplicationContext());
        SSLContext sslcontext = SSLContext.getInstance("TLSv1.2");
        // Null key managers, trust managers and random source make the context use the platform
        // defaults.
        sslcontext.init(null, null, null);
        sslcontext.createSSLEngine();
      } catch (GooglePlayServicesRepairableException
          | GooglePlayServicesNotAvailableException
          | NoSuchAlgorithmException
          | KeyManagementException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Keeps the base context and opens the database before the application is created.
   *
   * @param base the base context.
   */
  @Override
  protected void attachBaseContext(Context base) {
    // Set here because attachBaseContext runs before onCreate, so code running before onCreate can
    // still reach a context.
    MyApplication.appContext = base;
    super.attachBaseContext(base);
    // Runs after super.attachBaseContext because the open helper needs this application's context
    // attached.
    initDatabase();
  }

  /**
   * Creates the wrapped resources once, with the default configuration applied.
   *
   * @return The resource.
   */
  @Override
  public Resources getResources() {
    // Built only once; later calls return the cached wrapper whatever the configuration is then.
    if (this.wrappedResources == null) {
      Resources resources = super.getResources();

      DisplayMetrics dm = resources.getDisplayMetrics();
      // Taken from the unwrapped resources before any configuration is applied to the wrapper.
      MyApplication.density = dm.density;
      MyApplication.scaledDensity = dm.scaledDensity;

      this.wrappedResources =
          new TranslatingResources(
              resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration());

      // setToDefaults sets fontScale to 1 among other fields, so the wrapper ignores the user's
      // font scale.
      Configuration config = new Configuration();
      config.setToDefaults();
      this.wrappedResources.updateConfiguration(
          config, this.wrappedResources.getDisplayMetrics());
      createConfigurationContext(config);
    }

    return this.wrappedResources;
  }

  @NonNull
  @Override
  public ViewModelStore getViewModelStore() {
    // Null if asked for before onCreate has run.
    return viewModelStore;
  }

  /**
   * Handle app configuration changes.
   *
   * @param newConfig the new configuration to be handled.
   */
  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    // A font scale other than 1 triggers getResources, which rebuilds only while wrappedResources
    // is still null and otherwise returns the cached wrapper.
    if (newConfig.fontScale != 1) {
      getResources();
    }
    super.onConfigurationChanged(newConfig);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Reset tracking state on start.
    TrackingManager.getInstance().resetTracking();
    Logger.resetLogFile();

    MyApplication.appContext = getApplicationContext();

    viewModelStore = new ViewModelStore();

    // Glide expects its tag id before any ViewTarget stores a tag, so this is set before any
    // screen loads an image.
    ViewTarget.setTagId(R.id.glide_tag);

    // ViewPump must be set up before activities inflate views for the default font to apply.
    initViewPump(); // Font change
    initDatabase();
    initRxErrorHandler(); // RxJava Exception Handler

    // Created before initBraze so getCurrentActivity works by the time the posted Braze block
    // runs.
    navigator = new ActivityTracker();
    navigator.register(this);
    initBraze();

    initTls();
  }

  /**
   * Builds a new provider on each call, but it uses the same store and factory, so ViewModels are
   * shared app-wide.
   */
  public ViewModelProvider getViewModelProvider() {
    return new ViewModelProvider(this, getViewModelFactory());
  }
}
