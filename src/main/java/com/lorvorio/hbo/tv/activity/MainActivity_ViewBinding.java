/*
 * Binds MainActivity's welcome panel, user name, menu bar and container to its fields. The
 * constructor looks up each required view by id in the given source view and assigns it straight
 * into the target. unbind nulls those fields and forgets the target, and calling it a second time
 * throws.
 */
package com.lorvorio.hbo.tv.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.widget.HomeFocusKeepRecyclerView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Every lookup is required, so a layout without one of these ids or with a different view type
    // fails while binding.
    target.mClWelcomeBack = Utils.findRequiredViewAsType(source, R.id.cl_welcome_back, "field 'mClWelcomeBack'", ConstraintLayout.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mRvMenuBar = Utils.findRequiredViewAsType(source, R.id.rv_menu_bar, "field 'mRvMenuBar'", HomeFocusKeepRecyclerView.class);
    target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.fl_container_result, "field 'mFlContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // The target is cleared on the first unbind, so a repeat call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClWelcomeBack = null;
    target.mTvUserName = null;
    target.mRvMenuBar = null;
    target.mFlContainer = null;
  }
}
