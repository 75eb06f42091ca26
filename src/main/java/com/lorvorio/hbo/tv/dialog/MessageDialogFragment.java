/*
 * Message dialog built from title, content and button text given to newInstance. With a title it
 * shows the title text and hides the logo; without one it shows the logo. The button and the back
 * key both dismiss. The button reports its own text through onAction, and back reports onCancel.
 * setListener returns the fragment so it can be chained after newInstance.
 */
package com.lorvorio.hbo.tv.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.common.BaseDialogFragment;
import com.lorvorio.hbo.tv.common.BasePresenter;

public class MessageDialogFragment extends BaseDialogFragment {

    @BindView(R.id.iv_logo)
    ImageView mIvLogo;
    @BindView(R.id.tv_top_title)
    TextView mTvTopTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    private String content;
    private String title;
    private MessageListener listener;
    private String buttonText;

    public static MessageDialogFragment newInstance(String title, String content, String buttonText) {
        MessageDialogFragment dialogFragment = new MessageDialogFragment();
        dialogFragment.title = title;
        dialogFragment.content = content;
        dialogFragment.buttonText = buttonText;
        return dialogFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_message;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onViewReady() {
        if (!TextUtils.isEmpty(title)) {
            mTvTopTitle.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the hidden view's space, so the layout does not
            // shift between the two cases.
            mIvLogo.setVisibility(View.INVISIBLE);
            mTvTopTitle.setText(title);
        } else {
            mTvTopTitle.setVisibility(View.INVISIBLE);
            mIvLogo.setVisibility(View.VISIBLE);
        }
        mTvContent.setText(content);
        mBtnNext.setText(buttonText);
    }

    @Override
    public void onResume() {
        // The key listener is set on each resume, replacing any previous one.
        super.onResume();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnKeyListener((dialog1, keyCode, event) -> {
                // Only the key-down of Back is handled, so one press triggers once; returning true
                // consumes it, leaving dismissal to this code.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (listener != null) {
                        listener.onCancel();
                    }
                    dismiss();
                    return true;
                }
                // Other keys return false and keep their default handling.
                return false;
            });
        }
    }

    @Override
    protected void initViews() {
        mBtnNext.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                // The button text is passed back so one listener can tell which action was chosen.
                listener.onAction(buttonText);
            }
            dismiss();
        });
    }

    public MessageDialogFragment setListener(MessageListener listener) {
        this.listener = listener;
        return this;
    }

    public interface MessageListener {
        void onAction(String buttonText);
        void onCancel();
    }
}
