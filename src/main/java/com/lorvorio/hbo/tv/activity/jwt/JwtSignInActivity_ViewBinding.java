/*
 * Butter Knife binder for JwtSignInActivity. The constructor finds each of the seven annotated
 * views in the given root by id and writes it into the activity's package-private fields. It
 * fails, naming the field, if a view is missing or has the wrong type. unbind nulls the same
 * fields and drops the activity reference, so it can succeed only once.
 */
package com.lorvorio.hbo.tv.activity.jwt;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hbo.asia.androidtv.R;

public class JwtSignInActivity_ViewBinding implements Unbinder {
    private JwtSignInActivity target;

    @UiThread
    public JwtSignInActivity_ViewBinding(JwtSignInActivity target, View source) {
        this.target = target;

        target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", EditText.class);
        target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
        target.mBtnSignIn = Utils.findRequiredViewAsType(source, R.id.btn_sign_in, "field 'mBtnSignIn'", Button.class);
        target.mBtnForgetPassword = Utils.findRequiredViewAsType(source, R.id.btn_forget_password, "field 'mBtnForgetPassword'", Button.class);
        target.mTvEmailTip = Utils.findRequiredViewAsType(source, R.id.tv_email_tip, "field 'mTvEmailTip'", TextView.class);
        target.mTvPasswordTip = Utils.findRequiredViewAsType(source, R.id.tv_password_tip, "field 'mTvPasswordTip'", TextView.class);
        target.mTvSignInErrorTip = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_error_tip, "field 'mTvSignInErrorTip'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JwtSignInActivity target = this.target;
        // Clearing target first is what lets a second unbind call be detected and rejected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtEmail = null;
        target.mEtPassword = null;
        target.mBtnSignIn = null;
        target.mBtnForgetPassword = null;
        target.mTvEmailTip = null;
        target.mTvPasswordTip = null;
        target.mTvSignInErrorTip = null;
    }
}
