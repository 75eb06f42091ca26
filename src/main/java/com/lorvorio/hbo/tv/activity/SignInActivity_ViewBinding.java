/*
 * Connects SignInActivity's four view fields to the views with matching ids under a given root
 * view, and clears them again on unbind. The binding must run before the activity reads those
 * fields. A second unbind throws, because the target reference is already gone.
 */
package com.lorvorio.hbo.tv.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hbo.asia.androidtv.R;

public class SignInActivity_ViewBinding implements Unbinder {
    private SignInActivity target;

    @UiThread
    public SignInActivity_ViewBinding(SignInActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from the layout or the view has
        // another type, so the layout must hold all four ids.
        target.mCoverIv = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mCoverIv'", ImageView.class);
        target.mIvQr = Utils.findRequiredViewAsType(source, R.id.iv_qr, "field 'mIvQr'", ImageView.class);
        target.mTvCodeNumber = Utils.findRequiredViewAsType(source, R.id.tv_code_number, "field 'mTvCodeNumber'", TextView.class);
        target.mTvSignInLink = Utils.findRequiredViewAsType(source, R.id.tv_right_website, "field 'mTvSignInLink'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SignInActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is dropped before the fields are cleared, so any later unbind call hits the
        // exception above.
        this.target = null;

        target.mCoverIv = null;
        target.mIvQr = null;
        target.mTvCodeNumber = null;
        target.mTvSignInLink = null;
    }
}
