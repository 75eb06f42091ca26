/*
 * Binds the layout views of CollectionGenreActivity to its fields. The constructor looks up each
 * required view by id and assigns it straight into the target's fields. unbind clears those fields
 * and its own reference, and a second call throws.
 */
package com.lorvorio.hbo.tv.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.widget.FocusAutoScrollRecyclerView;

public class CollectionGenreActivity_ViewBinding implements Unbinder {
  private CollectionGenreActivity target;

  @UiThread
  public CollectionGenreActivity_ViewBinding(CollectionGenreActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the layout or the view has another
    // type, naming the field in the message.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.text_action_comedy, "field 'mTitleTv'", TextView.class);
    target.mGenreRv = Utils.findRequiredViewAsType(source, R.id.rv_genre, "field 'mGenreRv'", RecyclerView.class);
    target.mSearchItemRv = Utils.findRequiredViewAsType(source, R.id.rv_search_item, "field 'mSearchItemRv'", FocusAutoScrollRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionGenreActivity target = this.target;
    // The target reference is nulled on the first unbind, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mGenreRv = null;
    target.mSearchItemRv = null;
  }
}
