/*
 * Looks up the activity's five views by id inside a source view and assigns them to the matching
 * fields; unbind clears those fields again.
 */
package com.lorvorio.hbo.tv.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.widget.PasswordView;

public class PINVerifyActivity_ViewBinding implements Unbinder {
  private PINVerifyActivity target;

  @UiThread
  public PINVerifyActivity_ViewBinding(PINVerifyActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mPasswordView = Utils.findRequiredViewAsType(source, R.id.password_view, "field 'mPasswordView'", PasswordView.class);
    target.mTvPinError = Utils.findRequiredViewAsType(source, R.id.tv_pin_error, "field 'mTvPinError'", TextView.class);
    target.mRvKeyboard = Utils.findRequiredViewAsType(source, R.id.rv_keyboard, "field 'mRvKeyboard'", RecyclerView.class);
    target.mBtnForgetPin = Utils.findRequiredViewAsType(source, R.id.btn_forget_pin, "field 'mBtnForgetPin'", Button.class);
  }

  /**
   * Works only once: target is nulled first, and a second call throws IllegalStateException.
   * Afterwards the activity's view fields are null.
   */
  @Override
  @CallSuper
  public void unbind() {
    PINVerifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mPasswordView = null;
    target.mTvPinError = null;
    target.mRvKeyboard = null;
    target.mBtnForgetPin = null;
  }
}
