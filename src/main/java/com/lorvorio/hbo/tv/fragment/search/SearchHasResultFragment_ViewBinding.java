/*
 * Binds SearchHasResultFragment's count view, result grid and random button, all required, so the
 * fragment uses them without null checks. unbind nulls the three fields and throws if it is called
 * a second time.
 */
package com.lorvorio.hbo.tv.fragment.search;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hbo.asia.androidtv.R;

public class SearchHasResultFragment_ViewBinding implements Unbinder {
  private SearchHasResultFragment target;

  @UiThread
  public SearchHasResultFragment_ViewBinding(SearchHasResultFragment target, View source) {
    this.target = target;

    target.mNumberTv = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mNumberTv'", TextView.class);
    target.mImageRv = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'mImageRv'", RecyclerView.class);
    target.mRandomCl = Utils.findRequiredViewAsType(source, R.id.cl_random, "field 'mRandomCl'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHasResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNumberTv = null;
    target.mImageRv = null;
    target.mRandomCl = null;
  }
}
