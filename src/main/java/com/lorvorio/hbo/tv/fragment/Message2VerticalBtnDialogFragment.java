/*
 * A message dialog with two stacked buttons. The message comes from the arguments built in
 * newInstance. The chained setters only store values in fields; onViewInflated and onViewReady
 * apply them when the view is built, so the setters must be called before the dialog is shown. The
 * ActionListener receives at most one callback: either the clicked button, or onNegativeClick when
 * the dialog is dismissed without a click. actionTaken is the guard against a second report.
 */
package com.lorvorio.hbo.tv.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.common.BaseDialogFragment;
import com.lorvorio.hbo.tv.common.BasePresenter;

public class Message2VerticalBtnDialogFragment extends BaseDialogFragment implements
        View.OnClickListener {
    /**
     * Public so callers can reach the buttons directly. Both stay null until onViewInflated has
     * run.
     */
    public Button positiveBtn, negativeBtn;
    private String title, message, positiveText, negativeText;
    /**
     * The hide flags default to false, so the logo and both buttons show unless a setter turns
     * them off. actionTaken becomes true as soon as the listener has been told anything.
     */
    private boolean hideNegativeBtn, hideLogo, actionTaken;
    private TextView tipTv;
    private ActionListener listener;
    private Spanned spannedMessage;

    /**
     * Only the message goes into the arguments, so only it survives the fragment being recreated.
     * Title, button texts, flags and listener live in plain fields.
     */
    public static Message2VerticalBtnDialogFragment newInstance(String msg) {
        Message2VerticalBtnDialogFragment f = new Message2VerticalBtnDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("message", msg);
        f.setArguments(bundle);
        return f;
    }

    /**
     * Takes precedence over the plain message, because onViewReady sets it after the argument
     * text.
     */
    public Message2VerticalBtnDialogFragment setSpannedMessage(Spanned spannedMessage) {
        this.spannedMessage = spannedMessage;
        return this;
    }

    public Message2VerticalBtnDialogFragment setNegativeText(String text) {
        this.negativeText = text;
        return this;
    }

    public Message2VerticalBtnDialogFragment setNegativeBtnVisible(boolean visible) {
        this.hideNegativeBtn = !visible;
        return this;
    }

    public Message2VerticalBtnDialogFragment setLogoVisible(boolean visible) {
        this.hideLogo = !visible;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_message_2_vertical_btn;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onViewInflated(View view) {
        positiveBtn = view.findViewById(R.id.btn_1);
        negativeBtn = view.findViewById(R.id.btn_2);
        tipTv = view.findViewById(R.id.tv_tip);

        // The logo is hidden with GONE, so it takes no space in the layout.
        if (hideLogo) {
            view.findViewById(R.id.icon_logo).setVisibility(View.GONE);
        }

        if (hideNegativeBtn) {
            negativeBtn.setVisibility(View.GONE);
        }
        // Empty or null texts keep whatever labels the layout defines.
        if (!TextUtils.isEmpty(positiveText)) {
            positiveBtn.setText(positiveText);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            negativeBtn.setText(negativeText);
        }
        // When a title is present and the logo is hidden, the logo changes from GONE to INVISIBLE.
        // It then keeps its space, so the title keeps its position.
        if (!TextUtils.isEmpty(title)) {
            TextView tv = view.findViewById(R.id.tv_title);
            tv.setVisibility(View.VISIBLE);
            tv.setText(title);
            if (hideLogo) {
                view.findViewById(R.id.icon_logo).setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void initViews() {
        positiveBtn.setOnClickListener(this);
        negativeBtn.setOnClickListener(this);
    }

    @Override
    protected void onViewReady() {
        // Reads the arguments without a null check, so the fragment must have been created through
        // newInstance.
        message = getArguments().getString("message");
        if (!TextUtils.isEmpty(message)) {
            tipTv.setText(message);
        }
        if (spannedMessage != null) {
            tipTv.setText(spannedMessage);
        }
    }

    public void setActionListener(ActionListener actionListener) {
        this.listener = actionListener;
    }

    public Message2VerticalBtnDialogFragment setPositiveText(String text) {
        this.positiveText = text;
        return this;
    }

    public Message2VerticalBtnDialogFragment setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public void onClick(View v) {
        // actionTaken is set before the callback. The dismiss() below then triggers onDismiss,
        // which sees the flag and does not report a second, negative action. Any click dismisses
        // the dialog, even when no listener is set.
        switch (v.getId()) {
            case R.id.btn_1: {
                if (listener != null) {
                    actionTaken = true;
                    listener.onPositiveClick();
                }
                break;
            }
            case R.id.btn_2: {
                if (listener != null) {
                    actionTaken = true;
                    listener.onNegativeClick();
                }
                break;
            }
        }
        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        return root;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // A dismissal without a button click, such as the back key, is reported as a negative
        // choice.
        if (listener != null && !actionTaken) {
            actionTaken = true;
            listener.onNegativeClick();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Implemented by the caller to learn which choice closed the dialog.
     */
    public interface ActionListener {
        void onPositiveClick();

        void onNegativeClick();
    }
}
