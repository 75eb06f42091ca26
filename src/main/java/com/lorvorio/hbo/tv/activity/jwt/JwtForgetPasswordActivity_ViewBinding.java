/*
 * ButterKnife binding for the password-reset screen. The constructor assigns the email field, its
 * tip and the submit button by id; each lookup throws if the id is missing or has another type.
 * unbind clears them and throws if called twice.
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

public class JwtForgetPasswordActivity_ViewBinding implements Unbinder {
  private JwtForgetPasswordActivity target;

  @UiThread
  public JwtForgetPasswordActivity_ViewBinding(JwtForgetPasswordActivity target, View source) {
    this.target = target;

    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", EditText.class);
    target.mTvEmailTip = Utils.findRequiredViewAsType(source, R.id.tv_email_tip, "field 'mTvEmailTip'", TextView.class);
    target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JwtForgetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtEmail = null;
    target.mTvEmailTip = null;
    target.mBtnSubmit = null;
  }
}
