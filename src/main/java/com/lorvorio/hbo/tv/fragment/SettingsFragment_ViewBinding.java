/*
 * Generated binding that finds the menu list and the container by id in the inflated view and
 * assigns them to the fragment's fields, failing when either is missing or has the wrong type.
 * unbind clears both fields and then refuses any later call.
 */
package com.lorvorio.hbo.tv.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.widget.FocusKeepRecyclerView;

public class SettingsFragment_ViewBinding implements Unbinder {
  private SettingsFragment target;

  @UiThread
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    target.mRvSettingsMenu = Utils.findRequiredViewAsType(source, R.id.rv_settings_menu, "field 'mRvSettingsMenu'", FocusKeepRecyclerView.class);
    target.mFlSettingsContainer = Utils.findRequiredViewAsType(source, R.id.fl_settings_container, "field 'mFlSettingsContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsFragment target = this.target;
    // The target is cleared first, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvSettingsMenu = null;
    target.mFlSettingsContainer = null;
  }
}
