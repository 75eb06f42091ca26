/*
 * Shows a PIN-entry screen with an on-screen numeric keypad and checks the typed four-digit PIN
 * against the parental-control PIN passed in by the caller. The caller builds the launch Intent
 * with newIntent; initData reads the title and ParentalControlResp extras and builds the keypad,
 * and initListeners wires keypad taps into the PasswordView. Every text change is watched, and
 * when the fourth digit lands a check runs half a second later. A match finishes with RESULT_OK; a
 * mismatch shows an error and clears the field. A forgot-PIN button opens a dialog that can
 * request a reset email through PinModel.
 */
package com.lorvorio.hbo.tv.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.adapter.search.LetterAdapter;
import com.lorvorio.hbo.tv.bean.KeyBoardBean;
import com.lorvorio.hbo.tv.bean.response.ParentalControlResp;
import com.lorvorio.hbo.tv.common.BaseActivity;
import com.lorvorio.hbo.tv.common.BasePresenter;
import com.lorvorio.hbo.tv.dialog.MessageDialogFragment;
import com.lorvorio.hbo.tv.http.DefaultObserver;
import com.lorvorio.hbo.tv.model.PinModel;
import com.lorvorio.hbo.tv.utils.DimenUtils;
import com.lorvorio.hbo.tv.utils.ToastUtils;
import com.lorvorio.hbo.tv.widget.PasswordView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PINVerifyActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.password_view)
    PasswordView mPasswordView;
    @BindView(R.id.tv_pin_error)
    TextView mTvPinError;
    @BindView(R.id.rv_keyboard)
    RecyclerView mRvKeyboard;
    @BindView(R.id.btn_forget_pin)
    Button mBtnForgetPin;

    /**
     * Title text and parental-control data are read from the launch Intent in initData;
     * parentalControl is dereferenced in verifyPin, so it must be set by then.
     */
    private String title;
    private ParentalControlResp parentalControl;
    private LetterAdapter keyboardAdapter;

    /**
     * These extra keys must match the ones read in initData. ParentalControlResp is read back with
     * getSerializableExtra, so it has to travel as a Serializable.
     */
    public static Intent newIntent(Context context, String title, ParentalControlResp resp) {
        Intent intent = new Intent(context, PINVerifyActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("parental_control", resp);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pinverify;
    }

    /**
     * No presenter: the only network call, the PIN reset, goes straight through a PinModel.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        parentalControl = (ParentalControlResp) intent.getSerializableExtra("parental_control");

        // An empty or missing title leaves the layout's default title text in place.
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        }
        // Builds keyboardAdapter, which initListeners needs to exist before it attaches the click
        // listener.
        setupKeyboard();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListeners() {
        // A key with text appends that text; a key with empty text acts as backspace, removing the
        // character just before the cursor. The delete is skipped when the field is empty.
        keyboardAdapter.setOnItemClickListener((adapter, view, position) -> {
            String text = ((KeyBoardBean) adapter.getData().get(position)).getText();
            if (!TextUtils.isEmpty(text)) {
                mPasswordView.append(text);
            } else {
                int lastIndex = mPasswordView.getSelectionStart();
                if (!TextUtils.isEmpty(mPasswordView.getText())) {
                    mPasswordView.getText().delete(lastIndex - 1, lastIndex);
                }
            }
        });

        mPasswordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                final String pin = mPasswordView.getText().toString();
                if (!TextUtils.isEmpty(pin)) {
                    // Example: typing 1, 2, 3, 4 reaches length 4 and schedules one check of
                    // "1234". The pin is captured as a final local now, so an edit during the wait
                    // doesn't change what is checked.
                    if (pin.length() == 4) {
                        // verify shortly after the fourth digit is entered
                        subscribe(Observable.interval(500, TimeUnit.MILLISECONDS).
                                take(1), new DefaultObserver<Long>() {
                            // interval(500 ms).take(1) emits a single tick after half a second and
                            // then completes, so verifyPin runs once each time the length reaches
                            // four.
                            @Override
                            public void onSuccess(Long aLong) {
                                verifyPin(pin);
                            }
                        });
                    } else if (pin.length() == 1) {
                        // After a wrong PIN the error is shown and the field cleared; typing the
                        // first new digit hides the error again.
                        mTvPinError.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        mBtnForgetPin.setOnClickListener(view -> showResetPinDialog());
    }

    /**
     * Confirming the dialog requests a reset. Cancelling it closes this screen without setting a
     * result, which Android reports to the caller as RESULT_CANCELED.
     */
    private void showResetPinDialog() {
        MessageDialogFragment dialogFragment = MessageDialogFragment.newInstance(getString(R.string.reset_pin),
                getString(R.string.reset_pin_content), getString(R.string.rest_pin_button));
        dialogFragment.setListener(new MessageDialogFragment.MessageListener() {
            @Override
            public void onAction(String content) {
                resetPin();
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
        dialogFragment.show(getSupportFragmentManager(), "message");
    }

    private void resetPin() {
        // The setLoading(false) in onFinish undoes this.
        setLoading(true);
        PinModel pinModel = new PinModel();
        subscribe(pinModel.resetPin(), new DefaultObserver<String>() {
            @Override
            public void onSuccess(String content) {
                // Success is judged by the response text containing this exact sentence; any other
                // text shows the failure toast. After success the screen closes through
                // onBackPressed, so the caller receives RESULT_CANCELED, not RESULT_OK.
                if (content.contains("An email has been sent to your account." +
                        " Please follow the steps in the email to reset your pin.")) {
                    ToastUtils.showSuccess(getString(R.string.send_email_successfully));
                    onBackPressed();
                } else {
                    ToastUtils.showError(getString(R.string.reset_pin_failed));
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                setLoading(false);
            }
        });
    }

    private void verifyPin(String inputPin) {
        // Exact, case-sensitive string comparison with the PIN from the ParentalControlResp extra.
        if (inputPin.equals(parentalControl.getParentalControlPIN())) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            mTvPinError.setVisibility(View.VISIBLE);
            mPasswordView.clearPassword();
        }
    }

    private void setupKeyboard() {
        // Three columns: rows 1-2-3, 4-5-6 and 7-8-9, then 0 and the delete key.
        mRvKeyboard.setLayoutManager(new GridLayoutManager(this, 3));
        mRvKeyboard.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull
                    RecyclerView parent, @NonNull RecyclerView.State state) {
                int gap = DimenUtils.dpToPx(PINVerifyActivity.this, 5);
                int itemPosition = parent.getChildAdapterPosition(view);
                int itemCount = parent.getAdapter().getItemCount();
                // Each key gets a 5 dp bottom gap and a 5 dp right gap, except for row ends and
                // the final item. With 11 keys, positions 2, 5 and 8 end a row and 10 is the
                // delete key, so they get no right gap; position 9, the 0 key, keeps its gap
                // before delete.
                if ((itemPosition + 1) % 3 == 0 || itemPosition == itemCount - 1) {
                    outRect.right = 0;
                } else {
                    outRect.right = gap;
                }
                outRect.bottom = gap;
            }
        });
        keyboardAdapter = new LetterAdapter(R.layout.item_pin_keyboard);
        keyboardAdapter.setSpanSizeLookup((gridLayoutManager, position) -> {
            // The last item, the delete key, spans two of the three columns, so the bottom row is
            // 0 (one span) plus delete (two spans).
            if (position == keyboardAdapter.getData().size() - 1) { //删除键
                return 2;
            }
            return 1;
        });
        mRvKeyboard.setAdapter(keyboardAdapter);

        List<KeyBoardBean> numbers = new ArrayList<>();
        for (int i = 1; i < 10; i++) {
            KeyBoardBean keyBoardBean = new KeyBoardBean(String.valueOf(i));
            numbers.add(keyBoardBean);
        }
        numbers.add(new KeyBoardBean("0"));
        // The delete key carries an image resource instead of a digit string. It must stay last
        // because the span lookup and the item decoration both single out the final position.
        numbers.add(new KeyBoardBean(R.mipmap.delete));

        keyboardAdapter.setNewData(numbers);
    }

    @Override
    public void onBackPressed() {
        // Back always reports RESULT_CANCELED, including the path taken after a reset email is
        // sent.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }
}
