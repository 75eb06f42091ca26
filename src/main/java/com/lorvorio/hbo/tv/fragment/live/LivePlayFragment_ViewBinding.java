/*
 * Binds LivePlayFragment's ten @BindView fields to views in its inflated layout and clears them on
 * unbind, on top of the base class's own bindings.
 */
package com.lorvorio.hbo.tv.fragment.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.fragment.player.BasePlayerFragment_ViewBinding;
import com.lorvorio.hbo.tv.widget.FocusAutoScrollRecyclerView;
import com.lorvorio.hbo.tv.widget.HboPlayerView;
import com.lorvorio.hbo.tv.widget.MyGroup;

public class LivePlayFragment_ViewBinding extends BasePlayerFragment_ViewBinding {
    private LivePlayFragment target;

    @UiThread
    public LivePlayFragment_ViewBinding(LivePlayFragment target, View source) {
        // The base class binds its own fields first. Each lookup below fails with an error naming
        // the quoted field if the id is missing or the view is not of the stated class.
        super(target, source);
        this.target = target;

        target.mBottomGp = Utils.findRequiredViewAsType(source, R.id.gp_bottom, "field 'mBottomGp'", MyGroup.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        target.mPauseIv = Utils.findRequiredViewAsType(source, R.id.iv_pause, "field 'mPauseIv'", ImageView.class);
        target.mSubTitleIv = Utils.findRequiredViewAsType(source, R.id.iv_subtitle, "field 'mSubTitleIv'", ImageView.class);
        target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'mPlayerView'", HboPlayerView.class);
        target.mCloseIv = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mCloseIv'", ImageView.class);
        target.mTvContentTitle = Utils.findRequiredViewAsType(source, R.id.tv_content_title, "field 'mTvContentTitle'", TextView.class);
        target.mChannelRv = Utils.findRequiredViewAsType(source, R.id.rv_channel, "field 'mChannelRv'", RecyclerView.class);
        target.mDateRv = Utils.findRequiredViewAsType(source, R.id.rv_date, "field 'mDateRv'", RecyclerView.class);
        target.mEpgRv = Utils.findRequiredViewAsType(source, R.id.rv_epg, "field 'mEpgRv'", FocusAutoScrollRecyclerView.class);
    }

    @Override
    public void unbind() {
        // A second unbind throws IllegalStateException because the first one clears target. The
        // fields are set to null before super.unbind runs, so the base class clears its bindings
        // last.
        LivePlayFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mBottomGp = null;
        target.mProgressBar = null;
        target.mPauseIv = null;
        target.mSubTitleIv = null;
        target.mPlayerView = null;
        target.mCloseIv = null;
        target.mTvContentTitle = null;
        target.mChannelRv = null;
        target.mDateRv = null;
        target.mEpgRv = null;

        super.unbind();
    }
}
