/*
 * Full-screen update prompt shown as a dialog fragment: an image loaded from a URL and two buttons
 * whose clicks, like the back key, are reported to a ProfileListener along with the stored
 * profile. newInstance puts the URL and force flag in the arguments bundle, and initViews reads
 * them back once the views are bound. When the update is forced, the second button is hidden and
 * the back key reports onCancel instead of onProfileLoaded.
 */
package com.lorvorio.hbo.tv.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.bean.response.ProfileResp;
import com.lorvorio.hbo.tv.callback.ProfileListener;
import com.lorvorio.hbo.tv.common.BaseDialogFragment;
import com.lorvorio.hbo.tv.common.BasePresenter;
import com.lorvorio.hbo.tv.utils.GlideUtils;

public class UpdateFullScreenDialog extends BaseDialogFragment implements View.OnClickListener {

    @BindView(R.id.update_full_screen_image)
    ImageView mUpdateFullScreenImage;
    @BindView(R.id.update_full_screen_btn1)
    Button mUpdateFullScreenBtn1;
    @BindView(R.id.update_full_screen_btn2)
    Button mUpdateFullScreenBtn2;

    private ProfileResp profile;
    private ProfileListener updateListener;
    private boolean forceUpdate;

    /**
     * Only the URL and flag go through setArguments; the profile and listener are held in plain
     * fields and are not part of the arguments.
     */
    public static UpdateFullScreenDialog newInstance(String imageUrl, boolean forceUpdate, ProfileResp profile, ProfileListener updateAppListener) {

        Bundle args = new Bundle();
        args.putString("update_image_url", imageUrl);
        args.putBoolean("update_is_force", forceUpdate);

        UpdateFullScreenDialog fragment = new UpdateFullScreenDialog();
        fragment.setArguments(args);
        fragment.profile = profile;
        fragment.setUpdateAppListener(updateAppListener);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_update_full_screen;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        Bundle arguments = getArguments();
        String imageUrl = arguments.getString("update_image_url");
        forceUpdate = arguments.getBoolean("update_is_force");
        GlideUtils.loadImage(mUpdateFullScreenImage, -1, imageUrl, new CenterCrop());
        if (forceUpdate) {
            mUpdateFullScreenBtn2.setVisibility(View.GONE);
        }
        mUpdateFullScreenBtn1.setOnClickListener(this);
        mUpdateFullScreenBtn2.setOnClickListener(this);
        // Gives the first button initial focus so the D-pad starts on it.
        mUpdateFullScreenBtn1.requestFocus();

    }

    public void setUpdateAppListener(ProfileListener updateAppListener) {
        this.updateListener = updateAppListener;
    }

    @Override
    protected void onViewInflated(View view) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The first button reports onProfileUpdated but does not dismiss the dialog.
            case R.id.update_full_screen_btn1:
                if (updateListener != null) {
                    updateListener.onProfileUpdated(profile);
                }
                break;
            // The second button reports onProfileLoaded for an optional update or onCancel for a
            // forced one, then always dismisses, even with no listener.
            case R.id.update_full_screen_btn2:
                if (updateListener != null) {
                    if (!forceUpdate) {
                        updateListener.onProfileLoaded(profile);
                    } else {
                        updateListener.onCancel();
                    }
                }
                dismiss();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is attached here because getDialog() returns the dialog only once it
        // exists; it is attached again on every resume.
        Dialog dialog = getDialog();
        if (dialog != null) {
            //close dialog when "back" key is press
            dialog.setOnKeyListener((dialog1, keyCode, event) -> {
                // Only the press-down of back is handled, so one press reports once, and returning
                // true stops the dialog's own back handling from also running. The outcome mirrors
                // the second button.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (updateListener != null) {
                        if (forceUpdate) {
                            updateListener.onCancel();
                        } else {
                            updateListener.onProfileLoaded(profile);
                        }
                    }
                    dismiss();
                    return true;
                } else {
                    return false;
                }
            });
        }
    }
}
