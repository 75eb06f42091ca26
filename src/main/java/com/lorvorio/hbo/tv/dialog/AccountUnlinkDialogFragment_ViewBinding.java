/*
 * Binds the dialog's text view and two buttons from the inflated view into the fragment's fields,
 * and clears them again in unbind. A second unbind throws.
 */
package com.lorvorio.hbo.tv.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hbo.asia.androidtv.R;

public class AccountUnlinkDialogFragment_ViewBinding implements Unbinder {
  private AccountUnlinkDialogFragment target;

  @UiThread
  public AccountUnlinkDialogFragment_ViewBinding(AccountUnlinkDialogFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view has a different type.
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mBtnNo = Utils.findRequiredViewAsType(source, R.id.btn_no, "field 'mBtnNo'", Button.class);
    target.mBtnYes = Utils.findRequiredViewAsType(source, R.id.btn_yes, "field 'mBtnYes'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountUnlinkDialogFragment target = this.target;
    // Clearing target first makes any later unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent = null;
    target.mBtnNo = null;
    target.mBtnYes = null;
  }
}
