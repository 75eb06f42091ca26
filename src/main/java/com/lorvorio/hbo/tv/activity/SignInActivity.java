/*
 * Runs the device sign-in screen. On every resume it asks the presenter to start device
 * activation, and on every pause it calls stopPolling, so the activation requests run only while
 * the screen is in front. The presenter reports back in two ways. It calls showActivationCode,
 * which shows the code and loads a QR image built from it. It calls onSignInSuccess, which returns
 * RESULT_OK to the activity that started this one and closes the screen.
 */
package com.lorvorio.hbo.tv.activity;

import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.analytics.engagement.BackEvent;
import com.lorvorio.hbo.tv.bean.response.DeviceActivationCodeResp;
import com.lorvorio.hbo.tv.bean.response.ParentalControlResp;
import com.lorvorio.hbo.tv.bean.response.ProfileResp;
import com.lorvorio.hbo.tv.common.BaseActivity;
import com.lorvorio.hbo.tv.presenter.DeviceActivationPresenter;
import com.lorvorio.hbo.tv.utils.GlideUtils;
import com.lorvorio.hbo.tv.utils.TextUtil;
import com.lorvorio.hbo.tv.view.DeviceActivationView;

public class SignInActivity extends BaseActivity<DeviceActivationPresenter> implements DeviceActivationView {

    @BindView(R.id.iv_cover)
    ImageView mCoverIv;
    @BindView(R.id.iv_qr)
    ImageView mIvQr;
    @BindView(R.id.tv_code_number)
    TextView mTvCodeNumber;
    @BindView(R.id.tv_right_website)
    TextView mTvSignInLink;

    /**
     * The code last put on screen. Each new response is compared with it, so a repeated code does
     * not reset the text or reload the QR image.
     */
    private String lastActivationCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_in;
    }

    @Override
    protected void initComponents() {
        if ("ZTE".equalsIgnoreCase(Build.BRAND)) // ZTE devices get their own cover artwork
        {
            mCoverIv.setImageResource(R.drawable.sign_cover);
        } else {
            mCoverIv.setImageResource(R.mipmap.sign_in_over_lay);
        }
    }

    @Override
    protected void initViews() {
        TextUtil.setActivationUrl(mTvSignInLink);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected DeviceActivationPresenter createPresenter() {
        return new DeviceActivationPresenter(this, this);
    }

    @Override
    public void showActivationCode(DeviceActivationCodeResp resp) {
        String code = resp.getActivationCode();
        // The update is skipped only when the code matches the last one and the text view still
        // shows something. If the view was emptied, the same code is drawn again. On the first
        // call lastActivationCode is null, so the check fails and everything is set.
        if (lastActivationCode != null && lastActivationCode.equals(code) &&
                !TextUtils.isEmpty(mTvCodeNumber.getText().toString())) {
            return;
        }
        lastActivationCode = code;
        mTvCodeNumber.setText(code);
        mIvQr.setVisibility(View.VISIBLE);
        String qrUrl = resp.getActivationUrl();
        // When the response has no activation URL, the raw code becomes the QR query value. For
        // example, code "AB12" with an empty URL gives a request ending in activationCode=AB12.
        if (TextUtils.isEmpty(qrUrl)) {
            qrUrl = code;
        }
        qrUrl = "https://api3.tvservice.example/v1/tvapp/generateQRCode?activationCode=".concat(qrUrl);
        GlideUtils.loadImage(mIvQr, R.drawable.shape_black_bg, qrUrl, new CenterCrop());
    }

    @Override
    public void onSignInSuccess(Pair<ProfileResp, ParentalControlResp> pair) {
        // The caller waits for RESULT_OK. WelcomeActivity moves on to the main screen only when
        // this result comes back for its sign-in request.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.stopPolling();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.startDeviceActivation();
    }

    @Override
    public void onBackPressed() {
        // Records a back-navigation analytics event before the default back handling closes the
        // screen.
        new BackEvent("Login", "Login").send();
        super.onBackPressed();
    }
}
