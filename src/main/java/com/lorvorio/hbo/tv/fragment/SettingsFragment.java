/*
 * Runs a settings screen with a focusable menu list on the left and a content container on the
 * right. The presenter builds the menu from the stored session token and hands the ids back
 * through updateMenu. Focusing a menu item calls showFragment, which creates that item's page on
 * first use, reuses it afterwards, swaps it into the container and records it in selectedMenuId.
 * initViews picks the first page from the token: sign-in when it is empty, account otherwise.
 * initData reads menuAdapter, which setupMenu creates in initComponents, so initComponents must
 * have run first.
 */
package com.lorvorio.hbo.tv.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.adapter.SettingsMenuAdapter;
import com.lorvorio.hbo.tv.analytics.engagement.MoreClickEvent;
import com.lorvorio.hbo.tv.common.BaseFragment;
import com.lorvorio.hbo.tv.fragment.setting.InfoFragment;
import com.lorvorio.hbo.tv.fragment.setting.SettingAccountFragment;
import com.lorvorio.hbo.tv.fragment.setting.SettingLanguageFragment;
import com.lorvorio.hbo.tv.fragment.setting.SettingSignInFragment;
import com.lorvorio.hbo.tv.fragment.setting.SettingStaticPageFragment;
import com.lorvorio.hbo.tv.fragment.setting.SettingSubscribeFragment;
import com.lorvorio.hbo.tv.presenter.SettingsListPresenter;
import com.lorvorio.hbo.tv.http.DefaultObserver;
import com.lorvorio.hbo.tv.utils.SharedPrefs;
import com.lorvorio.hbo.tv.view.SettingsView;
import com.lorvorio.hbo.tv.widget.FocusKeepRecyclerView;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Settings fragment
 * 设置
 */
public class SettingsFragment extends BaseFragment<SettingsListPresenter> implements SettingsView {

    /**
     * Filled by SettingsFragment_ViewBinding from the inflated layout and set back to null by its
     * unbind.
     */
    @BindView(R.id.rv_settings_menu)
    FocusKeepRecyclerView mRvSettingsMenu;
    @BindView(R.id.fl_settings_container)
    FrameLayout mFlSettingsContainer;

    /**
     * Created in setupMenu, so it is null until initComponents has run.
     */
    private SettingsMenuAdapter menuAdapter;
    /**
     * Last list of menu string ids passed to updateMenu; null until the presenter's first
     * callback. getFocusedMenuView maps selectedMenuId to a row with it.
     */
    private List<Integer> menuIds;
    /**
     * Each page field starts null, is created by showFragment on first selection and then reused,
     * so a page keeps one instance across menu switches.
     */
    private Fragment signInFragment;
    private Fragment accountFragment;
    private Fragment subscribeFragment;
    private Fragment languageFragment;
    private Fragment infoFragment;
    private Fragment termsFragment;
    private Fragment privacyFragment;
    private Fragment helpFragment;
    /**
     * String resource id of the page last put in the container, set by initViews and showFragment.
     */
    private int selectedMenuId;

    /**
     * Scans menuIds for selectedMenuId and returns the child view at that index; if the id is
     * absent it falls back to index 1, and with duplicates the last match wins. For example,
     * menuIds [sign_in, language, appInfo] with language selected gives child 1. Returns null
     * while views are unbound or before the menu arrives.
     */
    public View getFocusedMenuView() {
        if (mRvSettingsMenu != null && menuIds != null) {
            int pos = 1;
            for (int i = 0; i < menuIds.size(); i++) {
                if (menuIds.get(i) == selectedMenuId) {
                    pos = i;
                }
            }
            return mRvSettingsMenu.getChildAt(pos);
        }
        return null;
    }

    public void showSignIn() {
        String token = (String) SharedPrefs.getValue("session_token", "");
        // Unlike initViews and showAccount, this passes true as the second argument to
        // loadSettings.
        presenter.loadSettings(token, true);
        showFragment(R.string.sign_in);

    }

    public void showAccount() {
        String token = (String) SharedPrefs.getValue("session_token", "");
        presenter.loadSettings(token, false);
        showFragment(R.string.account);
        // Also resets the list's default focus row to 1 after the menu reload.
        mRvSettingsMenu.setDefaultFocusPosition(1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_settings;
    }

    @Override
    protected SettingsListPresenter createPresenter() {
        return new SettingsListPresenter(context, this);
    }

    @Override
    protected void initViews() {
        // An empty token, which is the default when no value is stored, means the user is not
        // signed in.
        String token = (String) SharedPrefs.getValue("session_token", "");
        // The menu is requested before the manager check, so it loads even when no page can be
        // placed.
        presenter.loadSettings(token, false);
        if (getSupportManager() == null) {
            return;
        }
        FragmentTransaction fragmentSettings = getSupportManager().beginTransaction();
        if (TextUtils.isEmpty(token)) {
            signInFragment = new SettingSignInFragment();
            // Replace, so a page restored into the container by a recreated screen goes.
            fragmentSettings.replace(R.id.fl_settings_container, signInFragment).commit();
            // Recorded so getFocusedMenuView and onHiddenChanged know which page is showing.
            selectedMenuId = R.string.sign_in;
        } else {
            accountFragment = new SettingAccountFragment();
            fragmentSettings.replace(R.id.fl_settings_container, accountFragment).commit();
            selectedMenuId = R.string.account;
        }
    }

    @Override
    protected void initData() {
        // showFragment switches on menu string ids, so the value the adapter passes here must be a
        // menu id, not a row index.
        menuAdapter.setOnMenuFocusedChangeListener((view, position) -> showFragment(position));
        // When the list gains focus, the selected state is cleared on every attached row and on
        // the focused holder, so no row stays marked while the list itself has focus.
        mRvSettingsMenu.setGainFocusListener((viewHolder, view) -> {
            RecyclerView.LayoutManager lm = mRvSettingsMenu.getLayoutManager();
            if (lm != null) {
                int count = lm.getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = lm.getChildAt(i);
                    if (child != null) {
                        child.setSelected(false);
                    }
                }
            }
            viewHolder.setSelected(false);
        });
        // When focus leaves a row, for example into the content pane, that row is marked selected
        // to show which page is open.
        mRvSettingsMenu.setFocusLostListener((v, __) -> v.setSelected(true));
    }

    @Override
    protected void initComponents() {
        setupMenu();
    }

    /**
     * After a 500 ms timer run through subscribe, shows the page and moves adapter focus to a
     * fixed row: terms 5, privacy 4, appInfo 2, help 3, anything else 1. For example,
     * R.string.help lands on row 3. These rows are not looked up in menuIds.
     */
    public void selectMenuDelayed(int menuId) {
        subscribe(Observable.timer(500L, TimeUnit.MILLISECONDS), new DefaultObserver<Long>() {
            @Override
            public void onSuccess(Long aLong) {
                showFragment(menuId);
                // Guards the case where the timer fires before setupMenu has created the adapter.
                if (menuAdapter != null) {
                    int position = 1;
                    switch (menuId) {
                        case R.string.terms_of_use:
                            position = 5;
                            break;
                        case R.string.privacy_policy:
                            position = 4;
                            break;
                        case R.string.appInfo:
                            position = 2;
                            break;
                        case R.string.help:
                            position = 3;
                            break;
                        default:
                            position = 1;
                            break;
                    }
                    menuAdapter.setFocusedPosition(position, true);
                }
            }
        });
    }

    private void setupMenu() {
        LinearLayoutManager lm = new LinearLayoutManager(context) {
            @Nullable
            @Override
            public View onInterceptFocusSearch(@NonNull View focused, int direction) {
                // The last three menu items keep focus when moving right
                if (direction == View.FOCUS_RIGHT) {
                    // For example, with 6 items, rows 3, 4 and 5 return the focused view itself,
                    // so a right press does not move focus.
                    int position = getPosition(focused);
                    int itemCount = getItemCount();
                    if (position == itemCount - 1 || position == itemCount - 2) {
                        return focused;
                    }
                    if (position == itemCount - 3) {
                        return focused;
                    }
                }
                return super.onInterceptFocusSearch(focused, direction);
            }
        };

        mRvSettingsMenu.setLayoutManager(lm);
        // Row 1 takes focus when the list first receives it.
        mRvSettingsMenu.setDefaultFocusPosition(1);
        mRvSettingsMenu.setCanFocusOutVertical(false);

        menuAdapter = new SettingsMenuAdapter(context);
        mRvSettingsMenu.setAdapter(menuAdapter);
    }

    /**
     * Returns without touching selectedMenuId when no manager is available. An id with no case
     * commits an empty transaction but still records the id and sends the analytics event.
     */
    public void showFragment(int stringId) {
        if (getSupportManager() == null) {
            return;
        }
        FragmentTransaction fragmentSettings = getSupportManager().beginTransaction();
        this.selectedMenuId = stringId;

        switch (stringId) {
            case R.string.sign_in:
                if (signInFragment == null) {
                    signInFragment = new SettingSignInFragment();
                }
                fragmentSettings.replace(R.id.fl_settings_container, signInFragment);
                break;

            case R.string.account:
                if (accountFragment == null) {
                    accountFragment = new SettingAccountFragment();
                }
                fragmentSettings.replace(R.id.fl_settings_container, accountFragment);
                break;

            case R.string.subscribe:
                if (subscribeFragment == null) {
                    subscribeFragment = new SettingSubscribeFragment();
                }
                fragmentSettings.replace(R.id.fl_settings_container, subscribeFragment);
                break;

            case R.string.language:
                if (languageFragment == null) {
                    languageFragment = new SettingLanguageFragment();
                }
                fragmentSettings.replace(R.id.fl_settings_container, languageFragment);
                break;

            case R.string.appInfo:
                if (infoFragment == null) {
                    infoFragment = new InfoFragment();
                }
                fragmentSettings.replace(R.id.fl_settings_container, infoFragment);
                break;
            case R.string.terms_of_use:
                if (termsFragment == null) {
                    termsFragment = new SettingStaticPageFragment();
                }
                // The three static pages share one class and are told apart by the "type"
                // argument. A new Bundle carrying the menu id is set on every selection.
                Bundle bundle = new Bundle();
                bundle.putInt("type", stringId);
                termsFragment.setArguments(bundle);
                fragmentSettings.replace(R.id.fl_settings_container, termsFragment);
                break;

            case R.string.privacy_policy:
                if (privacyFragment == null) {
                    privacyFragment = new SettingStaticPageFragment();
                }
                Bundle privacyBundle = new Bundle();
                privacyBundle.putInt("type", stringId);
                privacyFragment.setArguments(privacyBundle);
                fragmentSettings.replace(R.id.fl_settings_container, privacyFragment);
                break;
            case R.string.help:
                if (helpFragment == null) {
                    helpFragment = new SettingStaticPageFragment();
                }
                Bundle helpBundle = new Bundle();
                helpBundle.putInt("type", stringId);
                helpFragment.setArguments(helpBundle);
                fragmentSettings.replace(R.id.fl_settings_container, helpFragment);

                break;
        }
        // commitAllowingStateLoss lets this run after state has been saved, as can happen from the
        // delayed timer, at the cost of the change being dropped on restore.
        fragmentSettings.commitAllowingStateLoss();
        // Every call sends an engagement event labelled with the settings title and the chosen
        // page's text.
        new MoreClickEvent(context.getString(R.string.settings), context.getString(stringId)).send();
    }

    @Override
    public void updateMenu(List<Integer> menuIds, boolean isLogin) {
        this.menuIds = menuIds;
        if (isLogin) {
            menuAdapter.setItems(menuIds, menuIds.size() - 1);
        } else {
            menuAdapter.setItems(menuIds, 1);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (signInFragment != null && selectedMenuId == R.string.sign_in) {
            ((SettingSignInFragment) signInFragment).showSignInState(!hidden);
        }
    }

}
