/*
 * ButterKnife binding for the sign-up screen. The constructor finds the eight form views by id and
 * assigns them to the activity's fields. Since the activity's base class has no binding of its
 * own, this class implements Unbinder directly, and unbind clears only these fields.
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

public class JwtCreateAccountActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a second unbind call fail.
   */
  private JwtCreateAccountActivity target;

  @UiThread
  public JwtCreateAccountActivity_ViewBinding(JwtCreateAccountActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view has another type.
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    target.mBtnSignIn = Utils.findRequiredViewAsType(source, R.id.btn_sign_in, "field 'mBtnSignIn'", Button.class);
    target.mTvNameTip = Utils.findRequiredViewAsType(source, R.id.tv_name_tip, "field 'mTvNameTip'", TextView.class);
    target.mTvEmailTip = Utils.findRequiredViewAsType(source, R.id.tv_email_tip, "field 'mTvEmailTip'", TextView.class);
    target.mTvPasswordTip = Utils.findRequiredViewAsType(source, R.id.tv_password_tip, "field 'mTvPasswordTip'", TextView.class);
    target.mTvPasswordMsg = Utils.findRequiredViewAsType(source, R.id.tv_password_msg, "field 'mTvPasswordMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JwtCreateAccountActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtName = null;
    target.mEtEmail = null;
    target.mEtPassword = null;
    target.mBtnSignIn = null;
    target.mTvNameTip = null;
    target.mTvEmailTip = null;
    target.mTvPasswordTip = null;
    target.mTvPasswordMsg = null;
  }
}
