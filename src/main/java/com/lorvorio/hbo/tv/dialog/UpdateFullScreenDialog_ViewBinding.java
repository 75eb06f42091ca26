/*
 * Binds and clears the three view fields of UpdateFullScreenDialog: the constructor looks each one
 * up by id in the source view, failing if it is missing or of the wrong type, and unbind releases
 * them.
 */
package com.lorvorio.hbo.tv.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hbo.asia.androidtv.R;

public class UpdateFullScreenDialog_ViewBinding implements Unbinder {
  private UpdateFullScreenDialog target;

  @UiThread
  public UpdateFullScreenDialog_ViewBinding(UpdateFullScreenDialog target, View source) {
    this.target = target;

    // The quoted field name is used in the error message when the view cannot be found.
    target.mUpdateFullScreenImage = Utils.findRequiredViewAsType(source, R.id.update_full_screen_image, "field 'mUpdateFullScreenImage'", ImageView.class);
    target.mUpdateFullScreenBtn1 = Utils.findRequiredViewAsType(source, R.id.update_full_screen_btn1, "field 'mUpdateFullScreenBtn1'", Button.class);
    target.mUpdateFullScreenBtn2 = Utils.findRequiredViewAsType(source, R.id.update_full_screen_btn2, "field 'mUpdateFullScreenBtn2'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateFullScreenDialog target = this.target;
    // A second unbind throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUpdateFullScreenImage = null;
    target.mUpdateFullScreenBtn1 = null;
    target.mUpdateFullScreenBtn2 = null;
  }
}
