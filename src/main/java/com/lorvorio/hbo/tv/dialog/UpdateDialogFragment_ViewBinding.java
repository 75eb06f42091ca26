/*
 * Binds the update dialog's content text and two buttons by id, and clears them on unbind.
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

public class UpdateDialogFragment_ViewBinding implements Unbinder {
  private UpdateDialogFragment target;

  @UiThread
  public UpdateDialogFragment_ViewBinding(UpdateDialogFragment target, View source) {
    this.target = target;

    // A missing view, or one of another type, makes the lookup fail with the field name in the
    // message.
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mBtnNext'", Button.class);
    target.mBtnNext2 = Utils.findRequiredViewAsType(source, R.id.btn_next2, "field 'mBtnNext2'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second call to unbind throw.
    this.target = null;

    target.mTvContent = null;
    target.mBtnNext = null;
    target.mBtnNext2 = null;
  }
}
