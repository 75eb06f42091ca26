/*
 * Binds the track dialog's three RecyclerView fields to their views by id, and clears them again
 * on unbind.
 */
package com.lorvorio.hbo.tv.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hbo.asia.androidtv.R;

public class PlayerTrackDialogFragment_ViewBinding implements Unbinder {
  private PlayerTrackDialogFragment target;

  @UiThread
  public PlayerTrackDialogFragment_ViewBinding(PlayerTrackDialogFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view is not a RecyclerView, and
    // names the field in its message.
    target.mRvTopTip = Utils.findRequiredViewAsType(source, R.id.rv_top_tip, "field 'mRvTopTip'", RecyclerView.class);
    target.mRvAudio = Utils.findRequiredViewAsType(source, R.id.rv_audio, "field 'mRvAudio'", RecyclerView.class);
    target.mRvSubtitles = Utils.findRequiredViewAsType(source, R.id.rv_subtitles, "field 'mRvSubtitles'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerTrackDialogFragment target = this.target;
    // A second call to unbind throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the fragment's references to views that belong to a view
    // hierarchy which is going away.
    target.mRvTopTip = null;
    target.mRvAudio = null;
    target.mRvSubtitles = null;
  }
}
