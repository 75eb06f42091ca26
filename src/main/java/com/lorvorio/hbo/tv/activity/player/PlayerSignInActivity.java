/*
 * Shows a device activation code and a QR image for signing in from the player, or a second
 * flipper page instead when a stored preference flag is set. DeviceActivationPresenter drives the
 * flow: initViews starts activation, and the presenter calls showActivationCode with each code
 * response and onSignInSuccess when sign-in completes. On success the profile is posted on the
 * default EventBus and the activity finishes with RESULT_OK.
 */
package com.lorvorio.hbo.tv.activity.player;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.bean.response.DeviceActivationCodeResp;
import com.lorvorio.hbo.tv.bean.response.ParentalControlResp;
import com.lorvorio.hbo.tv.bean.response.ProfileResp;
import com.lorvorio.hbo.tv.common.BaseActivity;
import com.lorvorio.hbo.tv.model.IndiHomePrefs;
import com.lorvorio.hbo.tv.presenter.DeviceActivationPresenter;
import com.lorvorio.hbo.tv.utils.GlideUtils;
import com.lorvorio.hbo.tv.utils.TextUtil;
import com.lorvorio.hbo.tv.view.DeviceActivationView;

import org.greenrobot.eventbus.EventBus;

public class PlayerSignInActivity extends BaseActivity<DeviceActivationPresenter> implements
        DeviceActivationView {

    /**
     * Holds the last code drawn on screen. showActivationCode uses it to skip redrawing when the
     * same code arrives again.
     */
    private String lastActivationCode;

    @BindView(R.id.tv_code_number)
    TextView mTvCodeNumber;
    @BindView(R.id.iv_qr)
    ImageView mIvQr;
    @BindView(R.id.tv_right_website)
    TextView mTvSignInLink;
    @BindView(R.id.tv_sign_in)
    TextView mSignInTv;
    @BindView(R.id.view_flipper)
    ViewFlipper mViewFlipper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_player_sign_in;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        TextUtil.setActivationUrl(mTvSignInLink);
        // When the flag is set, the flipper moves to child 1 and device activation is never
        // started, so no code or QR image appears.
        if (IndiHomePrefs.isIndiHome()) {
            mViewFlipper.setDisplayedChild(1);
        } else {
            presenter.startDeviceActivation();
        }
    }

    @Override
    protected void initComponents() {
        // The extra key contains spaces, and callers must use exactly the same string. Otherwise
        // the default false applies and the sign-in text stays as the layout sets it.
        boolean isFreeContent = getIntent().getBooleanExtra("is free content", false);
        if (isFreeContent) {
            mSignInTv.setText(R.string.create_free_account);
        }
    }

    @Override
    protected DeviceActivationPresenter createPresenter() {
        return new DeviceActivationPresenter(this, this);
    }

    @Override
    public void showActivationCode(DeviceActivationCodeResp resp) {
        String code = resp.getActivationCode();
        // Redraws unless the code equals the last one and the code view already shows text.
        // Example: a repeated "ABC" while the view shows "ABC" is skipped, but the same code after
        // the view was emptied is drawn again.
        if (!(lastActivationCode != null && lastActivationCode.equals(code)
                && !TextUtils.isEmpty(mTvCodeNumber.getText().toString()))) {
            lastActivationCode = code;
            mTvCodeNumber.setText(code);
            mIvQr.setVisibility(View.VISIBLE);
            String url = resp.getActivationUrl();
            // Falls back to the bare code when the response has no URL, so the QR request still
            // carries a value.
            if (TextUtils.isEmpty(url)) {
                url = code;
            }
            // The chosen URL or code is appended without encoding as the activationCode query
            // value. The image is then loaded through Glide with a black shape placeholder and
            // center crop.
            url = "https://qr.example/v1/tvapp/generateQRCode?activationCode=".concat(url);
            GlideUtils.loadImage(mIvQr, R.drawable.shape_black_bg, url, new CenterCrop());
        }

    }

    @Override
    public void onSignInSuccess(Pair<ProfileResp, ParentalControlResp> profileRespPair) {
        // Only the profile half of the pair is posted. The parental control response is not passed
        // on.
        EventBus.getDefault().post(profileRespPair.first);
        setResult(RESULT_OK);
        finish();
    }
}
