/*
 * Base screen for the app's activities: it swaps in translating resources and a translating view
 * factory, sets the locale, builds the screen from the subclass layout with a loading overlay, and
 * attaches a presenter. onCreate runs a fixed sequence: layout, status bar padding, loading view,
 * presenter, view binding, then the subclass hooks initComponents, initViews and initData in that
 * order. Key presses refresh a shared session timestamp in RegionConfig. Each resumed activity
 * other than the splash screen registers a Braze in-app message listener and drops it again on
 * pause.
 */
package com.lorvorio.hbo.tv.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.LayoutInflaterCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.braze.models.inappmessage.MessageButton;
import com.braze.ui.inappmessage.InAppMessageOperation;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.InAppMessageCloser;
import com.braze.ui.inappmessage.listeners.IInAppMessageManagerListener;
import com.braze.models.inappmessage.IInAppMessage;
import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.activity.SplashActivity;
import com.lorvorio.hbo.tv.analytics.engagement.InAppMessageEvent;
import com.lorvorio.hbo.tv.http.DefaultObserver;
import com.lorvorio.hbo.tv.http.RequestSubscriber;
import com.lorvorio.hbo.tv.model.RegionConfig;
import com.lorvorio.hbo.tv.translation.TranslatingInflater;
import com.lorvorio.hbo.tv.translation.TranslatingResources;
import com.lorvorio.hbo.tv.utils.ActivityCollector;
import com.lorvorio.hbo.tv.utils.LanguageUtils;
import com.lorvorio.hbo.tv.utils.StatusBarUtil;
import com.lorvorio.hbo.tv.utils.ViewScaleAnimator;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.reactivex.Observable;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Map;

/**
 * desc   : 基类 Activity
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements BaseView {

    /**
     * Created by ButterKnife.bind in onCreate and released in onDestroy.
     */
    private Unbinder unbinder;
    /**
     * Set in onCreate from createPresenter, or a plain BasePresenter when that returns null, so it
     * is non-null from then until onDestroy.
     */
    protected P presenter;
    private View loadingView;
    /**
     * Built lazily by getResources and then reused for the life of the activity.
     */
    private Resources resources;
    /**
     * Gets the first try at every view inflated through this activity's inflater; see the
     * onCreateView overrides.
     */
    private TranslatingInflater viewCreator = new TranslatingInflater();
    /**
     * Read each time Braze asks whether to show a message: true shows it now, false defers it.
     */
    public boolean displayInAppMessages = true;

    /**
     * The root view must be a ViewGroup or the cast throws. The overlay is inflated against the
     * parent for its layout params but attached by hand as the last child, so in a stacking layout
     * it sits above the screen content.
     */
    private void addLoadingView(View rootView) {
        LayoutInflater inflater = LayoutInflater.from(rootView.getContext());
        ViewGroup viewGroup = (ViewGroup) rootView;
        View loadingView = inflater.inflate(R.layout.loading_layout, viewGroup, false);
        viewGroup.addView(loadingView);
        this.loadingView = loadingView;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Swaps the base context's Resources before wrapping, so the ViewPump wrapper and
        // everything built on it read through TranslatingResources.
        replaceContextResources(newBase);
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));

        // instanceof also excludes subclasses of SplashActivity, unlike the exact class checks in
        // onPause and onResume.
        if(!(this instanceof SplashActivity)){
            LanguageUtils.initLocale(this);
            //这里初始化当前使用的语言
            LanguageUtils.setLanguage(LanguageUtils.resolveLanguage());
        }
    }

    /**
     * Writes a TranslatingResources into the private mResources field of the platform ContextImpl
     * by reflection, keeping the same assets, display metrics and configuration. Any failure, such
     * as the field not existing or the context not being a ContextImpl, is printed and the context
     * keeps its original resources.
     */
    public void replaceContextResources(Context context) {
        try {
            Class cl = Class.forName("android.app.ContextImpl");
            Field mResources = cl.getDeclaredField("mResources");
            mResources.setAccessible(true);

            Resources res = context.getResources();
            mResources.set(context, new TranslatingResources(context.getAssets(), res.getDisplayMetrics(), res.getConfiguration()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down counts, so one press and release updates the timestamp once.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            long timeStamp = System.currentTimeMillis();
            // 30 * 60 * 1000 is 1,800,000 ms, or 30 minutes. For example, a key press 31 minutes
            // after the previous one clears the shared session token before the new time is
            // stored.
            if (timeStamp - RegionConfig.getInstance().timestamp > 30 * 60 * 1000) {
                RegionConfig.getInstance().sessionToken = null;
            }
            RegionConfig.getInstance().timestamp = timeStamp;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public Resources getResources() {
        // Built once from super's assets, metrics and configuration; later calls return the same
        // instance.
        if(resources == null){
            Resources res = super.getResources();
            resources = new TranslatingResources(res.getAssets(),res.getDisplayMetrics(),res.getConfiguration());
        }
        return resources;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the app's chosen locale after a configuration change.
        LanguageUtils.initLocale(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Must come before super.onCreate because a LayoutInflater accepts only one factory.
        // Registering this activity first routes inflation through the onCreateView overrides
        // below, which fall back to AppCompat's handling.
        LayoutInflaterCompat.setFactory2(LayoutInflater.from(this),this);
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);

        StatusBarUtil.applyTransparentStatusBar(this);

        // Inflated with no parent, so layout params on the root element of the subclass layout are
        // not applied.
        View rootView = getLayoutInflater().inflate(getLayoutId(), null);
        setContentView(rootView);

        StatusBarUtil.applyStatusBarPadding(shouldUseLoadingLayout(), rootView);
        addLoadingView(rootView);

        presenter = createPresenter();
        // A null from createPresenter falls back to a BasePresenter with a null second argument,
        // so onDestroy can call detachView without a null check.
        if (presenter == null) {
            presenter = (P) new BasePresenter(this, null);
        }
        // Binding comes after setContentView so ButterKnife can find the views, and before the
        // init hooks so subclasses can use bound fields.
        unbinder = ButterKnife.bind(this);

        initComponents();
        initViews();
        initData();

        // Only on devices whose Build.BRAND is exactly TBC, the decor view gets right and bottom
        // padding scaled from a 1920x1080 base. On a 1920x1080 display that is 39 px right and 23
        // px bottom; on 3840x2160 it is 78 and 46.
        if("TBC".equals(Build.BRAND)){
            Display display = getWindow().getWindowManager().getDefaultDisplay();
            int width = display.getWidth();
            int height = display.getHeight();
            getWindow().getDecorView().setPadding(0, 0, (int)(width * 39f / 1920), (int)(height * 23f / 1080));
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull String name, @NonNull Context context, @NonNull AttributeSet attrs) {
        // A null result means TranslatingInflater did not create the view, and AppCompat's default
        // handling takes over.
        View view = viewCreator.onCreateView(name,context,attrs);
        if(view != null) return view;
        return super.onCreateView(name, context, attrs);
    }

    @Nullable
    @Override
    public View onCreateView(@Nullable View parent, @NonNull String name, @NonNull Context context, @NonNull AttributeSet attrs) {
        View view = viewCreator.onCreateView(parent,name,context,attrs);
        if(view != null) return view;
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    protected void onDestroy() {
        ViewScaleAnimator.cancelAnimation();
        super.onDestroy();
        ActivityCollector.removeActivity(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        presenter.detachView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Exact class comparison: only SplashActivity itself skips Braze. This matches the check
        // in onResume, so registration and removal stay paired.
        if(!getClass().equals(SplashActivity.class)){
            // Clearing the custom listener and unregistering undo both steps done in
            // registerInAppMessageListener.
            BrazeInAppMessageManager.getInstance().setCustomInAppMessageManagerListener(null);
            BrazeInAppMessageManager.getInstance().unregisterInAppMessageManager(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(!getClass().equals(SplashActivity.class)){
            registerInAppMessageListener();
        }
    }

    /**
     * Installs a listener that logs button clicks and dismissals as InAppMessageEvent analytics
     * and lets displayInAppMessages decide whether each message shows now or later. It then
     * registers this activity with the Braze manager.
     */
    protected void registerInAppMessageListener(){
        BrazeInAppMessageManager.getInstance().setCustomInAppMessageManagerListener(new IInAppMessageManagerListener() {
            @Override
            public void beforeInAppMessageViewOpened(View view, IInAppMessage inAppMessage) {
            }

            @Override
            public boolean onInAppMessageClicked(IInAppMessage inAppMessage) {
                return IInAppMessageManagerListener.super.onInAppMessageClicked(inAppMessage);
            }

            @Override
            public boolean onInAppMessageButtonClicked(IInAppMessage inAppMessage, MessageButton button) {
                return IInAppMessageManagerListener.super.onInAppMessageButtonClicked(inAppMessage, button);
            }

            @Override
            public boolean onInAppMessageButtonClicked(IInAppMessage inAppMessage, MessageButton button, InAppMessageCloser inAppMessageView) {
                // Button id 0 is logged as ClickButton1 and id 1 as ClickButton2; any other id
                // sends nothing. Returning false leaves the click action to the SDK's default
                // handling.
                if(button.getId() == 0){
                    new InAppMessageEvent("ClickButton1").send();
                }else if(button.getId() == 1){
                    new InAppMessageEvent("ClickButton2").send();
                }
                return false;
            }

            @Override
            public boolean onInAppMessageClicked(IInAppMessage inAppMessage, InAppMessageCloser inAppMessageView) {
                return false;
            }

            @Override
            public InAppMessageOperation beforeInAppMessageDisplayed(IInAppMessage inAppMessage) {
                // Checked per message, so changing displayInAppMessages while resumed affects the
                // next message Braze offers.
                if (displayInAppMessages) {
                    return InAppMessageOperation.DISPLAY_NOW;
                } else {
                    return InAppMessageOperation.DISPLAY_LATER;
                }
            }

            @Override
            public void afterInAppMessageViewOpened(View view, IInAppMessage inAppMessage) {
            }

            @Override
            public void beforeInAppMessageViewClosed(View view, IInAppMessage inAppMessage) {
            }

            @Override
            public void onInAppMessageDismissed(IInAppMessage inAppMessage) {
                // Sent on every dismissal, whatever closed the message.
                new InAppMessageEvent("ClickClose").send();
            }

            @Override
            public void afterInAppMessageViewClosed(IInAppMessage inAppMessage) {
            }
        });
        BrazeInAppMessageManager.getInstance().registerInAppMessageManager(this);
    }

    protected abstract @LayoutRes
    int getLayoutId();

    /**
     * init all views and add events
     */
    protected abstract void initViews();

    /**
     * init data
     */
    protected abstract void initData();

    protected abstract P createPresenter();

    protected abstract void initComponents();

    @Override
    public <T> void subscribe(Observable<T> observable, DefaultObserver<T> observer) {
        // Ties the request to this activity's lifecycle through RequestSubscriber.
        RequestSubscriber.subscribeWithLifecycle(this, observable, observer);
    }

    @Override
    public void setLoading(boolean show) {
        // loadingView is only set in onCreate, so calling this earlier throws a
        // NullPointerException.
        loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * should use loading layout
     */
    public boolean shouldUseLoadingLayout() {
        // Default false; onCreate passes it to the status bar padding helper.
        return false;
    }

    /**
     * navigate to target activity without args
     */
    public void navigateTo(Class<? extends Activity> toClass) {
        // Same as the map version with no extras.
        navigateTo(null, toClass);
    }

    /**
     * navigate to target activity with args
     */
    public void navigateTo(Map<String, Object> args, Class<? extends Activity> toClass) {
        // Each value is matched against String, Long, Double, Integer, Float, Boolean, Bundle and
        // Serializable in that order, so strings and boxed numbers take their typed branch before
        // the Serializable one. Numbers go through a string round trip; for example, 5L becomes
        // "5" and then 5L again. A Bundle value has its entries merged directly and its own key
        // ignored. Null values and types matching none of these are skipped.
        Intent aimIntent = new Intent();
        if (args != null) {
            for (String key : args.keySet()) {
                if (args.get(key) instanceof String) {
                    aimIntent.putExtra(key, String.valueOf(args.get(key)));
                } else if (args.get(key) instanceof Long) {
                    aimIntent.putExtra(key, Long.valueOf(String.valueOf(args.get(key))));
                } else if (args.get(key) instanceof Double) {
                    aimIntent.putExtra(key, Double.valueOf(String.valueOf(args.get(key))));
                } else if (args.get(key) instanceof Integer) {
                    aimIntent.putExtra(key, Integer.valueOf(String.valueOf(args.get(key))));
                } else if (args.get(key) instanceof Float) {
                    aimIntent.putExtra(key, Float.valueOf(String.valueOf(args.get(key))));
                } else if (args.get(key) instanceof Boolean) {
                    aimIntent.putExtra(key, Boolean.valueOf(String.valueOf(args.get(key))));
                } else if (args.get(key) instanceof Bundle) {
                    aimIntent.putExtras((Bundle) args.get(key));
                } else if (args.get(key) instanceof Serializable) {
                    aimIntent.putExtra(key, (Serializable) args.get(key));
                }
            }
        }
        // The target class is set after the extras, and the launch uses this activity as the
        // context.
        aimIntent.setClass(this, toClass);
        startActivity(aimIntent);
    }

}
