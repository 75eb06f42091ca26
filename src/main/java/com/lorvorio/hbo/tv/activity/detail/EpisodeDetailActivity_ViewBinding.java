/*
 * Binds the episode page's own views after the base binder has filled the shared ones, and clears
 * them before the base fields on unbind. Every lookup here is required, so the layout bound to
 * EpisodeDetailActivity must contain all eight ids or binding throws.
 */
package com.lorvorio.hbo.tv.activity.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.internal.Utils;

import com.hbo.asia.androidtv.R;

public class EpisodeDetailActivity_ViewBinding extends BaseDetailActivity_ViewBinding {
    /**
     * Separate reference because the base target is private; its null value marks this level as
     * cleared.
     */
    private EpisodeDetailActivity target2;

    @UiThread
    public EpisodeDetailActivity_ViewBinding(EpisodeDetailActivity target,
                                             View source) {
        super(target, source);
        target2 = target;
        target.mRootCl = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'mRootCl'", ConstraintLayout.class);
        target.mImageIv = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mImageIv'", ImageView.class);
        target.mYearTv = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'mYearTv'", TextView.class);
        target.mLanTv = Utils.findRequiredViewAsType(source, R.id.tv_lan, "field 'mLanTv'", TextView.class);
        target.mDurationTv = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mDurationTv'", TextView.class);
        target.mDescTv = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mDescTv'", TextView.class);
        target.mPlayTv = Utils.findRequiredViewAsType(source, R.id.tv_play, "field 'mPlayTv'", TextView.class);

        target.mDurationGp = Utils.findRequiredViewAsType(source, R.id.gp_year_duration, "field 'mDurationGp'", Group.class);

    }

    @Override
    public void unbind() {
        // This level's fields are cleared first, then super.unbind clears the shared ones; a
        // second call throws here before reaching the base.
        EpisodeDetailActivity target2 = this.target2;
        if (target2 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target2 = null;

        target2.mRootCl = null;
        target2.mImageIv = null;
        target2.mYearTv = null;
        target2.mLanTv = null;
        target2.mDurationTv = null;
        target2.mDescTv = null;
        target2.mPlayTv = null;
        target2.mDurationGp = null;
        super.unbind();
    }
}
