/*
 * Sign-in screen for the live section that reuses the settings sign-in flow with its own layout
 * and ties the presenter's polling to visibility: hiding stops the polling and showing starts
 * device activation again. On success it hands control back to a LiveFragment parent by replaying
 * that parent's shown callback.
 */
package com.lorvorio.hbo.tv.fragment.live;

import android.util.Pair;

import androidx.fragment.app.Fragment;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.bean.response.ParentalControlResp;
import com.lorvorio.hbo.tv.bean.response.ProfileResp;
import com.lorvorio.hbo.tv.fragment.setting.SettingSignInFragment;

public class LiveSignInFragment extends SettingSignInFragment {
    @Override
    public void onSignInSuccess(Pair<ProfileResp, ParentalControlResp> profilePair) {
        // Only a LiveFragment parent is told; calling its onHiddenChanged(false) makes it run its
        // became-visible path again now that sign-in is done. Any other parent, or none, is left
        // alone.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof LiveFragment) {
            ((LiveFragment) parentFragment).onHiddenChanged(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Nothing happens while presenter is null.
        if (presenter != null) {
            if (hidden) {
                presenter.stopPolling();
            } else {
                presenter.startDeviceActivation();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_sign_in;
    }
}
