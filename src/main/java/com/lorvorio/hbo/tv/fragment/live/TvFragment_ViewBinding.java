/*
 * Binds the nine views TvFragment marks with @BindView, after the base class binds its own, and
 * clears them again on unbind. Each lookup is optional, so a layout without one of these ids
 * leaves that field null instead of failing.
 */
package com.lorvorio.hbo.tv.fragment.live;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.fragment.player.BasePlayerFragment_ViewBinding;
import com.lorvorio.hbo.tv.widget.FocusAutoScrollRecyclerView;
import com.lorvorio.hbo.tv.widget.HboPlayerView;

public class TvFragment_ViewBinding extends BasePlayerFragment_ViewBinding {
  /**
   * Held only until unbind, which nulls it.
   */
  private TvFragment target;

  @UiThread
  public TvFragment_ViewBinding(TvFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mProgressBar = Utils.findOptionalViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mPauseIv = Utils.findOptionalViewAsType(source, R.id.iv_pause, "field 'mPauseIv'", ImageView.class);
    target.mIvSubTitle = Utils.findOptionalViewAsType(source, R.id.iv_subtitle, "field 'mIvSubTitle'", ImageView.class);
    target.mPlayerView = Utils.findOptionalViewAsType(source, R.id.player_view, "field 'mPlayerView'", HboPlayerView.class);
    target.mCloseIv = Utils.findOptionalViewAsType(source, R.id.iv_close, "field 'mCloseIv'", ImageView.class);
    target.mTvContentTitle = Utils.findOptionalViewAsType(source, R.id.tv_content_title, "field 'mTvContentTitle'", TextView.class);
    target.mChannelRv = Utils.findOptionalViewAsType(source, R.id.rv_channel, "field 'mChannelRv'", RecyclerView.class);
    target.mDateRv = Utils.findOptionalViewAsType(source, R.id.rv_date, "field 'mDateRv'", RecyclerView.class);
    target.mEpgRv = Utils.findOptionalViewAsType(source, R.id.rv_epg, "field 'mEpgRv'", FocusAutoScrollRecyclerView.class);
  }

  @Override
  public void unbind() {
    TvFragment target = this.target;
    // A second unbind throws. The target reference is dropped before its fields are nulled, and
    // the base class releases its own bindings last.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mPauseIv = null;
    target.mIvSubTitle = null;
    target.mPlayerView = null;
    target.mCloseIv = null;
    target.mTvContentTitle = null;
    target.mChannelRv = null;
    target.mDateRv = null;
    target.mEpgRv = null;

    super.unbind();
  }
}
