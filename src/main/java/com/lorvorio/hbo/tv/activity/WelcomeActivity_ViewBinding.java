/*
 * Connects WelcomeActivity's six view fields to the views with matching ids under a root view, and
 * sets them back to null on unbind. The fields are usable only between binding and unbind. unbind
 * may run once: a second call throws because the first call cleared the target reference.
 */
package com.lorvorio.hbo.tv.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hbo.asia.androidtv.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
    private WelcomeActivity target;

    @UiThread
    public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the layout or the view is not of the given
        // class. The quoted string names the field in that error.
        target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
        target.mBtnSignIn = Utils.findRequiredViewAsType(source, R.id.btn_sign_in, "field 'mBtnSignIn'", Button.class);
        target.mBtnBrowseHboGo = Utils.findRequiredViewAsType(source, R.id.btn_browse_hbo_go, "field 'mBtnBrowseHboGo'", Button.class);
        target.mTvBottomTip2 = Utils.findRequiredViewAsType(source, R.id.tv_bottom_tip2, "field 'mTvBottomTip2'", TextView.class);
        target.mTvWelcomeHome = Utils.findRequiredViewAsType(source, R.id.tv_welcome_home, "field 'mTvWelcomeHome'", TextView.class);
        target.mTvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mTvDescription'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WelcomeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the target before the fields are cleared makes the guard above catch any
        // repeated unbind.
        this.target = null;

        target.mIvBg = null;
        target.mBtnSignIn = null;
        target.mBtnBrowseHboGo = null;
        target.mTvBottomTip2 = null;
        target.mTvWelcomeHome = null;
        target.mTvDescription = null;
    }
}
