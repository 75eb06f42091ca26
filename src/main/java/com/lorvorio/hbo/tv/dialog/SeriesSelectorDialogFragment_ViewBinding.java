/*
 * Binds the series selector's two FocusKeepRecyclerView fields by id, and clears them on unbind.
 */
package com.lorvorio.hbo.tv.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.widget.FocusKeepRecyclerView;

public class SeriesSelectorDialogFragment_ViewBinding implements Unbinder {
  private SeriesSelectorDialogFragment target;

  @UiThread
  public SeriesSelectorDialogFragment_ViewBinding(SeriesSelectorDialogFragment target,
      View source) {
    this.target = target;

    // The lookup fails if a view is missing or is of another type, and the message names the
    // field.
    target.mRvSeasonText = Utils.findRequiredViewAsType(source, R.id.rv_season_text, "field 'mRvSeasonText'", FocusKeepRecyclerView.class);
    target.mRvEpisode = Utils.findRequiredViewAsType(source, R.id.rv_episode, "field 'mRvEpisode'", FocusKeepRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeriesSelectorDialogFragment target = this.target;
    // Unbinding twice throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvSeasonText = null;
    target.mRvEpisode = null;
  }
}
