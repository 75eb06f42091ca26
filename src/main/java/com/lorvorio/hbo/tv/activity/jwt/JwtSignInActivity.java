/*
 * Email-and-password sign-in screen. Text watchers keep the sign-in button clickable only while
 * both fields hold non-blank text. Pressing the button validates the input, then chains a sign-in
 * request with a profile fetch that uses the returned session token. Failures are mapped to a
 * single error line; 401 bodies are parsed for known server messages. onSignInSuccess routes by
 * subscription status and operator id: it opens MainActivity, shows a dialog and signs the device
 * out again, or returns result 543 to the caller. Subclasses override that method to change the
 * last step.
 */
package com.lorvorio.hbo.tv.activity.jwt;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.activity.MainActivity;
import com.lorvorio.hbo.tv.analytics.GtmAnalytics;
import com.lorvorio.hbo.tv.bean.request.DeviceDetailsBean;
import com.lorvorio.hbo.tv.bean.request.JwtSignInRequest;
import com.lorvorio.hbo.tv.bean.response.JwtSignInResp;
import com.lorvorio.hbo.tv.bean.response.ProfileResp;
import com.lorvorio.hbo.tv.bean.response.RemoveDeviceResp;
import com.lorvorio.hbo.tv.common.BaseActivity;
import com.lorvorio.hbo.tv.common.BasePresenter;
import com.lorvorio.hbo.tv.fragment.Message2VerticalBtnDialogFragment;
import com.lorvorio.hbo.tv.http.DefaultObserver;
import com.lorvorio.hbo.tv.model.AccountRepository;
import com.lorvorio.hbo.tv.utils.DeviceUtils;
import com.lorvorio.hbo.tv.utils.KeyboardUtils;
import com.lorvorio.hbo.tv.utils.SharedPrefs;
import com.lorvorio.hbo.tv.utils.TextUtil;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

/**
 * 用户登入页
 */
public class JwtSignInActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.et_email)
    EditText mEtEmail;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.btn_sign_in)
    Button mBtnSignIn;
    @BindView(R.id.btn_forget_password)
    Button mBtnForgetPassword;
    @BindView(R.id.tv_email_tip)
    TextView mTvEmailTip;
    @BindView(R.id.tv_password_tip)
    TextView mTvPasswordTip;
    @BindView(R.id.tv_sign_in_error_tip)
    TextView mTvSignInErrorTip;

    /**
     * Kept in a field so onDestroy can remove the same instance it registered.
     */
    private ViewTreeObserver.OnGlobalFocusChangeListener focusChangeListener;

    /**
     * 开启activity
     *
     * @param activity    调用方
     * @param requestCode 请求码
     * @param operatorId  运营商id
     */
    public static void start(Activity activity, int requestCode, String operatorId) {
        // The operator id is read back in onSignInSuccess to pick the AIS_HBO route. The caller
        // receives the outcome in onActivityResult under the given request code.
        Intent intent = new Intent(activity, JwtSignInActivity.class);
        intent.putExtra("operator id tag", operatorId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter. Network calls go through subscribe directly.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_link_sign_in;
    }

    @Override
    protected void initComponents() {

    }

    @Override
    protected void initViews() {

    }

    /**
     * 输入监听类
     */
    public class SignInTextWatcher implements TextWatcher {

        /**
         * Lets afterTextChanged hide only the tip belonging to the field that was edited.
         */
        private final EditText editText;

        public SignInTextWatcher(EditText editText) {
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
            // Any edit hides the server error and the edited field's tip, then recomputes
            // clickability from both fields. Example: typing into email while the password is "
            // " leaves the button unclickable, because trim turns the password into an empty
            // string.
            mTvSignInErrorTip.setVisibility(View.GONE);
            if (editText == mEtEmail) {
                mTvEmailTip.setVisibility(View.GONE);
            } else if (editText == mEtPassword) {
                mTvPasswordTip.setVisibility(View.GONE);
            }

            String email = mEtEmail.getText().toString().trim();
            String password = mEtPassword.getText().toString().trim();
            if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
                mBtnSignIn.setClickable(false);
            } else {
                mBtnSignIn.setClickable(true);
            }
        }
    }

    @Override
    protected void initData() {
        // A separate watcher per field lets afterTextChanged tell the fields apart by reference.
        mEtEmail.addTextChangedListener(new SignInTextWatcher(mEtEmail));
        mEtPassword.addTextChangedListener(new SignInTextWatcher(mEtPassword));

        // Both buttons share this activity's onClick, which switches on the view id.
        mBtnSignIn.setOnClickListener(this);
        mBtnForgetPassword.setOnClickListener(this);

        // 密码框获得焦点且键盘弹出时，隐藏错误提示
        focusChangeListener = new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                // When focus lands on the forget-password button, its D-pad up target becomes the
                // view that just lost focus, so pressing up returns to where the user came from.
                if (newFocus == mBtnForgetPassword) {
                    newFocus.setNextFocusUpId(oldFocus.getId());
                } else if (newFocus == mEtPassword) {
                    if (KeyboardUtils.isSoftInputVisible(JwtSignInActivity.this)) {
                        mTvPasswordTip.setVisibility(View.GONE);
                        mTvSignInErrorTip.setVisibility(View.GONE);
                    }
                }
            }
        };
        // Registered on the window's view tree, so it sees focus moves between any views, not only
        // those involving this button.
        mBtnForgetPassword.getViewTreeObserver().addOnGlobalFocusChangeListener(focusChangeListener);


        // 输入框获得焦点，点击了按钮，才隐藏错误提示
        mEtEmail.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                    mTvEmailTip.setVisibility(View.GONE);
                    mTvSignInErrorTip.setVisibility(View.GONE);
                }
                // Returning false leaves the key unconsumed, so ENTER or DPAD_CENTER still reaches
                // the EditText's own handling.
                return false;
            }
        });
        mEtPassword.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                    mTvPasswordTip.setVisibility(View.GONE);
                    mTvSignInErrorTip.setVisibility(View.GONE);
                }
                return false;
            }
        });
        // Starts unclickable because both fields are empty; the watchers enable it once both hold
        // non-blank text.
        mBtnSignIn.setClickable(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sign_in:
                validateAndSignIn();
                break;
            case R.id.btn_forget_password:
                // Opened without a result; this screen stays underneath on the back stack.
                startActivity(new Intent(JwtSignInActivity.this, JwtForgetPasswordActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The null checks cover destruction before binding or initData has run, when there is
        // nothing to unregister.
        if (mBtnForgetPassword != null && focusChangeListener != null) {
            mBtnForgetPassword.getViewTreeObserver().removeOnGlobalFocusChangeListener(focusChangeListener);
        }
        super.onDestroy();
    }

    private void validateAndSignIn() {
        // Both fields are checked before deciding, so both tips can appear at once, and the
        // request goes out only when both pass. Values are trimmed, so surrounding spaces are
        // neither validated nor sent.
        String email = mEtEmail.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();
        boolean isEemailValid = false;
        boolean isPasswordValid = false;

        if (TextUtils.isEmpty(email) || !TextUtil.isValidEmail(email)) {
            mTvEmailTip.setVisibility(View.VISIBLE);
        } else {
            isEemailValid = true;
        }

        // The length is measured after trimming: "abc12" (5 characters) shows the tip, while
        // "abc123" passes.
        if (TextUtils.isEmpty(password) || password != null && password.length() < 6) {
            mTvPasswordTip.setVisibility(View.VISIBLE);
        } else {
            isPasswordValid = true;
        }
        // The earlier server error is hidden on every attempt, including one that fails local
        // validation.
        mTvSignInErrorTip.setVisibility(View.GONE);
        if (isEemailValid && isPasswordValid) {
            signIn(email, password);
        }
    }

    private void signIn(String email, String password) {
        // Each result handler below clears the loading state again; an override of onSignInSuccess
        // has to do the same.
        setLoading(true);
        DeviceDetailsBean deviceDetailsBean = new DeviceDetailsBean();
        deviceDetailsBean.setDeviceName(Build.PRODUCT);
        deviceDetailsBean.setDeviceType("TV");
        deviceDetailsBean.setModelNo(Build.MODEL);
        deviceDetailsBean.setSerialNo(DeviceUtils.getDeviceId(this));

        JwtSignInRequest jwtSignInRequest = new JwtSignInRequest();
        jwtSignInRequest.setContactUserName(email);
        jwtSignInRequest.setContactPassword(password);
        jwtSignInRequest.setDeviceDetails(deviceDetailsBean);
        jwtSignInRequest.setDeviceExcludeValidation(true);
        // The profile call needs the session token and channel partner id from the sign-in
        // response, so it runs inside flatMap. The map step pairs the profile with that original
        // response, so onSuccess receives both. A failure in either request arrives in onError.
        subscribe(new AccountRepository().signInJwt(jwtSignInRequest)
                        .flatMap(new Function<JwtSignInResp, ObservableSource<Pair<JwtSignInResp, ProfileResp>>>() {
                            @Override
                            public ObservableSource<Pair<JwtSignInResp, ProfileResp>> apply(
                                    final JwtSignInResp jwtSignInResp) throws Exception {
                                return new AccountRepository().getProfile(jwtSignInResp.getSessionToken(), "0",
                                                jwtSignInResp.getChannelPartnerID())
                                        .map(new Function<ProfileResp, Pair<JwtSignInResp, ProfileResp>>() {
                                                 @Override
                                                 public Pair<JwtSignInResp, ProfileResp> apply(
                                                         ProfileResp profileResp) throws Exception {
                                                     return new Pair<>(jwtSignInResp, profileResp);
                                                 }
                                             }
                                        );
                            }
                        }),
                new DefaultObserver<Pair<JwtSignInResp, ProfileResp>>(true) {
                    @Override
                    public void onError(Throwable t) {
                        // Only HTTP 401 errors are inspected: the error body is parsed as
                        // JwtSignInResp, and its message picks a specific text. Other errors, a
                        // parse exception, and a 401 whose message matches no check all fall
                        // through to the generic text at the end.
                        if (t instanceof HttpException && ((HttpException) t).code() == 401) {
                            Gson gson = new Gson();
                            ResponseBody responseBody = ((HttpException) t).response().errorBody();
                            try {
                                JwtSignInResp jwtSignInResp = gson.fromJson(responseBody.string(), JwtSignInResp.class);
                                if (jwtSignInResp != null) {
                                    // The device limit is recognised either from the message text
                                    // or from a body that carries a customer id but no session
                                    // token.
                                    if ((!TextUtils.isEmpty(jwtSignInResp.getMessage()) && jwtSignInResp.getMessage().contains("Exceeded maximum device allowed to be registered"))
                                            || !TextUtils.isEmpty(jwtSignInResp.getCpCustomerID()) && TextUtils.isEmpty(jwtSignInResp.getSessionToken())) {
                                        mTvSignInErrorTip.setText(R.string.reached_the_maximum_devices);
                                        mTvSignInErrorTip.setVisibility(View.VISIBLE);
                                        setLoading(false);
                                        // Each matched case returns early so the generic message
                                        // below does not overwrite it.
                                        return;
                                    }
                                    if (!TextUtils.isEmpty(jwtSignInResp.getMessage()) &&
                                            jwtSignInResp.getMessage().contains("No Accounts Found")) {
                                        mTvSignInErrorTip.setText(R.string.no_accounts_found);
                                        mTvSignInErrorTip.setVisibility(View.VISIBLE);
                                        setLoading(false);
                                        return;
                                    }
                                    if (!TextUtils.isEmpty(jwtSignInResp.getMessage()) &&
                                            jwtSignInResp.getMessage().contains("Wrong Username or Password")) {
                                        mTvSignInErrorTip.setText(R.string.hint_wrong);
                                        mTvSignInErrorTip.setVisibility(View.VISIBLE);
                                        setLoading(false);
                                        return;
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        mTvSignInErrorTip.setText(R.string.no_account_found_with_this_email_address_or_password);
                        mTvSignInErrorTip.setVisibility(View.VISIBLE);
                        setLoading(false);
                    }

                    @Override
                    public void onSuccess(Pair<JwtSignInResp, ProfileResp> jwtSignInRespProfileRespPair) {
                        // Unpacks the pair built in the map step and hands it to onSignInSuccess,
                        // which subclasses may override.
                        JwtSignInResp jwtSignInResp = jwtSignInRespProfileRespPair.first;
                        ProfileResp profileResp = jwtSignInRespProfileRespPair.second;
                        onSignInSuccess(jwtSignInResp, profileResp);
                    }
                });
    }

    public void onSignInSuccess(JwtSignInResp jwtSignInResp, ProfileResp profileResp) {
        boolean isSubscriptionInactive = false;
        // 取消加载框
        setLoading(false);
        // A missing account bean leaves the flag false, which takes the active branch. Only the
        // exact string "false" counts as inactive; "FALSE" or any other value is treated as
        // active.
        if (profileResp.getAccountDataBean() != null) {
            boolean isInactive = profileResp.getAccountDataBean().getSubscriptionStatus().equals("false");
            isSubscriptionInactive = isInactive;
        }
        // 根据订阅状态决定去向

        if (!isSubscriptionInactive) {
            // 如果选择AIS进入的不跳转信息页面
            String operatorId = getIntent().getStringExtra("operator id tag");
            // For the AIS_HBO operator, an active subscription completes login. Token, channel
            // partner id and profile are stored, and the analytics user id is refreshed.
            // MainActivity is then brought forward, and the activities above it are cleared.
            if ("AIS_HBO".equals(operatorId)) {
                // 写入token等信息
                SharedPrefs.putValue("session_token", jwtSignInResp.getSessionToken());
                SharedPrefs.putValue("HBO_Asia", jwtSignInResp.getChannelPartnerID());
                SharedPrefs.putObject("profile", profileResp);
                GtmAnalytics.setUserId();
                Intent i = new Intent(this, MainActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                // 回到主页并结束当前页
                finish();
                return;
            }

            // For any other operator, an active subscription means the account cannot be linked
            // here. The dialog tells the user so, and the new session is signed out again below.
            Message2VerticalBtnDialogFragment messageDialogFragment = Message2VerticalBtnDialogFragment.newInstance(getString(R.string.account_already_linked_subscription));
            messageDialogFragment.setLogoVisible(false);
            messageDialogFragment.setNegativeBtnVisible(false);
            messageDialogFragment.setPositiveText(getString(R.string.ok).toUpperCase());

            messageDialogFragment.show(getSupportFragmentManager(), "account_already_linked_subscription");

            // 退出登录: removeDevice signs out the session it reads from the stored login
            SharedPrefs.putValue("session_token", jwtSignInResp.getSessionToken());
            // The token is stored just before this call so removeDevice can use it. Both callbacks
            // reset the same four keys and refresh the analytics user id, so the stored session
            // does not outlive the sign-out.
            subscribe(new AccountRepository().removeDevice(),
                    new DefaultObserver<RemoveDeviceResp>() {

                        @Override
                        public void onFinished() {
                            // 清除账号信息
                            SharedPrefs.putDefault("session_token");
                            SharedPrefs.putDefault("HBO_Asia");
                            SharedPrefs.putDefault("profile");
                            SharedPrefs.putDefault("account_info_bean");
                            // 刷新Analytics User id
                            GtmAnalytics.setUserId();
                        }

                        @Override
                        public void onSuccess(RemoveDeviceResp removeDeviceResp) {
                            // 清除账号信息
                            SharedPrefs.putDefault("session_token");
                            SharedPrefs.putDefault("HBO_Asia");
                            SharedPrefs.putDefault("profile");
                            SharedPrefs.putDefault("account_info_bean");
                            // 刷新Analytics User id
                            GtmAnalytics.setUserId();
                        }
                    });
        } else {
            // 无需点击按钮，直接返回结果
            // 写入token等信息
            SharedPrefs.putValue("session_token", jwtSignInResp.getSessionToken());
            SharedPrefs.putValue("HBO_Asia", jwtSignInResp.getChannelPartnerID());
            // JwtWelcomeActivity.onActivityResult accepts 543 for request code 2 and then finishes
            // with its own result. The profile is not stored on this path.
            setResult(543);
            finish();
        }
    }

}
