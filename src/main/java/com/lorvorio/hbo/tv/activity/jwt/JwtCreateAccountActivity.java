/*
 * Runs a sign-up form with name, email and password. initComponents first settles the submit
 * button. If an "operatorId" extra is present, the button stays hidden until the operator details
 * come back, then shows either a parental-control label or the repositioned sign-in layout.
 * attemptSignUp shows a tip under each invalid field and submits only when all three pass.
 * submitSignUp chains sign-up, saving the session token and partner id, fetching the profile and
 * saving it. It then finishes with result code 543 on success or shows a dialog on any failure.
 */
package com.lorvorio.hbo.tv.activity.jwt;

import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import butterknife.BindView;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.analytics.GtmAnalytics;
import com.lorvorio.hbo.tv.bean.request.DeviceDetailsBean;
import com.lorvorio.hbo.tv.bean.request.JwtSignUpRequest;
import com.lorvorio.hbo.tv.bean.response.JwtSignUpResp;
import com.lorvorio.hbo.tv.bean.response.OperatorDetailRsp;
import com.lorvorio.hbo.tv.bean.response.ProfileResp;
import com.lorvorio.hbo.tv.common.BaseActivity;
import com.lorvorio.hbo.tv.common.BasePresenter;
import com.lorvorio.hbo.tv.dialog.TipDialogFragment;
import com.lorvorio.hbo.tv.http.DefaultObserver;
import com.lorvorio.hbo.tv.http.RetrofitProvider;
import com.lorvorio.hbo.tv.model.AccountRepository;
import com.lorvorio.hbo.tv.model.RegionConfig;
import com.lorvorio.hbo.tv.utils.DeviceUtils;
import com.lorvorio.hbo.tv.utils.SharedPrefs;
import com.lorvorio.hbo.tv.utils.TextUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * Account sign-up screen. It has no presenter; requests go through subscribe.
 */
public class JwtCreateAccountActivity extends BaseActivity {

    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_email)
    EditText mEtEmail;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.btn_sign_in)
    Button mBtnSignIn;
    @BindView(R.id.tv_name_tip)
    TextView mTvNameTip;
    @BindView(R.id.tv_email_tip)
    TextView mTvEmailTip;
    @BindView(R.id.tv_password_tip)
    TextView mTvPasswordTip;
    @BindView(R.id.tv_password_msg)
    TextView mTvPasswordMsg;

    /**
     * Created on the first sign-up error and reused for later ones.
     */
    private TipDialogFragment tipDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jwt_create_account;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        // Each watcher keeps its own field, so an edit hides only that field's tip.
        mEtName.addTextChangedListener(new InputTipWatcher(mEtName));
        mEtEmail.addTextChangedListener(new InputTipWatcher(mEtEmail));
        mEtPassword.addTextChangedListener(new InputTipWatcher(mEtPassword));
        mBtnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attemptSignUp();
            }
        });
    }

    @Override
    protected void initComponents() {
        Intent intent = getIntent();
        String operatorId = intent.getStringExtra("operatorId");
        // A missing or empty operator id skips the network call and shows the standard sign-in
        // layout at once.
        if (TextUtils.isEmpty(operatorId)) {
            alignSignInButton();
        } else {
            setLoading(true);
            // Hidden while the operator is fetched, so the button cannot be pressed before its
            // label and layout are decided.
            mBtnSignIn.setVisibility(View.GONE);
            subscribe(RetrofitProvider.getApiService().getOperatorDetail(operatorId),
                    new DefaultObserver<OperatorDetailRsp>() {
                        @Override
                        public void onSuccess(OperatorDetailRsp bean) {
                            setLoading(false);

                            if (bean.isForceParentalControl()) {
                                showParentalControlButton();
                            } else {
                                alignSignInButton();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            setLoading(false);

                            // A failed fetch falls back to the same layout as having no operator
                            // id.
                            alignSignInButton();
                        }
                    });
        }
    }

    private void showParentalControlButton() {
        // Changes only the label and visibility; the click still runs attemptSignUp.
        mBtnSignIn.setText(R.string.proceed_to_set_parental_control);
        mBtnSignIn.setVisibility(View.VISIBLE);
    }

    private void alignSignInButton() {
        // Removes the start constraint and sets the width to 0.119 of the parent, which only takes
        // effect for a match-constraint width. setLayoutParams is needed for the edited params to
        // be applied.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mBtnSignIn.getLayoutParams();
        params.startToStart = ConstraintSet.UNSET;
        params.matchConstraintPercentWidth = 0.119F;
        mBtnSignIn.setLayoutParams(params);
        mBtnSignIn.setVisibility(View.VISIBLE);
    }

    /**
     * 校验输入，不合法的项显示提示，全部合法时提交注册
     */
    private void attemptSignUp() {
        // Input is trimmed, so a field of only spaces counts as empty.
        String nameStr = mEtName.getText().toString().trim();
        String emailStr = mEtEmail.getText().toString().trim();
        String pwdStr = mEtPassword.getText().toString().trim();

        // All three checks run even after one fails, so every invalid field shows its tip at once.
        boolean isValid = true;
        if (TextUtils.isEmpty(nameStr)) {
            mTvNameTip.setVisibility(View.VISIBLE);
            isValid = false;
        }
        if (TextUtils.isEmpty(emailStr) || !TextUtil.isValidEmail(emailStr)) {
            mTvEmailTip.setVisibility(View.VISIBLE);
            isValid = false;
        }
        // Example: "abc12" has 5 characters and shows the tip, while "abc123" passes. The general
        // password message is hidden so that it does not show next to the tip.
        if (TextUtils.isEmpty(pwdStr) || pwdStr.length() < 6) {
            mTvPasswordTip.setVisibility(View.VISIBLE);
            mTvPasswordMsg.setVisibility(View.GONE);
            isValid = false;
        }

        if (isValid) {
            submitSignUp(nameStr, emailStr, pwdStr);
        }
    }

    private void submitSignUp(String name, String email, String pwd) {
        setLoading(true);
        DeviceDetailsBean deviceDetails = new DeviceDetailsBean();
        deviceDetails.setDeviceName(Build.PRODUCT);
        deviceDetails.setDeviceType("TV");
        deviceDetails.setModelNo(Build.MODEL);
        deviceDetails.setSerialNo(DeviceUtils.getDeviceId(this));
        deviceDetails.setStatus("Active");

        JwtSignUpRequest request = new JwtSignUpRequest();
        request.setCountry(RegionConfig.getInstance().geogBean.getTerritory());
        // The email is sent both as the username and as the email.
        request.setCustomerUsername(email);
        request.setEmail(email);
        request.setFirstName(name);
        request.setCustomerPassword(pwd);
        request.setDeviceDetails(deviceDetails);

        // flatMap runs only after sign-up succeeds. An error in either request reaches onError
        // below.
        Observable ob = new AccountRepository().signUpJwt(request)
                .flatMap(new Function<JwtSignUpResp, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(JwtSignUpResp signUpResp) throws Exception {
                        // The token and partner id are saved before the profile is fetched, so
                        // they stay saved even if the profile request fails.
                        SharedPrefs.putValue("session_token", signUpResp.getSessionToken());
                        SharedPrefs.putValue("HBO_Asia", signUpResp.getChannelPartnerID());

                        // The inner map returns the original sign-up response, so the observer
                        // below receives a JwtSignUpResp rather than the profile.
                        return new AccountRepository().getProfile(signUpResp.getSessionToken(), "0",
                                signUpResp.getChannelPartnerID()).map(new Function<ProfileResp, JwtSignUpResp>() {
                            @Override
                            public JwtSignUpResp apply(ProfileResp profileResp) throws Exception {
                                // The profile is stored before the analytics user id is set.
                                SharedPrefs.putObject("profile", profileResp);
                                GtmAnalytics.setUserId();
                                return signUpResp;
                            }
                        });
                    }
                });

        subscribe(ob, new DefaultObserver<JwtSignUpResp>(true) {
            @Override
            public void onSuccess(JwtSignUpResp bean) {
                setLoading(false);

                // The caller sees this result code only when sign-up and the profile fetch both
                // succeeded.
                setResult(543);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                setLoading(false);

                if (tipDialog == null) {
                    // The dialog shows a fixed message whatever the error was.
                    tipDialog = new TipDialogFragment(R.string.sing_up_another, R.string.ok);
                }
                tipDialog.show(getSupportFragmentManager(), "Create Account");
            }
        });
    }

    /**
     * Edits hide the tip for this watcher's own field; password edits also toggle the password message by length.
     */
    public class InputTipWatcher implements TextWatcher {
        private final EditText editText;

        public InputTipWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Fields are told apart by reference to the bound EditText instances.
            if (editText == mEtName) {
                mTvNameTip.setVisibility(View.GONE);
            } else if (editText == mEtEmail) {
                mTvEmailTip.setVisibility(View.GONE);
            } else if (editText == mEtPassword) {
                mTvPasswordTip.setVisibility(View.GONE);
            }

            // Any password edit with 6 or more characters hides the message, which matches the
            // minimum length checked in attemptSignUp. Example: 5 characters show it and 6 hide
            // it.
            if (s != null && editText == mEtPassword) {
                if (s.length() > 5) {
                    mTvPasswordMsg.setVisibility(View.GONE);
                } else {
                    mTvPasswordMsg.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
