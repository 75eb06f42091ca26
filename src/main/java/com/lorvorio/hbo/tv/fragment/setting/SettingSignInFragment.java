/*
 * Shows the device activation code and a QR image for signing in, with DeviceActivationPresenter
 * doing the work. Activation starts in onStart when MainActivity's current tab is settings, or
 * through showSignInState. Polling stops in onStop, when the fragment is hidden, or when no
 * country is selected. When IndiHomePrefs reports true, the flipper shows child 1 instead and no
 * activation starts. A successful sign-in restarts MainActivity in a cleared task with the
 * is_from_sign_in extra.
 */
package com.lorvorio.hbo.tv.fragment.setting;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.activity.MainActivity;
import com.lorvorio.hbo.tv.bean.response.DeviceActivationCodeResp;
import com.lorvorio.hbo.tv.bean.response.ParentalControlResp;
import com.lorvorio.hbo.tv.bean.response.ProfileResp;
import com.lorvorio.hbo.tv.common.BaseFragment;
import com.lorvorio.hbo.tv.model.IndiHomePrefs;
import com.lorvorio.hbo.tv.presenter.DeviceActivationPresenter;
import com.lorvorio.hbo.tv.utils.GlideUtils;
import com.lorvorio.hbo.tv.utils.TextUtil;
import com.lorvorio.hbo.tv.view.DeviceActivationView;

public class SettingSignInFragment extends BaseFragment<DeviceActivationPresenter> implements DeviceActivationView {
    @BindView(R.id.iv_qr)
    ImageView mIvQr;
    @BindView(R.id.tv_code_number)
    TextView mTvCodeNumber;
    @BindView(R.id.tv_right_website)
    TextView mTvSignInLink;
    @BindView(R.id.view_flipper)
    ViewFlipper mViewFlipper;

    private String lastActivationCode;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_sign_in;
    }

    @Override
    protected void initViews() {
        TextUtil.setActivationUrl(mTvSignInLink);
    }

    @Override
    protected DeviceActivationPresenter createPresenter() {
        return new DeviceActivationPresenter(context, this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initComponents() {

    }

    @Override
    public void showActivationCode(DeviceActivationCodeResp result) {
        String activationCode = result.getActivationCode();
        // The same code arriving again is skipped while it is already shown, so the QR image is
        // not reloaded.
        if (lastActivationCode != null && lastActivationCode.equals(activationCode) && !TextUtils.isEmpty(mTvCodeNumber.getText().toString())) {
            return;
        }
        lastActivationCode = activationCode;
        mTvCodeNumber.setText(activationCode);
        mIvQr.setVisibility(View.VISIBLE);

        String activationUrl = result.getActivationUrl();
        // The QR encodes the activation URL when one is given, otherwise the bare code, passed as
        // a query parameter to the QR endpoint.
        activationCode = TextUtils.isEmpty(activationUrl) ? activationCode : activationUrl;
        activationCode = "https://api.example/v1/tvapp/generateQRCode?activationCode=" + activationCode;
        // load qrCode
        GlideUtils.loadImage(mIvQr, R.drawable.shape_black_bg, activationCode, new CenterCrop());
    }

    @Override
    public void onSignInSuccess(Pair<ProfileResp, ParentalControlResp> pair) {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.putExtra("is_from_sign_in", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public void showSignInState(boolean countrySelected) {
        if (IndiHomePrefs.isIndiHome()) {
            // Child 1 replaces the code and QR view, and no activation request is made.
            mViewFlipper.setDisplayedChild(1);
        } else {
            if (countrySelected) {
                presenter.startDeviceActivation();
            } else {
                presenter.stopPolling();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only hiding stops polling; showing again does not restart it here, which is left to
        // onStart or showSignInState.
        if (hidden && presenter != null) {
            presenter.stopPolling();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (IndiHomePrefs.isIndiHome()) {
            mViewFlipper.setDisplayedChild(1);
        } else {
            MainActivity activity = (MainActivity) getActivity();
            // Activation starts only while the settings tab is current, so the fragment does not
            // poll behind other tabs.
            if (activity != null && activity.currentTabTitleResId == R.string.settings) {
                presenter.startDeviceActivation();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.stopPolling();
    }
}
