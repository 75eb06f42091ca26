/*
 * Connects SettingSignInFragment to its layout. The constructor finds the QR image, the code
 * label, the sign-in link label and the view flipper by id and assigns them to the fragment.
 * unbind nulls all four once.
 */
package com.lorvorio.hbo.tv.fragment.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hbo.asia.androidtv.R;

public class SettingSignInFragment_ViewBinding implements Unbinder {
    private SettingSignInFragment target;

    @UiThread
    public SettingSignInFragment_ViewBinding(SettingSignInFragment target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if its id is absent or the view has a
        // different type.
        target.mIvQr = Utils.findRequiredViewAsType(source, R.id.iv_qr, "field 'mIvQr'", ImageView.class);
        target.mTvCodeNumber = Utils.findRequiredViewAsType(source, R.id.tv_code_number, "field 'mTvCodeNumber'", TextView.class);
        target.mTvSignInLink = Utils.findRequiredViewAsType(source, R.id.tv_right_website, "field 'mTvSignInLink'", TextView.class);
        target.mViewFlipper = Utils.findRequiredViewAsType(source, R.id.view_flipper, "field 'mViewFlipper'", ViewFlipper.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingSignInFragment target = this.target;
        // target is cleared first, so any later unbind throws instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment no longer holds these views after unbind.
        target.mIvQr = null;
        target.mTvCodeNumber = null;
        target.mTvSignInLink = null;
        target.mViewFlipper = null;
    }
}
