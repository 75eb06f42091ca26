/*
 * Lets a user ask for a password reset for one email address. A click on the submit button checks
 * the trimmed email and, if valid, sends the reset request. Success opens a tip dialog, and
 * failure puts the server's error text into the same tip view used for the validation message.
 * Editing the email hides that tip again.
 */
package com.lorvorio.hbo.tv.activity.jwt;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.bean.response.ForgetPasswordResponse;
import com.lorvorio.hbo.tv.common.BasePresenter;
import com.lorvorio.hbo.tv.common.BaseActivity;
import com.lorvorio.hbo.tv.dialog.TipDialogFragment;
import com.lorvorio.hbo.tv.http.DefaultObserver;
import com.lorvorio.hbo.tv.model.AccountRepository;
import com.lorvorio.hbo.tv.utils.ErrorMessageUtils;
import com.lorvorio.hbo.tv.utils.TextUtil;

/**
 * Sends a password reset for one email address. It has no presenter; the request goes through
 * subscribe.
 */
public class JwtForgetPasswordActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.et_email)
    EditText mEtEmail;
    @BindView(R.id.tv_email_tip)
    TextView mTvEmailTip;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;

    /**
     * Created on the first successful request and reused afterwards.
     */
    private TipDialogFragment tipDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jwt_forget_password;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initComponents() {

    }

    @Override
    protected void initData() {
        mEtEmail.addTextChangedListener(new EmailTipWatcher());
        // The activity is registered only on the submit button, and onClick also checks the id.
        mBtnSubmit.setOnClickListener(this);
    }

    /**
     * Any edit to the email hides the tip, whether it showed the validation message or a server
     * error.
     */
    public class EmailTipWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            mTvEmailTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_submit) {
            submitReset();
        }
    }

    private void submitReset() {
        String emailStr = mEtEmail.getText().toString().trim();
        boolean isValid = true;
        if (TextUtils.isEmpty(emailStr) || !TextUtil.isValidEmail(emailStr)) {
            // The text is set again here because onError may have replaced it with a server
            // message.
            mTvEmailTip.setText(R.string.invalid_email_address);
            mTvEmailTip.setVisibility(View.VISIBLE);
            isValid = false;
        }
        if (isValid) {
            setLoading(true);
            AccountRepository ar = new AccountRepository();
            // The request runs only for a non-empty address that passes TextUtil.isValidEmail.
            subscribe(ar.forgetPassword(emailStr), new DefaultObserver<ForgetPasswordResponse>(true) {
                @Override
                public void onSuccess(ForgetPasswordResponse item) {
                    setLoading(false);

                    if (tipDialog == null) {
                        tipDialog = new TipDialogFragment(R.string.help_on_way, R.string.check_reset, R.string.ok);
                    }
                    tipDialog.show(getSupportFragmentManager(), "Forget Password");
                }

                @Override
                public void onError(Throwable e) {
                    setLoading(false);

                    // The error is shown inline under the field instead of in a dialog.
                    mTvEmailTip.setText(ErrorMessageUtils.getErrorMessage(e));
                    mTvEmailTip.setVisibility(View.VISIBLE);
                }
            });
        }
    }
}
