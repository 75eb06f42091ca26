/*
 * Binds the dialog's background image, entitlement button and two text views from the inflated
 * view into the fragment's fields, and clears them in unbind. Missing or mistyped views fail at
 * bind time, and a second unbind throws.
 */
package com.lorvorio.hbo.tv.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hbo.asia.androidtv.R;

public class IndihomeDialogFragment_ViewBinding implements Unbinder {
  private IndihomeDialogFragment target;

  @UiThread
  public IndihomeDialogFragment_ViewBinding(IndihomeDialogFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view has a different type.
    target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
    target.mCheckEntitlementBtn = Utils.findRequiredViewAsType(source, R.id.check_my_entitlements, "field 'mCheckEntitlementBtn'", Button.class);
    target.mTvWelcomeHome = Utils.findRequiredViewAsType(source, R.id.tv_welcome_home, "field 'mTvWelcomeHome'", TextView.class);
    target.mTvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mTvDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndihomeDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    target.mIvBg = null;
    target.mCheckEntitlementBtn = null;
    target.mTvWelcomeHome = null;
    target.mTvDescription = null;
  }
}
