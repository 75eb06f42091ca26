/*
 * Runs the main TV screen: a vertical menu bar on the left and a container that shows one tab
 * fragment at a time. Menu selections, restored state and incoming intents all end in
 * switchFragment. It hides every known tab fragment, shows or creates the chosen one, and records
 * it in currentTabTitleResId, which most key and focus handlers branch on. Menu items come from
 * the presenter, which calls back updateMenuBar. On the Live TV tab, RxJava timers hide the menu
 * and resume the player after three idle seconds, and key presses and menu focus restart them. On
 * each resume, the stored profile and parental-control settings are checked against the server.
 */
package com.lorvorio.hbo.tv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.analytics.GtmAnalytics;
import com.lorvorio.hbo.tv.analytics.engagement.TabNavigationEvent;
import com.lorvorio.hbo.tv.analytics.engagement.TitlePlayEvent;
import com.lorvorio.hbo.tv.activity.parentalcontrol.PINSettingActivity;
import com.lorvorio.hbo.tv.activity.player.PlayerActivity;
import com.lorvorio.hbo.tv.adapter.MenuBarAdapter;
import com.lorvorio.hbo.tv.bean.LastWatched;
import com.lorvorio.hbo.tv.bean.MenuBarBean;
import com.lorvorio.hbo.tv.bean.UpdateProgressBean;
import com.lorvorio.hbo.tv.bean.response.ContentBean;
import com.lorvorio.hbo.tv.bean.response.ParentalControlResp;
import com.lorvorio.hbo.tv.bean.response.ProfileResp;
import com.lorvorio.hbo.tv.bean.response.SeriesDetailResp;
import com.lorvorio.hbo.tv.common.BaseActivity;
import com.lorvorio.hbo.tv.dialog.MessageDialogFragment;
import com.lorvorio.hbo.tv.fragment.Message2VerticalBtnDialogFragment;
import com.lorvorio.hbo.tv.fragment.MyListFragment;
import com.lorvorio.hbo.tv.fragment.SettingsFragment;
import com.lorvorio.hbo.tv.fragment.live.LiveFragment;
import com.lorvorio.hbo.tv.fragment.main.HomeFragment;
import com.lorvorio.hbo.tv.fragment.main.KidsAndFamilyFragment;
import com.lorvorio.hbo.tv.fragment.main.MoviesFragment;
import com.lorvorio.hbo.tv.fragment.main.SeriesFragment;
import com.lorvorio.hbo.tv.fragment.search.SearchFragment;
import com.lorvorio.hbo.tv.presenter.MenuPresenter;
import com.lorvorio.hbo.tv.http.DefaultObserver;
import com.lorvorio.hbo.tv.http.RetrofitProvider;
import com.lorvorio.hbo.tv.model.AccountRepository;
import com.lorvorio.hbo.tv.model.BrowseRepository;
import com.lorvorio.hbo.tv.model.RegionConfig;
import com.lorvorio.hbo.tv.model.WatchHistoryLoader;
import com.lorvorio.hbo.tv.utils.AccountUtils;
import com.lorvorio.hbo.tv.utils.ContentTypeUtils;
import com.lorvorio.hbo.tv.utils.DensityUtils;
import com.lorvorio.hbo.tv.utils.KeyboardUtils;
import com.lorvorio.hbo.tv.utils.LanguageUtils;
import com.lorvorio.hbo.tv.utils.Logger;
import com.lorvorio.hbo.tv.utils.SharedPrefs;
import com.lorvorio.hbo.tv.utils.SubscriptionChecker;
import com.lorvorio.hbo.tv.view.MenuView;
import com.lorvorio.hbo.tv.widget.HomeFocusKeepRecyclerView;
import com.lorvorio.hbo.tv.widget.MyVerticalManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

/**
 * Implements MenuView so the presenter built in createPresenter can push menu items back through
 * updateMenuBar.
 */
public class MainActivity extends BaseActivity<MenuPresenter> implements MenuView {


    @BindView(R.id.rv_menu_bar)
    HomeFocusKeepRecyclerView mRvMenuBar;

    @BindView(R.id.fl_container)
    FrameLayout mFlContainer;

    @BindView(R.id.cl_welcome_back)
    ConstraintLayout mClWelcomeBack;

    @BindView(R.id.tv_username)
    TextView mTvUserName;

    /**
     * Holds the string resource id of the visible tab and serves as its identity. It is saved in
     * onSaveInstanceState and restored in onCreate, and it is only changed at the end of
     * switchFragment.
     */
    public int currentTabTitleResId = R.string.home;
    /**
     * Each tab fragment stays null until switchFragment first creates it, or until onCreate finds
     * it by tag after the activity is recreated; after that the same instance is shown again.
     */
    private HomeFragment homeFragment;
    private Fragment moviesFragment;
    private Fragment seriesFragment;
    private Fragment kidsFamilyFragment;
    private SearchFragment searchFragment;
    private LiveFragment liveFragment;
    private MyListFragment myListFragment;
    private SettingsFragment settingsFragment;

    private MenuBarAdapter menuBarAdapter;
    /**
     * liveTvDisposable holds the timer started when the Live TV tab is selected. menuDisposable
     * holds the timer restarted by menu focus or key presses on that tab. Each is replaced in
     * scheduleLiveTvHide's onSubscribe and disposed when leaving the tab or in onDestroy.
     */
    private Disposable liveTvDisposable;
    private Disposable menuDisposable;
    /**
     * Every fragment in this list is hidden, removed and cleared by hideAllFragments. While the
     * list is non-empty, reselecting the current menu index is not ignored, so the switch runs
     * again and removes them.
     */
    private List<Fragment> extraFragments;
    /**
     * Adapter position of the last selected menu item, which getMenuItemView uses to put focus
     * back. It starts at 2, matching the default focus position set in initMenuBar.
     */
    private int menuFocusIndex = 2;

    @Override
    protected void initViews() {

    }

    /**
     * Shows the overlay with the profile's first name followed by " !" and hides it again after a
     * five-second timer. While it is visible, onKeyDown consumes every key other than Back and
     * Escape. The profile's contact message must be non-null.
     */
    private void showWelcomeBack(ProfileResp profile) {
        mClWelcomeBack.setVisibility(View.VISIBLE);
        mTvUserName.setText(profile.getContactMessage().getFirstName() + " !");
        subscribe(Observable.timer(5L, TimeUnit.SECONDS), new DefaultObserver<Long>() {
            @Override
            public void onSuccess(Long value) {
                mClWelcomeBack.setVisibility(View.GONE);
            }
        });
    }

    private void refreshProfile() {
        // Without a session token nothing is requested. The cached profile and parental settings
        // are read before the request, so the comparison is against what was stored when the
        // refresh began.
        String token = (String) SharedPrefs.getValue("session_token", "");
        if (TextUtils.isEmpty(token)) {
            return;
        }
        ProfileResp cachedProfile = SharedPrefs.getObject("profile");
        ParentalControlResp parental = SharedPrefs.getObject("parental_control");
        String hboAsia = (String) SharedPrefs.getValue("HBO_Asia", "");
        // zip waits for both the profile and the parental-control responses and delivers them
        // together as one Pair.
        Observable.zip(
                RetrofitProvider.getApiService().getProfile(token, "0", hboAsia, LanguageUtils.getLanguageCode())
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io()),
                new AccountRepository().getParentalControl(token, "0"),
                Pair::new)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new DefaultObserver<Pair<ProfileResp, ParentalControlResp>>() {
                    @Override
                    public void onSuccess(Pair<ProfileResp, ParentalControlResp> pair) {
                        ProfileResp newProfile = pair.first;
                        ParentalControlResp newParental = pair.second;
                        // When both the cached and the new parental settings exist and either the
                        // on/off value or the level differs, both objects are stored and the
                        // analytics user id is reset. The return skips the subscription comparison
                        // because the new profile is already saved.
                        if (parental != null && newParental != null && (
                                !parental.getParentalControl().equals(newParental.getParentalControl()) ||
                                        !parental.getParentalControlLevel().equals(newParental.getParentalControlLevel())
                        )) {
                            SharedPrefs.putObject("parental_control", newParental);
                            SharedPrefs.putObject("profile", newProfile);
                            GtmAnalytics.setUserId();
                            return;
                        }


                        // Otherwise the profile is written only when the subscription status or
                        // the payment method differs from the cached one. If there is no cached
                        // profile or account data, nothing is stored.
                        ProfileResp.AccountDataBean newAccount = newProfile.getAccountDataBean();
                        if (cachedProfile != null && cachedProfile.getAccountDataBean() != null && newAccount != null) {
                            ProfileResp.AccountDataBean oldAccount = cachedProfile.getAccountDataBean();
                            if (!oldAccount.getSubscriptionStatus().equals(newAccount.getSubscriptionStatus()) ||
                                    !oldAccount.getPaymentMethod().equals(newAccount.getPaymentMethod())) {
                                SharedPrefs.putObject("profile", newProfile);
                                GtmAnalytics.setUserId();
                            }
                        }
                    }
                });
    }

    private void setMenuListeners() {
        // Picking the already-selected index does nothing unless extra fragments are present.
        // Other picks update menuFocusIndex first, so getMenuItemView returns focus to this item.
        menuBarAdapter.setOnMenuSelectedListener((index, titleResId) -> {
            if (menuFocusIndex == index && (extraFragments == null || extraFragments.size() == 0)) {
                return;
            }
            menuFocusIndex = index;

            // Exit clears the region configuration and leaves through onBackPressed. Upload log
            // turns the loading indicator on and hands the result to UploadCallback. Any other
            // item switches the tab.
            if (R.string.exit_hbo_go == titleResId) {
                RegionConfig.getInstance().clear();
                onBackPressed();
            } else if (R.string.upload_log == titleResId) {
                Logger.uploadLogFile(new UploadCallback(this));
                setLoading(true);
            } else {
                switchFragment(titleResId);

                // Selecting Live TV starts the tab timer. Any other tab cancels it, and the menu
                // timer is cancelled on every tab switch, so no hide timer survives leaving Live
                // TV.
                if (titleResId == R.string.live_tv) {
                    scheduleLiveTvHide(true);
                } else {
                    if (liveTvDisposable != null) {
                        liveTvDisposable.dispose();
                    }
                }
                if (menuDisposable != null) {
                    menuDisposable.dispose();
                }
            }
        });
        // When focus enters the bar, it widens to 180dp and its first child is shown. onKeyDown
        // also reads that width to tell whether the menu is expanded. Focusing the live item while
        // on Live TV restarts the menu hide timer.
        mRvMenuBar.setGainFocusListener((gainChild, newFocus) -> {
            View firstView = mRvMenuBar.getLayoutManager().getChildAt(0);
            if (null != firstView) {
                firstView.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams params = mRvMenuBar.getLayoutParams();
                params.width = DensityUtils.dpToPx(this, 180.0F);
                mRvMenuBar.setLayoutParams(params);
            }
            if (newFocus.getId() == R.id.navigation_live && currentTabTitleResId == R.string.live_tv) {
                scheduleLiveTvHide(false);
            }
        });

        // On Live TV, losing focus hides the whole bar and pauses the player instead of collapsing
        // it. On other tabs the bar shrinks to 60dp with its first child invisible. Leaving from
        // the search item hands focus back to the search field.
        mRvMenuBar.setFocusLostListener((loseChild, loseFocus) -> {
            View view = mRvMenuBar.getLayoutManager().getChildAt(0);
            if (null != view) {
                view.setVisibility(View.INVISIBLE);
            }
            if (R.string.live_tv == currentTabTitleResId && null != liveFragment) {
                if (mRvMenuBar != null) {
                    mRvMenuBar.setVisibility(View.INVISIBLE);
                }
                liveFragment.pausePlayer();
            } else {
                ViewGroup.LayoutParams params = mRvMenuBar.getLayoutParams();
                params.width = DensityUtils.dpToPx(this, 60.0F);
                mRvMenuBar.setLayoutParams(params);
                if (loseChild.getId() == R.id.navigation_search && searchFragment != null) {
                    searchFragment.refocusSearchField();
                }
            }
        });
    }

    /**
     * Builds the menu's layout manager and adapter. On the Settings tab, a Right move out of the
     * bar is sent to the settings fragment's focused menu view; switchFragment has created that
     * fragment by the time the tab is current. Vertical focus cannot leave the bar, and position 2
     * matches menuFocusIndex.
     */
    private void initMenuBar() {
        // 构造layoutmanager 来处理focus
        MyVerticalManager myVerticalManager = new MyVerticalManager(this) {
            @Override
            @Nullable
            public View onInterceptFocusSearch(@NonNull View focused, int direction) {
                if (direction == View.FOCUS_RIGHT && currentTabTitleResId == R.string.settings) {
                    return settingsFragment.getFocusedMenuView();
                }
                return super.onInterceptFocusSearch(focused, direction);
            }
        };
        mRvMenuBar.setLayoutManager(myVerticalManager);
        mRvMenuBar.setDefaultFocusPosition(2);
        mRvMenuBar.setCanFocusOutVertical(false);


        menuBarAdapter = new MenuBarAdapter(this);
        mRvMenuBar.setAdapter(menuBarAdapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initComponents() {

    }

    private void showSubscriptionDialogs() {
        // The crash-report user id is set to the stored account id, or to an empty string when
        // there is none, so an earlier id is not carried over.
        ProfileResp profile = SharedPrefs.getObject("profile");
        // 每次进入主页面，设置firebase 的user id
        if (profile != null && !TextUtils.isEmpty(profile.getSpAccountID())) {
            FirebaseCrashlytics.getInstance().setUserId(profile.getSpAccountID());
        } else {
            FirebaseCrashlytics.getInstance().setUserId("");
        }

        if (profile == null) {
            return;
        }
        // At most one prompt is shown. An account on hold gets a resume-subscription notice with
        // only a continue button and no welcome overlay. An active subscriber who must set up
        // parental control gets that dialog. Everyone else sees the welcome overlay.
        if (AccountUtils.isAccountHoldStatus(profile)) {
            // status 是account hold
            Message2VerticalBtnDialogFragment dialogFragment = Message2VerticalBtnDialogFragment.newInstance(
                    getString(R.string.resume_subscription_body, profile.getAccountDataBean().getPaymentMethod())
            );
            dialogFragment.setLogoVisible(false);
            dialogFragment.setTitle(getString(R.string.resume_subscription));
            dialogFragment.setNegativeBtnVisible(false);
            dialogFragment.setPositiveText(getString(R.string.continue_browsing));
            dialogFragment.show(getSupportFragmentManager(), "resume_subscription");
        } else if ("true".equalsIgnoreCase(profile.getAccountDataBean().getSubscriptionStatus())
                && AccountUtils.isForceParentalControlEnabled()
                && AccountUtils.isForcedParentalControl(profile)) {
            MessageDialogFragment dialog = MessageDialogFragment.newInstance(null,
                    getString(R.string.please_create_your_parental_control),
                    getString(R.string.ok)
            );
            // Dismissing the parental-control dialog falls back to the welcome overlay. Its action
            // opens PIN setup with request code 10001.
            dialog.setListener(new MessageDialogFragment.MessageListener() {
                @Override
                public void onCancel() {
                    showWelcomeBack(profile);
                }

                @Override
                public void onAction(String tag) {
                    startActivityForResult(new Intent(MainActivity.this, PINSettingActivity.class), 10001);
                }
            });
            dialog.show(getSupportFragmentManager(), "parental_control_incomplete");
        } else {
            showWelcomeBack(profile);
        }
    }

    /**
     * While the soft keyboard is visible, every key event is consumed here and never reaches
     * normal dispatch or onKeyDown. All keys except Enter are forwarded to the search fragment,
     * and none are forwarded if it does not exist.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 在软键盘显示时，由search fragment 处理输入的内容
        if (KeyboardUtils.isKeyboardVisible(this)) {
            if (event.getKeyCode() != KeyEvent.KEYCODE_ENTER) {
                if (searchFragment != null) {
                    searchFragment.forwardKeyEvent(event);
                }
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering with EventBus here and unregistering in onDestroy lets onPlayBackSuccess and
        // onSignInSuccess run for the whole life of the activity.
        EventBus.getDefault().register(this);

        // After recreation, fragments still attached under their tags are looked up so
        // switchFragment shows them instead of adding duplicates.
        if (savedInstanceState != null) {
            currentTabTitleResId = savedInstanceState.getInt("current_index");
            FragmentManager fm = getSupportFragmentManager();
            homeFragment = (HomeFragment) fm.findFragmentByTag("home");
            kidsFamilyFragment = fm.findFragmentByTag("kids_family");
            moviesFragment = fm.findFragmentByTag("movies");
            seriesFragment = fm.findFragmentByTag("series");
            searchFragment = (SearchFragment) fm.findFragmentByTag("search");
            liveFragment = (LiveFragment) fm.findFragmentByTag("liveTV");
            myListFragment = (MyListFragment) fm.findFragmentByTag("myList");
            settingsFragment = (SettingsFragment) fm.findFragmentByTag("settings");
        }
        // initMenuBar creates menuBarAdapter, which updateMenuBar uses when the presenter answers
        // setMenuIndex.
        initMenuBar();
        // The menu always starts at position 2, even when currentTabTitleResId was restored from saved
        // state.
        setMenuIndex(2, false);
        switchFragment(currentTabTitleResId);
        setMenuListeners();
        showSubscriptionDialogs();

        // Intent extras are handled last, after the restored or default tab is shown, so a deep
        // link can move to another tab or open another screen on top.
        checkIntentData(getIntent());
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Cancelling both timers stops a pending callback from resuming the player or hiding the
        // bar after the activity is gone.
        if (liveTvDisposable != null) {
            liveTvDisposable.dispose();
        }
        if (menuDisposable != null) {
            menuDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On Live TV, any key restarts the three-second menu timer. When the bar lacks focus, the
        // key goes to the live fragment, and returning false skips the rest of this method and
        // super.onKeyDown.
        if (R.string.live_tv == currentTabTitleResId && null != liveFragment) {
            scheduleLiveTvHide(false);
        }
        if (R.string.live_tv == currentTabTitleResId && null != liveFragment && !mRvMenuBar.hasFocus()) {
            liveFragment.onKeyEvent(keyCode, event);
            return false;
        }

        // On My List with the menu focused, Right moves focus straight into the list.
        if (R.string.my_list == currentTabTitleResId && myListFragment != null && mRvMenuBar.hasFocus() && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            myListFragment.requestListFocus();
            return false;
        }

        // Back and Escape never reach super, so a short press does not close the screen; it
        // returns focus to the remembered menu item. Only when the bar is expanded to 180dp and
        // the key has repeated more than 20 times does it exit, just like the Exit item.
        if (keyCode == KeyEvent.KEYCODE_BACK
                || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            // 如果menu是展开，并且长按，直接退出应用，否
            if (mRvMenuBar.getLayoutParams().width == DensityUtils.dpToPx(this, 180.0F)
                    && event.getRepeatCount() > 20) {
                RegionConfig.getInstance().clear();
                onBackPressed();
            } else {
                View menu = getMenuItemView();
                if (menu != null) {
                    menu.requestFocus();
                }
            }
            return true;
        } else if (mClWelcomeBack.getVisibility() == View.VISIBLE || (homeFragment != null && (homeFragment.getLoadingView().getVisibility() == View.VISIBLE && homeFragment.getPageName()))) {
            // 欢迎页或首页加载页显示时消费按键
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A new intent delivered to the running activity has its extras handled directly; getIntent is
     * not updated here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        checkIntentData(intent);
        super.onNewIntent(intent);
    }

    /**
     * EventBus delivers this on the main thread. The progress is handed to the home fragment to
     * apply later, and it is dropped if that tab was never created.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayBackSuccess(UpdateProgressBean bean) {
        if (homeFragment != null)
            homeFragment.setPendingProgress(bean);
    }

    @Override
    protected void onResume() {
        // The locale is applied before super.onResume. The profile is then refreshed on every
        // resume, including returns from the player or PIN setup.
        LanguageUtils.initLocale(this);
        super.onResume();
        refreshProfile();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key is "current_index", but the value is the tab's string resource id, which
        // onCreate reads back into currentTabTitleResId.
        outState.putInt("current_index", currentTabTitleResId);
    }

    /**
     * After sign-in, the menu is rebuilt at the bar's current default focus position and the home
     * list is set up again. The adapter check skips the rebuild if initMenuBar has not run yet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignInSuccess(ProfileResp profile) {
        if (menuBarAdapter != null)
            setMenuIndex(mRvMenuBar.getDefaultFocusPosition(), false);
        if (homeFragment != null)
            homeFragment.initRecyclerView();
    }

    /**
     * Makes the bar visible again, since Live TV may have hidden it, and returns its child at
     * menuFocusIndex. ViewGroup.getChildAt gives null when the index is outside the attached
     * children.
     */
    public View getMenuItemView() {
        if (null != mRvMenuBar) {
            mRvMenuBar.setVisibility(View.VISIBLE);
            return mRvMenuBar.getChildAt(menuFocusIndex);
        }
        return null;
    }

    public boolean hasMenuItems() {
        // True only when the adapter exists and reports the Live TV item as shown.
        return menuBarAdapter != null && menuBarAdapter.isLiveTabShown();
    }

    @Override
    protected MenuPresenter createPresenter() {
        return new MenuPresenter(this, this);
    }

    /**
     * Asks the presenter for the menu at this index, like setMenuIndex, but without resetting the
     * settings fragment to its account view.
     */
    public void setTabEnabled(int index, boolean checkAccount) {
        presenter.loadMenu(index, checkAccount);
    }

    /**
     * Acts on a serialized "content" extra according to its collection type: search, channel,
     * continue watch or watchlist. Any other type does nothing. The extra is removed at the end,
     * so a later call with the same intent does nothing.
     */
    private void checkIntentData(Intent intent) {
        Logger.debug("MainActivity", "checkIntentData");
        ContentBean content = (ContentBean) intent.getSerializableExtra("content");
        if (content != null) {
            String collectionType = content.getCollectionType();
            if ("search".equals(collectionType)) {
                // 来自search
                if ("collection".equalsIgnoreCase(content.getContentType()) && "myList".equalsIgnoreCase(content.getContentId())) {
                    // 跳转到mylist
                    if (TextUtils.isEmpty((String) SharedPrefs.getValue("session_token", ""))) {
                        return;
                    }
                    setMenuIndex(RegionConfig.getInstance().hasLiveChannels() ? 7 : 6, false);
                    switchFragment(R.string.my_list);
                } else {
                    String contentId = content.getContentId();
                    String contentType = content.getContentType();
                    // With both an id and a type, the detail screen chosen by the content opens.
                    // With only a type, the matching settings page opens. With neither, nothing
                    // happens.
                    if (!TextUtils.isEmpty(contentId) && !TextUtils.isEmpty(contentType)) {
                        // 根据content type 跳转到详情页面
                        Intent intent1 = new Intent(this, content.getDetailActivity());
                        intent1.putExtra("content", content);
                        startActivity(intent1);
                    } else if (TextUtils.isEmpty(contentId) && !TextUtils.isEmpty(contentType)) {
                        // 跳转到settings中
                        openSettingsPage(contentType);
                    }
                }
            } else if ("channel".equals(collectionType)) {
                // If the out-of-subscription popup is shown, nothing else happens. Content plays
                // directly for a signed-in user whose subscription status is "true", or when it is
                // free or of type "promo"; otherwise its detail screen opens.
                if (!SubscriptionChecker.showOutOfSubscriptionPopup(getSupportFragmentManager())) {
                    String checkToken = (String) SharedPrefs.getValue("session_token", "");
                    ProfileResp profileResp = SharedPrefs.getObject("profile");
                    if ((!TextUtils.isEmpty(checkToken) && profileResp != null && profileResp.getAccountDataBean() != null && "true".equals(profileResp.getAccountDataBean().getSubscriptionStatus())) || content.isFree() || "promo".equals(content.getContentType())) {
                        // 如果有在线token 或者 login了，请访问play或者trailer extra
                        if ("episode".equals(content.getContentType())) {
                            // trailer extra pay
                            new TitlePlayEvent(content, "Trailer & Extras").send();
                            // An episode starts the series player with the mapped type. A series
                            // first resolves which episode to play through openSeriesEpisode, with
                            // loading shown. Anything else starts the movie player.
                            startActivity(PlayerActivity.createSeriesIntent(this, ContentTypeUtils.mapContentTypeToApi(content.getContentType()), content.getContentId(), false));
                        } else if ("series".equals(content.getContentType())) {
                            // 播放series
                            new TitlePlayEvent(content, "Series Play").send();
                            setLoading(true);
                            openSeriesEpisode(checkToken, content.getContentId(), "default");
                        } else {
                            // video play
                            new TitlePlayEvent(content, "Video Play").send();
                            startActivity(PlayerActivity.createMovieIntent(this, content, false));
                        }
                    } else {
                        // 进入详情页面
                        Intent intent1 = new Intent(this, content.getDetailActivity());
                        intent1.putExtra("content", content);
                        startActivity(intent1);
                    }
                }
            } else if ("continue watch".equals(collectionType)) {
                // Continue-watching items skip the sign-in and subscription-status checks and go
                // straight to the series player for episodes or the movie player otherwise, unless
                // the out-of-subscription popup is shown.
                if (!SubscriptionChecker.showOutOfSubscriptionPopup(getSupportFragmentManager())) {
                    startActivity("episode".equals(content.getContentType()) ?
                            PlayerActivity.createSeriesIntent(this, ContentTypeUtils.mapContentTypeToApi(content.getContentType()), content.getContentId(), false)
                            : PlayerActivity.createMovieIntent(this, content, false));
                }
            } else if ("watchlist".equals(collectionType)) {
                // 跳转到详情页面
                Intent intent1 = new Intent(this, content.getDetailActivity());
                intent1.putExtra("content", content);
                startActivity(intent1);
            }

            intent.removeExtra("content");
        }
    }

    /**
     * Cancels both timers first, so at most one hide timer is pending. Only a signed-in session
     * starts a new one. After three seconds on the main thread it resumes the live player and
     * hides the bar. The flag picks which field holds the timer's Disposable so the right caller
     * can cancel it; errors are ignored.
     */
    private void scheduleLiveTvHide(boolean isLiveTabTimer) {
        if (liveTvDisposable != null) {
            liveTvDisposable.dispose();
        }
        if (menuDisposable != null) {
            menuDisposable.dispose();
        }

        if (!TextUtils.isEmpty((String) SharedPrefs.getValue("session_token", ""))) {
            Observable.timer(3L, TimeUnit.SECONDS)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            if (isLiveTabTimer) {
                                liveTvDisposable = d;
                            } else {
                                menuDisposable = d;
                            }
                        }

                        @Override
                        public void onNext(Long aLong) {
                            if (liveFragment != null) {
                                liveFragment.resumePlayer();
                            }
                            if (mRvMenuBar != null) {
                                mRvMenuBar.setVisibility(View.INVISIBLE);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    private void switchFragment(int titleResId) {
        if (titleResId == R.string.live_tv) {
            // In-app messages are turned off while Live TV is shown and back on for every other
            // tab.
            displayInAppMessages = false;
        } else {
            displayInAppMessages = true;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // Every known fragment is hidden and extra fragments are removed before one is shown. Each
        // tab's fragment is created on first visit under a fixed tag and reused after that. An
        // unknown id shows nothing but still updates currentTabTitleResId.
        hideAllFragments(fragmentTransaction);
        switch (titleResId) {
            case R.string.home:
                if (homeFragment != null) {
                    fragmentTransaction.show(homeFragment);
                } else {
                    homeFragment = new HomeFragment();
                    fragmentTransaction.add(R.id.fl_container_result, homeFragment, "home");
                }
                break;
            case R.string.kids_family:
                if (kidsFamilyFragment != null) {
                    fragmentTransaction.show(kidsFamilyFragment);
                } else {
                    kidsFamilyFragment = new KidsAndFamilyFragment();
                    fragmentTransaction.add(R.id.fl_container_result, kidsFamilyFragment, "kids_family");
                }
                break;
            case R.string.movies:
                if (moviesFragment != null) {
                    fragmentTransaction.show(moviesFragment);
                } else {
                    moviesFragment = new MoviesFragment();
                    fragmentTransaction.add(R.id.fl_container_result, moviesFragment, "movies");
                }
                break;
            case R.string.series:
                if (seriesFragment != null) {
                    fragmentTransaction.show(seriesFragment);
                } else {
                    seriesFragment = new SeriesFragment();
                    fragmentTransaction.add(R.id.fl_container_result, seriesFragment, "series");
                }
                break;
            case R.string.search:
                if (searchFragment != null) {
                    fragmentTransaction.show(searchFragment);
                } else {
                    searchFragment = new SearchFragment();
                    fragmentTransaction.add(R.id.fl_container_result, searchFragment, "search");
                }
                break;
            case R.string.live_tv:
                if (liveFragment != null) {
                    fragmentTransaction.show(liveFragment);
                } else {
                    liveFragment = new LiveFragment();
                    fragmentTransaction.add(R.id.fl_container_result, liveFragment, "liveTV");
                }
                break;
            case R.string.my_list:
                if (myListFragment != null) {
                    fragmentTransaction.show(myListFragment);
                } else {
                    myListFragment = new MyListFragment();
                    fragmentTransaction.add(R.id.fl_container_result, myListFragment, "myList");
                }
                break;
            case R.string.settings:
                if (settingsFragment != null) {
                    fragmentTransaction.show(settingsFragment);
                } else {
                    settingsFragment = new SettingsFragment();
                    fragmentTransaction.add(R.id.fl_container_result, settingsFragment, "settings");
                }
                break;
        }
        // commitAllowingStateLoss lets the switch run even after the state has been saved, as when
        // an intent arrives while the activity is stopped.
        fragmentTransaction.commitAllowingStateLoss();

        // The event takes the previous and the new tab, so it must be sent before currentTabTitleResId
        // changes.
        new TabNavigationEvent(currentTabTitleResId, titleResId).send();
        currentTabTitleResId = titleResId;
    }

    /**
     * Settings is the last menu position: 8 with live channels, 7 without. My List sits one before
     * it. Each settings case switches the tab first, which creates settingsFragment if needed,
     * then asks it to select a section after a delay. An unknown type does nothing.
     */
    private void openSettingsPage(String contentType) {
        int menuSize = RegionConfig.getInstance().hasLiveChannels() ? 8 : 7;
        switch (contentType) {
            case "settingsPage":
                setMenuIndex(menuSize, false);
                switchFragment(R.string.settings);
                settingsFragment.selectMenuDelayed(R.string.account);
                break;
            case "appInformation":
                setMenuIndex(menuSize, false);
                switchFragment(R.string.settings);
                settingsFragment.selectMenuDelayed(R.string.appInfo);
                break;
            case "help":
                setMenuIndex(menuSize, false);
                switchFragment(R.string.settings);
                settingsFragment.selectMenuDelayed(R.string.help);
                break;
            case "termsOfUse":
                setMenuIndex(menuSize, false);
                switchFragment(R.string.settings);
                settingsFragment.selectMenuDelayed(R.string.terms_of_use);
                break;
            case "privacyPolicy":
                setMenuIndex(menuSize, false);
                switchFragment(R.string.settings);
                settingsFragment.selectMenuDelayed(R.string.privacy_policy);
                break;
            case "watchlist":
                setMenuIndex(menuSize - 1, false);
                switchFragment(R.string.my_list);
                break;
        }
    }

    /**
     * The presenter builds the menu and answers through updateMenuBar with this index. The
     * settings fragment, if it exists, is reset to its account section.
     */
    public void setMenuIndex(int toIndex, boolean checkAccount) {
        presenter.loadMenu(toIndex, checkAccount);
        if (settingsFragment != null) {
            settingsFragment.showAccount();
        }
    }

    @Override
    public void updateMenuBar(List<MenuBarBean> menuItems, int index, boolean checkAccount) {
        // A negative index counts from the end. For example, -1 with 9 items becomes 8. The
        // default focus position is set before the adapter receives the new items.
        if (index < 0) {
            index += menuItems.size();
        }
        mRvMenuBar.setDefaultFocusPosition(index);
        menuBarAdapter.updateMenu(menuItems, index, checkAccount);
    }

    /**
     * Tab fragments are only hidden, so each keeps its state for the next visit. Extra fragments
     * are also removed and the list is cleared, so they do not outlive a switch.
     */
    private void hideAllFragments(FragmentTransaction fragmentTransaction) {
        if (searchFragment != null) {
            fragmentTransaction.hide(searchFragment);
        }
        if (homeFragment != null) {
            fragmentTransaction.hide(homeFragment);
        }
        if (liveFragment != null) {
            fragmentTransaction.hide(liveFragment);
        }
        if (moviesFragment != null) {
            fragmentTransaction.hide(moviesFragment);
        }
        if (seriesFragment != null) {
            fragmentTransaction.hide(seriesFragment);
        }
        if (kidsFamilyFragment != null) {
            fragmentTransaction.hide(kidsFamilyFragment);
        }
        if (myListFragment != null) {
            fragmentTransaction.hide(myListFragment);
        }
        if (settingsFragment != null) {
            fragmentTransaction.hide(settingsFragment);
        }
        if (extraFragments != null) {
            for (int i = 0; i < extraFragments.size(); i++) {
                fragmentTransaction.hide(extraFragments.get(i));
                fragmentTransaction.remove(extraFragments.get(i));
            }
            extraFragments.clear();
        }
    }

    /**
     * Loads a season together with the last-watched record and starts the player on one episode.
     * Loading is turned off when the request finishes, and an empty episode list plays nothing.
     * Without a last-watched record, the first episode plays.
     */
    public void openSeriesEpisode(String token, String contentId, String season) {
        subscribe(WatchHistoryLoader.withSeriesLastWatched(new BrowseRepository().getSeasonDetail(token, contentId, season)), new DefaultObserver<SeriesDetailResp>() {
            @Override
            public void onFinished() {
                setLoading(false);
            }

            @Override
            public void onSuccess(SeriesDetailResp seriesDetailResp) {
                ContentBean bean = seriesDetailResp.getTvseasonData();
                List<ContentBean> tvepisodeData = seriesDetailResp.getTvepisodeData();
                LastWatched lastWatched = seriesDetailResp.getLastWatched();
                if (tvepisodeData != null && tvepisodeData.size() > 0) {
                    ContentBean first = tvepisodeData.get(0);
                    if (lastWatched != null) {
                        // If the last-watched season is this season, its episode plays when the
                        // number lies between 1 and the last listed episode's number. For example,
                        // with episodes 1 to 10, 4 plays episode 4, while 12 or an unlisted number
                        // falls through to the first episode.
                        if (bean.getSeasonNumber() == lastWatched.getSeasonNumber()) {
                            int episodeNumber = lastWatched.getEpisodeNumber();
                            if (episodeNumber > 0 && episodeNumber < tvepisodeData.get(tvepisodeData.size() - 1).getEpisodeNumber() + 1) {
                                for (ContentBean contentBean : tvepisodeData) {
                                    if (episodeNumber == contentBean.getEpisodeNumber()) {
                                        Logger.error("MainActivity", episodeNumber + "--" + contentBean.getContentId());
                                        new TitlePlayEvent(contentBean, "Series Play").send();
                                        startActivity(PlayerActivity.createSeriesIntent(MainActivity.this, ContentTypeUtils.mapContentTypeToApi(contentBean.getContentType()), contentBean.getContentId(), false));
                                        return;
                                    }
                                }
                            }

                            new TitlePlayEvent(first, "Series Play").send();
                            startActivity(PlayerActivity.createSeriesIntent(MainActivity.this, ContentTypeUtils.mapContentTypeToApi(first.getContentType()), first.getContentId(), false));
                        } else {
                            // A different season is fetched again with the id "S" plus its number,
                            // for example "S3", and the same rules apply to that response. Loading
                            // is turned back on for the follow-up request.
                            setLoading(true);
                            openSeriesEpisode(token, seriesDetailResp.getContentId(), "S" + lastWatched.getSeasonNumber());
                        }
                    } else {
                        new TitlePlayEvent(first, "Series Play").send();
                        startActivity(PlayerActivity.createSeriesIntent(MainActivity.this, ContentTypeUtils.mapContentTypeToApi(first.getContentType()), first.getContentId(), false));
                    }
                }
            }
        });
    }
}
