/*
 * Binds the tip dialog's title, content and button views by id, and clears them on unbind.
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

public class TipDialogFragment_ViewBinding implements Unbinder {
  private TipDialogFragment target;

  @UiThread
  public TipDialogFragment_ViewBinding(TipDialogFragment target, View source) {
    this.target = target;

    // Each lookup fails when the view is missing or is not of the stated type, and names the field
    // in the message.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContentTv'", TextView.class);
    target.mButton = Utils.findRequiredViewAsType(source, R.id.btn, "field 'mButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TipDialogFragment target = this.target;
    // A repeated unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mContentTv = null;
    target.mButton = null;
  }
}
