/*
 * Provides the shared PIN entry screen for the subclasses. A RecyclerView keypad with three
 * columns feeds a PasswordView, and each text change is passed to the subclass's onPinChanged
 * after 500 ms; onConfirm is wired to the button. initData sets listeners on the adapter that
 * initKeyboard creates from initViews, so initViews must run first. Back always ends with
 * RESULT_CANCELED.
 */
package com.lorvorio.hbo.tv.activity.parentalcontrol;

import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.adapter.search.LetterAdapter;
import com.lorvorio.hbo.tv.bean.KeyBoardBean;
import com.lorvorio.hbo.tv.common.BaseActivity;
import com.lorvorio.hbo.tv.common.BasePresenter;
import com.lorvorio.hbo.tv.http.DefaultObserver;
import com.lorvorio.hbo.tv.utils.DensityUtils;
import com.lorvorio.hbo.tv.widget.PasswordView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class PinUiActivity<P extends BasePresenter> extends BaseActivity<P> {


    @BindView(R.id.password_view)
    PasswordView mPasswordView;
    @BindView(R.id.tv_pin_error)
    TextView mTvPinError;
    @BindView(R.id.rv_keyboard)
    RecyclerView mRvKeyboard;
    @BindView(R.id.btn_pin)
    Button mButton;

    private LetterAdapter keyboardAdapter;


    /**
     * Builds 11 keys: digits 1 to 9, then 0, then a delete icon. With three columns the last row
     * is "0" followed by delete, which spans two columns.
     */
    private void initKeyboard() {
        mRvKeyboard.setLayoutManager(new GridLayoutManager(this, 3));
        mRvKeyboard.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // The 5 dp gap is recomputed for each item at layout time.
                int space = DensityUtils.dp2px(PinUiActivity.this, 5.0F);
                int itemPosition = parent.getChildAdapterPosition(view);
                // No right gap on the last column (positions 2, 5 and 8) or on the final item
                // (delete, position 10), which closes its row; position 9, the "0" key, keeps its
                // gap.
                if ((itemPosition + 1) % 3 == 0 || itemPosition == parent.getAdapter().getItemCount() - 1) {
                    outRect.right = 0;
                } else {
                    outRect.right = space;
                }
                outRect.bottom = space;
            }
        });
        keyboardAdapter = new LetterAdapter(R.layout.item_pin_keyboard);
        keyboardAdapter.setSpanSizeLookup((gridLayoutManager, position) -> {
            // Only the last item, the delete key, spans two of the three columns, filling the
            // bottom row after "0".
            if (position == keyboardAdapter.getData().size() - 1) {
                return 2;
            } else {
                return 1;
            }
        });
        mRvKeyboard.setAdapter(keyboardAdapter);
        List<KeyBoardBean> keyBoardBeans = new ArrayList<>();
        for (int i = 1; i < 10; i++) {
            keyBoardBeans.add(new KeyBoardBean("" + i));
        }
        keyBoardBeans.add(new KeyBoardBean("0"));
        // This key carries an image instead of text; the click handler in initData treats a key
        // with empty text as delete.
        keyBoardBeans.add(new KeyBoardBean(R.mipmap.delete));
        keyboardAdapter.setNewData(keyBoardBeans);
    }

    @Override
    protected void initComponents() {
    }

    @Override
    protected void initViews() {
        initKeyboard();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pin_ui;
    }

    @Override
    protected void initData() {
        // Digit keys append their text. The delete key removes the single character before the
        // cursor, and only when the field is not empty.
        keyboardAdapter.setOnItemClickListener((adapter, view, position) -> {
            KeyBoardBean item = (KeyBoardBean) adapter.getData().get(position);
            String text = item.getText();
            if (!TextUtils.isEmpty(text)) {
                mPasswordView.append(text);
            } else {
                int selectionIndex = mPasswordView.getSelectionStart();
                if (!TextUtils.isEmpty(mPasswordView.getText()))
                    mPasswordView.getText().delete(selectionIndex - 1, selectionIndex);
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
            public void afterTextChanged(Editable s) {
                // Reads the whole current field rather than the edited Editable, so the value sent
                // on matches what is shown.
                String text = mPasswordView.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    // The first digit hides the previous error, so a failed attempt's message
                    // stays visible until a new PIN is started.
                    if (text.length() == 1) {
                        mTvPinError.setVisibility(View.INVISIBLE);
                    }
                    // Each change schedules one emission 500 ms later and passes the text captured
                    // at that change. Typing four digits quickly therefore gives four delayed
                    // calls with lengths 1, 2, 3 and 4. An empty field schedules nothing.
                    subscribe(Observable.interval(500, TimeUnit.MILLISECONDS).take(1), new DefaultObserver<Long>() {
                        @Override
                        public void onSuccess(Long aLong) {
                            PinUiActivity.this.onPinChanged(text);
                        }
                    });
                }
            }
        });
        mButton.setOnClickListener(v -> onConfirm());
    }


    /**
     * Called with the current PIN text after the delay; subclasses decide what a given length
     * means.
     */
    public abstract void onPinChanged(String s);

    /**
     * Called by the button under the keypad.
     */
    public abstract void onConfirm();


    @Override
    public void onBackPressed() {
        // Back always reports cancellation to the caller before closing.
        setResult(RESULT_CANCELED);
        finish();
    }
}
