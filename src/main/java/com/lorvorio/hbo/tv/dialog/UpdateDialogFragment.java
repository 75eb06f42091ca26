/*
 * Offers an update prompt with two buttons and reports the user's choice to a ProfileListener,
 * passing along the ProfileResp given to newInstance. The first button reports onProfileUpdated.
 * The second button and the back key both report onCancel when the update is forced and
 * onProfileLoaded otherwise, and every path dismisses the dialog. In forced mode the second button
 * is hidden, so back is the only way to decline.
 */
package com.lorvorio.hbo.tv.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.bean.response.ProfileResp;
import com.lorvorio.hbo.tv.callback.ProfileListener;
import com.lorvorio.hbo.tv.common.BaseDialogFragment;
import com.lorvorio.hbo.tv.common.BasePresenter;

public class UpdateDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    private ProfileListener listener;
    private ProfileResp profile;
    private String updateContent;
    private boolean forceUpdate;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.btn_next2)
    Button mBtnNext2;

    /**
     * State is held in fields set here, not in an arguments bundle.
     */
    public static UpdateDialogFragment newInstance(String updateContent, boolean forceUpdate, ProfileResp profile, ProfileListener listener) {
        UpdateDialogFragment fragment = new UpdateDialogFragment();
        fragment.updateContent = updateContent;
        fragment.forceUpdate = forceUpdate;
        fragment.profile = profile;
        fragment.setListener(listener);
        return fragment;
    }

    @Override
    protected void onViewReady() {
        // Falls back to a default message when the given text is null or empty.
        if (!TextUtils.isEmpty(updateContent)) {
            mTvContent.setText(updateContent);
        } else {
            mTvContent.setText(getString(R.string.a_new_version_is_available));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                if (listener != null)
                    listener.onProfileUpdated(profile);
                dismiss();
                break;
            case R.id.btn_next2:
                if (listener != null) {
                    // A forced update treats declining as cancelling; otherwise the flow continues
                    // with the loaded profile.
                    if (forceUpdate) {
                        listener.onCancel();
                    } else {
                        listener.onProfileLoaded(profile);
                    }
                }
                dismiss();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The key listener is set on each resume, replacing any earlier listener on the same
            // dialog.
            dialog.setOnKeyListener((dialog1, keyCode, event) -> {
                // Only the key-down of back is handled here; returning true consumes it, so the
                // default back handling does not also run.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (listener != null) {
                        if (forceUpdate) {
                            listener.onCancel();
                        } else {
                            listener.onProfileLoaded(profile);
                        }
                    }
                    dismiss();
                    return true;
                }
                return false;
            });
        }
    }

    @Override
    protected void initViews() {
        mBtnNext.setOnClickListener(this);
        mBtnNext2.setOnClickListener(this);
        // In forced mode this leaves the update button as the only button shown.
        if (forceUpdate) {
            mBtnNext2.setVisibility(View.GONE);
        }
        // Focus starts on the update button.
        mBtnNext.requestFocus();
    }

    public void setListener(ProfileListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_update;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
