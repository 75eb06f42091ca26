/*
 * Binds SeriesDetailActivity's own views for ButterKnife after the base class has bound the
 * inherited ones. The constructor looks up each id in the source view and assigns the typed view
 * to the matching activity field. unbind nulls those fields and then lets the base class clear its
 * own.
 */
package com.lorvorio.hbo.tv.activity.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.hbo.asia.androidtv.R;

public class SeriesDetailActivity_ViewBinding extends BaseDetailActivity_ViewBinding {

    /**
     * Activity being bound; it is null after unbind, which makes a second unbind throw.
     */
    private SeriesDetailActivity target4;

    @UiThread
    public SeriesDetailActivity_ViewBinding(SeriesDetailActivity target, View source) {
        super(target, source);
        this.target4 = target;
        // Each lookup throws an error naming the field if the id is missing or the view is of
        // another type.
        target.mRootCl = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'mRootCl'", ConstraintLayout.class);
        target.mThumbIv = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'mThumbIv'", ImageView.class);
        target.mButtonsContainerCl = Utils.findRequiredViewAsType(source, R.id.layout_detail_button, "field 'mButtonsContainerCl'", ConstraintLayout.class);
        target.mYearTv = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'mYearTv'", TextView.class);
        target.mLanTv = Utils.findRequiredViewAsType(source, R.id.tv_lan, "field 'mLanTv'", TextView.class);
        target.mDurationTv = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mDurationTv'", TextView.class);
        target.mDescTv = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mDescTv'", TextView.class);
        target.mPlayTv = Utils.findRequiredViewAsType(source, R.id.tv_play, "field 'mPlayTv'", TextView.class);
        target.mSeasonRv = Utils.findRequiredViewAsType(source, R.id.rv_number, "field 'mSeasonRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SeriesDetailActivity target = this.target4;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target4 = null;
        target.mRootCl = null;
        target.mThumbIv = null;
        target.mButtonsContainerCl = null;
        target.mYearTv = null;
        target.mLanTv = null;
        target.mDurationTv = null;
        target.mDescTv = null;
        target.mPlayTv = null;
        target.mSeasonRv = null;
        // The base class is cleared last, after this class's fields.
        super.unbind();
    }
}
