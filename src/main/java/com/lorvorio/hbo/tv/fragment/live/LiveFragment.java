/*
 * Hosts the live TV tab, showing either a sign-in page or the player in the child container
 * fl_container, chosen by the stored session token. initComponents creates both children, and
 * initViews places one of them, so both must run with initComponents first or the fields are still
 * null. onHiddenChanged checks the token again each time the tab is shown, swaps children with
 * hide/show or add through switchFragment, and then passes the hidden state to whichever child is
 * current. onPause and onResume send their calls through onHiddenChanged, and currentFragment
 * tracks the child in front.
 */
package com.lorvorio.hbo.tv.fragment.live;

import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.activity.MainActivity;
import com.lorvorio.hbo.tv.common.BaseFragment;
import com.lorvorio.hbo.tv.common.BasePresenter;
import com.lorvorio.hbo.tv.utils.SharedPrefs;

/**
 * Live TV screen.
 */
public class LiveFragment extends BaseFragment {
    private LivePlayFragment livePlayFragment;
    private LiveSignInFragment liveSignInFragment;
    /**
     * The child last put in front; switchFragment hides it before showing a new one.
     */
    private Fragment currentFragment;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        // Check login status | 检查登录状态
        String token = (String) SharedPrefs.getValue("session_token", "");
        if (TextUtils.isEmpty(token)) {
            // If not logged in, show login page | 未登录显示登录页
            currentFragment = liveSignInFragment;
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fl_container, liveSignInFragment, "signin")
                    .commitAllowingStateLoss();
        } else {
            // If logged in, show player | 已登录显示播放器
            currentFragment = livePlayFragment;
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fl_container, livePlayFragment, "tv")
                    .commitAllowingStateLoss();
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        // For example, if a token was stored while the sign-in page was current, showing the tab
        // again switches to the player.
        String token = (String) SharedPrefs.getValue("session_token", "");
        if (!hidden) { // Currently visible | 当前可见
            if (TextUtils.isEmpty(token)) {
                // If not logged in, show login page | 未登录显示登录页
                switchFragment(liveSignInFragment, "tv");
            } else if (currentFragment instanceof LiveSignInFragment) {
                // If logged in, show player | 已登录显示播放器
                switchFragment(livePlayFragment, "tv");
            }
        }
        // This forwarding runs for both hiding and showing.
        if (currentFragment instanceof LivePlayFragment) {
            livePlayFragment.setPlaybackHidden(hidden);
        } else if (currentFragment instanceof LiveSignInFragment) {
            liveSignInFragment.onHiddenChanged(hidden);
        }
    }

    /**
     * An added but already visible target gets no transaction, yet it still becomes
     * currentFragment. A target not yet added is added with the given tag beside the hidden
     * current child, not in place of it.
     */
    private void switchFragment(BaseFragment targetFragment, String tag) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (targetFragment.isAdded()) {
            if (targetFragment.isHidden()) {
                transaction.hide(currentFragment)
                        .show(targetFragment)
                        .commitAllowingStateLoss();
            }
        } else {
            transaction.hide(currentFragment)
                    .add(R.id.fl_container, targetFragment, tag)
                    .commitAllowingStateLoss();
        }
        currentFragment = targetFragment;
    }

    @Override
    public void onPause() {
        super.onPause();
        // A pause counts as hiding, so the current child is told it is hidden before the player
        // gets onPause directly.
        onHiddenChanged(true);
        if (currentFragment instanceof LivePlayFragment) {
            livePlayFragment.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isVisible()) { // When the Fragment is not visible, do not execute subsequent code | 当Fragment不可见时,不执行后续代码
            return;
        }
        // A resume while visible counts as being shown, which checks the token again and may
        // switch children.
        onHiddenChanged(false);
        if (currentFragment instanceof LivePlayFragment) {
            livePlayFragment.onResume();
        }
    }

    @Override
    protected void initComponents() {
        livePlayFragment = new LivePlayFragment();
        liveSignInFragment = new LiveSignInFragment();
    }

    @Override
    protected void initData() {

    }

    /**
     * Only hides the player's next-episode prompt; resumePlayer only hides its recommendations.
     */
    public void pausePlayer() {
        if (livePlayFragment != null) {
            livePlayFragment.hideNextEpisodePrompt();
        }
    }

    public void resumePlayer() {
        if (livePlayFragment != null) {
            livePlayFragment.hideRecommend();
        }
    }

    /**
     * Switches to the player whatever the token, then sets the host's menu index to 6 when the
     * activity is MainActivity.
     */
    public void openLiveTab() {
        switchFragment(livePlayFragment, "tv");
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setMenuIndex(6, true);
        }
    }

    public void onKeyEvent(int keyCode, KeyEvent key) {
        // Every key passes to the player's handleBackKey, not just back presses.
        if (livePlayFragment != null) {
            livePlayFragment.handleBackKey(keyCode, key);
        }
    }

}
