/*
 * Confirmation dialog whose message is built from unlinkTarget, with the Yes button focused once
 * laid out. Either button dismisses the dialog and forwards the clicked view to confirmListener.
 * onDestroyView calls the same listener with null, so a click is followed by a second call with
 * null. The listener must therefore tell Yes, No and teardown apart by the view it receives.
 */
package com.lorvorio.hbo.tv.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.common.BaseDialogFragment;
import com.lorvorio.hbo.tv.common.BasePresenter;
import com.lorvorio.hbo.tv.utils.FocusUtils;

/**
 * Confirmation dialog for unlinking an account
 */
public class AccountUnlinkDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.btn_no)
    Button mBtnNo;
    @BindView(R.id.btn_yes)
    Button mBtnYes;

    private View.OnClickListener confirmListener;
    private String unlinkTarget;

    /**
     * Target and listener are stored in plain fields rather than in the arguments bundle.
     */
    public static AccountUnlinkDialogFragment newInstance(String unlinkTarget, View.OnClickListener confirmListener) {
        AccountUnlinkDialogFragment dialogFragment = new AccountUnlinkDialogFragment();
        dialogFragment.unlinkTarget = unlinkTarget;
        dialogFragment.confirmListener = confirmListener;
        return dialogFragment;
    }

    @Override
    protected void onViewReady() {
        // Inserts unlinkTarget into the proceed_to_unlink string resource.
        mTvContent.setText(getString(R.string.proceed_to_unlink, unlinkTarget));
    }

    @Override
    public void onClick(View v) {
        // Dismisses before forwarding, so the listener runs with the dialog already closing.
        dismiss();
        if (confirmListener != null) {
            confirmListener.onClick(v);
        }
    }

    @Override
    public void onDestroyView() {
        if (confirmListener != null) {
            // Null tells the listener the view is going away rather than a button being pressed.
            confirmListener.onClick(null);
        }
        super.onDestroyView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_account_unlink;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        // Posted so focus is requested after the button is attached and laid out.
        mBtnYes.post(() -> mBtnYes.requestFocus());
        mBtnNo.setOnClickListener(this);
        mBtnYes.setOnClickListener(this);
        FocusUtils.setFocusScale(mBtnYes, 1.05f, 1.1f);
        FocusUtils.setFocusScale(mBtnNo, 1.05f, 1.1f);
    }
}
