/*
 * ButterKnife binding for the trailer screen. The base binding first binds the inherited views,
 * then this constructor assigns the trailer-specific views found by id. unbind clears these fields
 * before letting the base binding clear its own.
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
import com.lorvorio.hbo.tv.widget.CustomerRatingBar;

public class TrailerDetailActivity_ViewBinding extends BaseDetailActivity_ViewBinding {
  /**
   * Set to null by unbind, which makes a second unbind call fail.
   */
  private TrailerDetailActivity target;

  @UiThread
  public TrailerDetailActivity_ViewBinding(TrailerDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is of another
    // type; the quoted field name appears in that error.
    target.mRootCl = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'mRootCl'", ConstraintLayout.class);
    target.mThumbIv = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'mThumbIv'", ImageView.class);
    target.mYearRatingGp = Utils.findRequiredViewAsType(source, R.id.gp_year_rating, "field 'mYearRatingGp'", Group.class);
    target.mYearTv = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'mYearTv'", TextView.class);
    target.mLanTv = Utils.findRequiredViewAsType(source, R.id.tv_lan, "field 'mLanTv'", TextView.class);
    target.mDurationTv = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mDurationTv'", TextView.class);
    target.mShowRb = Utils.findRequiredViewAsType(source, R.id.rb_show, "field 'mShowRb'", CustomerRatingBar.class);
    target.mDescTv = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mDescTv'", TextView.class);
    target.mPlayTv = Utils.findRequiredViewAsType(source, R.id.tv_play, "field 'mPlayTv'", TextView.class);
    // Looked up as a plain View, so no type check is made.
    target.mPromoCover = Utils.findRequiredView(source, R.id.promo_cover, "field 'mPromoCover'");
  }

  @Override
  public void unbind() {
    TrailerDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootCl = null;
    target.mThumbIv = null;
    target.mYearRatingGp = null;
    target.mYearTv = null;
    target.mLanTv = null;
    target.mDurationTv = null;
    target.mShowRb = null;
    target.mDescTv = null;
    target.mPlayTv = null;
    target.mPromoCover = null;

    // The base fields are cleared last, after this subclass has released its own.
    super.unbind();
  }
}
