/*
 * Connects a BasePlayerFragment's view fields to the views of an inflated layout and later clears
 * them. The constructor looks up each field by its resource id in the given root view. unbind sets
 * every field back to null, so the fragment holds no views once its layout is gone. The player
 * view is the single required lookup; every other field can end up null when the layout lacks that
 * id, so code that reads them must check for null. Subclasses extend this binding, and the
 * CallSuper mark requires their unbind to call this one.
 */
package com.lorvorio.hbo.tv.fragment.player;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.widget.FocusKeepRecyclerView;
import com.lorvorio.hbo.tv.widget.HboPlayerView;
import com.lorvorio.hbo.tv.widget.MyDefaultTimeBar;
import com.lorvorio.hbo.tv.widget.RoundProgressBar;

public class BasePlayerFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are bound; it becomes null after unbind, which is how a second unbind
     * is detected.
     */
    private BasePlayerFragment target;

    @UiThread
    public BasePlayerFragment_ViewBinding(BasePlayerFragment basePlayerFragment, View view) {
        this.target = basePlayerFragment;
        // Required lookup that throws IllegalStateException if player_view is missing or is not an
        // HboPlayerView, so a layout without it cannot be bound at all.
        basePlayerFragment.mPlayerView = Utils.findRequiredViewAsType(view, R.id.player_view, "field 'mPlayerView'", HboPlayerView.class);
        // From here on the lookups are optional and return null when the id is absent. This lets a
        // player layout leave out controls such as the skip-intro button or the recommend list,
        // but a view of the wrong type still throws.
        basePlayerFragment.mProgressBar = Utils.findOptionalViewAsType(view, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        basePlayerFragment.mIvBack = Utils.findOptionalViewAsType(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        basePlayerFragment.mIvSubTitle = Utils.findOptionalViewAsType(view, R.id.iv_subtitle, "field 'mIvSubTitle'", ImageView.class);
        basePlayerFragment.mDefaultTimeBar = Utils.findOptionalViewAsType(view, R.id.exo_progress, "field 'mDefaultTimeBar'", MyDefaultTimeBar.class);
        basePlayerFragment.mSkipIntroBtn = Utils.findOptionalViewAsType(view, R.id.btn_skip_intro, "field 'mSkipIntroBtn'", Button.class);
        basePlayerFragment.mIvPlay = Utils.findOptionalViewAsType(view, R.id.exo_play, "field 'mIvPlay'", ImageView.class);
        basePlayerFragment.mIvPause = Utils.findOptionalViewAsType(view, R.id.exo_pause, "field 'mIvPause'", ImageView.class);
        basePlayerFragment.mIvRewind = Utils.findOptionalViewAsType(view, R.id.iv_rewind, "field 'mIvRewind'", ImageView.class);
        basePlayerFragment.mIvForward = Utils.findOptionalViewAsType(view, R.id.iv_forward, "field 'mIvForward'", ImageView.class);
        basePlayerFragment.mIvAdvisory = Utils.findOptionalViewAsType(view, R.id.iv_advisory, "field 'mIvAdvisory'", ImageView.class);
        basePlayerFragment.mTvPlayerDelay = Utils.findOptionalViewAsType(view, R.id.tv_player_delay, "field 'mTvPlayerDelay'", TextView.class);
        basePlayerFragment.mRoundProgressBar = Utils.findOptionalViewAsType(view, R.id.rpbar_player_delay, "field 'mRoundProgressBar'", RoundProgressBar.class);
        basePlayerFragment.mIvNextEpisodeImage = Utils.findOptionalViewAsType(view, R.id.iv_next_episode_image, "field 'mIvNextEpisodeImage'", ImageView.class);
        basePlayerFragment.mTvNextEpisodeTitle = Utils.findOptionalViewAsType(view, R.id.tv_next_episode_title, "field 'mTvNextEpisodeTitle'", TextView.class);
        basePlayerFragment.mTvNextEpisodeSubtitle = Utils.findOptionalViewAsType(view, R.id.tv_next_episode_subtitle, "field 'mTvNextEpisodeSubtitle'", TextView.class);
        basePlayerFragment.mClNextEpisodePrompt = Utils.findOptionalViewAsType(view, R.id.cl_next_episode_prompt, "field 'mClNextEpisodePrompt'", ConstraintLayout.class);
        basePlayerFragment.mClRecommend = Utils.findOptionalViewAsType(view, R.id.cl_recommend, "field 'mClRecommend'", ConstraintLayout.class);
        basePlayerFragment.mRvRecommend = Utils.findOptionalViewAsType(view, R.id.rv_recommend, "field 'mRvRecommend'", FocusKeepRecyclerView.class);
        basePlayerFragment.mSeekBarThumbnailView = Utils.findOptionalViewAsType(view, R.id.seekbar_thumbnail, "field 'mSeekBarThumbnailView'", ImageView.class);
        // Plain findViewById with no type check and no description; the field is null if the
        // layout has no seekbar_thumbnail_layout.
        basePlayerFragment.mSeekBarThumbnailLayout = view.findViewById(R.id.seekbar_thumbnail_layout);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target before the fields turns any later call into the exception below rather
        // than a second clearing pass.
        BasePlayerFragment basePlayerFragment = this.target;
        if (basePlayerFragment != null) {
            this.target = null;
            basePlayerFragment.mPlayerView = null;
            basePlayerFragment.mProgressBar = null;
            basePlayerFragment.mIvBack = null;
            basePlayerFragment.mIvSubTitle = null;
            basePlayerFragment.mDefaultTimeBar = null;
            basePlayerFragment.mSkipIntroBtn = null;
            basePlayerFragment.mIvPlay = null;
            basePlayerFragment.mIvPause = null;
            basePlayerFragment.mIvRewind = null;
            basePlayerFragment.mIvForward = null;
            basePlayerFragment.mIvAdvisory = null;
            basePlayerFragment.mTvPlayerDelay = null;
            basePlayerFragment.mRoundProgressBar = null;
            basePlayerFragment.mIvNextEpisodeImage = null;
            basePlayerFragment.mTvNextEpisodeTitle = null;
            basePlayerFragment.mTvNextEpisodeSubtitle = null;
            basePlayerFragment.mClNextEpisodePrompt = null;
            basePlayerFragment.mClRecommend = null;
            basePlayerFragment.mRvRecommend = null;
            basePlayerFragment.mSeekBarThumbnailView = null;
            basePlayerFragment.mSeekBarThumbnailLayout = null;
            return;
        }
        // Reached only when unbind runs a second time on the same binding.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
