/*
 * Binds the five view fields of PlayerSignInActivity by id when it is constructed with the
 * activity and its root view, and sets them to null again in unbind. Each lookup is a required
 * lookup. The field description is the text reported if the view is missing or has the wrong type.
 */
package com.lorvorio.hbo.tv.activity.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hbo.asia.androidtv.R;

public class PlayerSignInActivity_ViewBinding implements Unbinder {
    private PlayerSignInActivity target;

    @UiThread
    public PlayerSignInActivity_ViewBinding(PlayerSignInActivity target, View source) {
        this.target = target;

        target.mTvCodeNumber = Utils.findRequiredViewAsType(source, R.id.tv_code_number, "field 'mTvCodeNumber'", TextView.class);
        target.mIvQr = Utils.findRequiredViewAsType(source, R.id.iv_qr, "field 'mIvQr'", ImageView.class);
        target.mTvSignInLink = Utils.findRequiredViewAsType(source, R.id.tv_right_website, "field 'mTvSignInLink'", TextView.class);
        target.mSignInTv = Utils.findRequiredViewAsType(source, R.id.tv_sign_in, "field 'mSignInTv'", TextView.class);
        target.mViewFlipper = Utils.findRequiredViewAsType(source, R.id.view_flipper, "field 'mViewFlipper'", ViewFlipper.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlayerSignInActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind call throw "Bindings already cleared.".
        this.target = null;

        target.mTvCodeNumber = null;
        target.mIvQr = null;
        target.mTvSignInLink = null;
        target.mSignInTv = null;
        target.mViewFlipper = null;
    }
}
