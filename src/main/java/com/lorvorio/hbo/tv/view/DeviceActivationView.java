package com.lorvorio.hbo.tv.view;

import android.util.Pair;

import com.lorvorio.hbo.tv.bean.response.DeviceActivationCodeResp;
import com.lorvorio.hbo.tv.bean.response.ParentalControlResp;
import com.lorvorio.hbo.tv.bean.response.ProfileResp;
import com.lorvorio.hbo.tv.common.BaseView;

/**
 * Device sign-in: shows the activation code, then receives the profile and parental control once
 * the code has been activated on another device.
 */
public interface DeviceActivationView extends BaseView {
    void showActivationCode(DeviceActivationCodeResp resp);

    void onSignInSuccess(Pair<ProfileResp, ParentalControlResp> pair);
}
