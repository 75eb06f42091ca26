/*
 * Error dialog showing a message passed through the arguments bundle under the key "message".
 * onViewInflated finds the confirm button and text view, which onViewReady and initViews then use,
 * so it must run before them. onResume sizes the window to 330 by 210 dp. The confirm button runs
 * the optional listener and then dismisses the dialog.
 */
package com.lorvorio.hbo.tv.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.MyApplication;
import com.lorvorio.hbo.tv.common.BaseDialogFragment;
import com.lorvorio.hbo.tv.common.BasePresenter;
import com.lorvorio.hbo.tv.utils.DensityUtils;

public class ErrMesDialogFragment extends BaseDialogFragment {

    private TextView tipView;
    private Button confirmButton;
    private String confirmText;
    private String message;
    private View.OnClickListener itemClickListener;

    /**
     * An empty public constructor lets the framework recreate the fragment.
     */
    public ErrMesDialogFragment() {
    }

    public static ErrMesDialogFragment newInstance(String message) {
        ErrMesDialogFragment fragment = new ErrMesDialogFragment();
        Bundle args = new Bundle();
        // Kept in the arguments bundle so the message survives recreation of the fragment.
        args.putString("message", message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onViewInflated(View rootView) {
        confirmButton = rootView.findViewById(R.id.btn_confirm);
        // Focus is requested here, before the dialog is shown.
        confirmButton.requestFocus();
        if (!TextUtils.isEmpty(confirmText)) {
            confirmButton.setText(confirmText);
        }
        tipView = rootView.findViewById(R.id.tv_tip);
    }

    @Override
    protected void onViewReady() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            message = bundle.getString("message");
            // A null or empty message leaves the layout's default text.
            if (!TextUtils.isEmpty(message)) {
                tipView.setText(message);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // dialog width and height
        int width = DensityUtils.dpToPx(MyApplication.appContext, 330);
        int height = DensityUtils.dpToPx(MyApplication.appContext, 210);
        // No dialog or no window means the layout is left unsized.
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                window.setLayout(width, height);
            }
        }
    }

    @Override
    protected void initViews() {
        // The listener runs before dismiss, so it sees the dialog still open.
        confirmButton.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onClick(v);
            }
            dismiss();
        });
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.err_dialog_message;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
