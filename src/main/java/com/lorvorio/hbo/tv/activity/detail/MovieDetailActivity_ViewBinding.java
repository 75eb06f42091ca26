/*
 * Binds MovieDetailActivity's seven view fields by id from the given root view, after the base
 * class binds its own fields. unbind clears them again and then calls the base unbind. unbind can
 * run only once: a second call throws IllegalStateException because target is already null.
 */
package com.lorvorio.hbo.tv.activity.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import com.hbo.asia.androidtv.R;

public class MovieDetailActivity_ViewBinding extends BaseDetailActivity_ViewBinding {
    private MovieDetailActivity target;

    @UiThread
    public MovieDetailActivity_ViewBinding(MovieDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws when the id is missing from the layout or the view has
        // another type. The quoted field name appears in that error.
        target.mRootCl = Utils.findRequiredViewAsType(source, R.id.cl_root,"field 'mRootCl'",ConstraintLayout.class);
        target.mThumbIv = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'mThumbIv'", ImageView.class);
        target.mYearTv = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'mYearTv'", TextView.class);
        target.mLanTv = Utils.findRequiredViewAsType(source, R.id.tv_lan, "field 'mLanTv'", TextView.class);
        target.mDurationTv = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mDurationTv'", TextView.class);
        target.mDescTv = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mDescTv'", TextView.class);
        target.mPlayTv = Utils.findRequiredViewAsType(source, R.id.tv_play, "field 'mPlayTv'", TextView.class);

    }

    @Override
    public void unbind() {
        MovieDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The subclass fields are nulled before super.unbind clears the base ones, mirroring the
        // binding order in reverse.
        target.mRootCl = null;
        target.mThumbIv = null;
        target.mYearTv = null;
        target.mLanTv = null;
        target.mDurationTv = null;
        target.mDescTv = null;
        target.mPlayTv = null;

        super.unbind();
    }
}
