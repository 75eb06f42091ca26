/*
 * Binds and unbinds the QR ImageView of SettingSubscribeFragment. The constructor finds R.id.iv_qr
 * in the root view and casts it to ImageView, and unbind nulls both the field and the stored
 * target.
 */
package com.lorvorio.hbo.tv.fragment.setting;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hbo.asia.androidtv.R;

public class SettingSubscribeFragment_ViewBinding implements Unbinder {
  private SettingSubscribeFragment target;

  @UiThread
  public SettingSubscribeFragment_ViewBinding(SettingSubscribeFragment target, View source) {
    this.target = target;

    target.mIvQr = Utils.findRequiredViewAsType(source, R.id.iv_qr, "field 'mIvQr'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingSubscribeFragment target = this.target;
    // Unbinding twice throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvQr = null;
  }
}
