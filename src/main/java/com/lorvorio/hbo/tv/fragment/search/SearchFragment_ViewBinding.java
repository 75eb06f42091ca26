/*
 * Binds SearchFragment's view fields from the inflated layout. Only fl_mic is required; et_search,
 * tv_search and rv_letter are optional and may be left null, which is why SearchFragment checks
 * them. unbind nulls all four fields and can run only once.
 */
package com.lorvorio.hbo.tv.fragment.search;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hbo.asia.androidtv.R;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  @UiThread
  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    this.target = target;

    target.mSearchEt = Utils.findOptionalViewAsType(source, R.id.et_search, "field 'mSearchEt'", EditText.class);
    target.mSearchTv = Utils.findOptionalViewAsType(source, R.id.tv_search, "field 'mSearchTv'", TextView.class);
    target.mMicFl = Utils.findRequiredViewAsType(source, R.id.fl_mic, "field 'mMicFl'", FrameLayout.class);
    target.mLetterRv = Utils.findOptionalViewAsType(source, R.id.rv_letter, "field 'mLetterRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchEt = null;
    target.mSearchTv = null;
    target.mMicFl = null;
    target.mLetterRv = null;
  }
}
