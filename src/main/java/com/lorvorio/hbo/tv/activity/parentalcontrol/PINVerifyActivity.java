/*
 * Checks an entered four-digit PIN against the server and finishes with RESULT_OK when it is
 * accepted. initViews shows an optional content title taken from the intent that createIntent
 * builds. onPinChanged starts verifyPin once four digits are present, and the observer then
 * finishes, shows an inline error and empties the field, or opens a dialog for non-HTTP failures.
 * The confirm button does not verify; it opens a reset dialog whose action requests a reset email
 * and whose cancel closes this screen.
 */
package com.lorvorio.hbo.tv.activity.parentalcontrol;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.bean.request.ValidateParentalControlRequest;
import com.lorvorio.hbo.tv.bean.response.SendEmailResp;
import com.lorvorio.hbo.tv.bean.response.ValidateParentalControlResponse;
import com.lorvorio.hbo.tv.common.BasePresenter;
import com.lorvorio.hbo.tv.dialog.ErrMesDialogFragment;
import com.lorvorio.hbo.tv.dialog.MessageDialogFragment;
import com.lorvorio.hbo.tv.http.DefaultObserver;
import com.lorvorio.hbo.tv.http.RetrofitProvider;
import com.lorvorio.hbo.tv.model.AccountRepository;
import com.lorvorio.hbo.tv.utils.ToastUtils;
import com.lorvorio.hbo.tv.utils.SharedPrefs;

import retrofit2.HttpException;

public class PINVerifyActivity extends PinUiActivity {
    private String title;
    @BindView(R.id.tv_title)
    TextView mContentTvTitle;

    /**
     * Shows the message in a dialog; its click listener has an empty body, so the dialog only
     * informs and leaves the PIN flow as it is.
     */
    private void showErrorDialog(String errorMessage) {
        ErrMesDialogFragment dialogFragment = ErrMesDialogFragment.newInstance(errorMessage);
        dialogFragment.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        dialogFragment.show(getSupportFragmentManager(), "message");
    }

    private void verifyPin(String pin) {
        // The loading state stays on until onFinished.
        setLoading(true);
        String sessionToken = (String) SharedPrefs.getValue("session_token", "");
        String channelPartnerID = (String) SharedPrefs.getValue("HBO_Asia", "");
        // Uses the stored session token and channel partner value, a fixed "0" and the PIN;
        // missing prefs fall back to empty strings.
        ValidateParentalControlRequest request = new ValidateParentalControlRequest(sessionToken, channelPartnerID, "0", pin);
        subscribe(RetrofitProvider.getApiService().validateParentalControl(request), new DefaultObserver<ValidateParentalControlResponse>() {
            @Override
            public void onFinished() {
                super.onFinished();
                setLoading(false);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // HTTP errors are handled in onHttpError; only other failures reach this dialog,
                // and the field is emptied so the user can retry.
                if (!(e instanceof HttpException)) {
                    //网络错误处理
                    showErrorDialog(e.getMessage());
                    mPasswordView.clearText();
                }
            }

            @Override
            public void onSuccess(ValidateParentalControlResponse response) {
                // Only a response code of "1" counts as accepted. Any other code shows the retry
                // text and empties the field, so the next four digits start a fresh check.
                if (response.getResponseCode().equals("1")) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    mTvPinError.setText(R.string.please_try_again);
                    mTvPinError.setVisibility(View.VISIBLE);
                    mPasswordView.clearText();
                }
            }

            @Override
            public void onHttpError(int errorResponseCode, String errResponse) {
                //服务端错误处理
                if (errResponse.contains("Invalid Parental Control PIN")) {
                    mTvPinError.setText(R.string.please_try_again);
                } else {
                    if (!TextUtils.isEmpty(errResponse))
                        mTvPinError.setText(errResponse);
                }
                mTvPinError.setVisibility(View.VISIBLE);
                mPasswordView.clearText();
            }
        });
    }

    /**
     * Asks AccountRepository to send the contact email. A response code of "1" gives a short
     * success toast; anything else gives a long failure toast. Errors go only to the base
     * observer, and loading is cleared in onFinished either way.
     */
    private void sendResetPinEmail() {
        setLoading(true);
        subscribe(new AccountRepository().sendContactEmail(), new DefaultObserver<SendEmailResp>() {
            @Override
            public void onFinished() {
                super.onFinished();
                setLoading(false);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onSuccess(SendEmailResp sendEmailResp) {
                if ("1".equals(sendEmailResp.getResponseCode())) {
                    ToastUtils.showShortToast(getString(R.string.send_email_successfully));
                } else {
                    ToastUtils.showLongToast(getString(R.string.reset_pin_failed));
                }

            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The key must match the one createIntent writes; when it is absent or empty, the layout's
        // default title is kept.
        title = getIntent().getStringExtra("content title");
        if (!TextUtils.isEmpty(title)) {
            mContentTvTitle.setText(title);
        }
    }

    @Override
    public void onConfirm() {

        // Confirm does not submit the PIN here; it offers a reset by email instead.
        MessageDialogFragment messageDialogFragment = MessageDialogFragment.newInstance(
                getString(R.string.reset_pin), getString(R.string.reset_pin_content),
                getString(R.string.rest_pin_button));
        messageDialogFragment.setListener(new MessageDialogFragment.MessageListener() {
            @Override
            public void onAction(String action) {
                sendResetPinEmail();
            }

            @Override
            public void onCancel() {
                // Dismissing the reset dialog closes the whole screen without setting a result.
                finish();
            }
        });
        messageDialogFragment.show(getSupportFragmentManager(), "message");


    }

    /**
     * Builds the launch intent; callers pass the title shown above the keypad.
     */
    public static Intent createIntent(Context context, String title) {
        Intent intent = new Intent(context, PINVerifyActivity.class);
        intent.putExtra("content title", title);
        return intent;
    }

    @Override
    public void onPinChanged(String text) {
        // Verification runs only at exactly four characters. Texts of other lengths, which also
        // arrive after PinUiActivity's 500 ms delay, are ignored.
        if (text.length() == 4) {
            verifyPin(text);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
