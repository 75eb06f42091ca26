/*
 * Binds the views of a BaseContentListFragment layout into the fragment's fields and clears them
 * again. The constructor looks up each id under the given root view and assigns it. unbind later
 * sets each of those same fields back to null, so the two lists must be kept in step whenever a
 * view is added or removed. An instance binds one target, and unbind may be called only once.
 */
package com.lorvorio.hbo.tv.fragment.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.widget.CustomerRatingBar;
import com.lorvorio.hbo.tv.widget.HomeAutoScrollRecyclerView;

public class BaseContentListFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the bindings as cleared.
   */
  private BaseContentListFragment target;

  @UiThread
  public BaseContentListFragment_ViewBinding(BaseContentListFragment target, View source) {
    this.target = target;

    target.mClContainer = Utils.findRequiredViewAsType(source, R.id.cl_container, "field 'mClContainer'", ConstraintLayout.class);
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mTitleLayout'", LinearLayout.class);
    target.mClTop = Utils.findRequiredViewAsType(source, R.id.cl_top, "field 'mClTop'", ConstraintLayout.class);
    target.mIvBannerBg = Utils.findRequiredViewAsType(source, R.id.iv_banner_bg, "field 'mIvBannerBg'", ImageView.class);
    target.mRvHome = Utils.findRequiredViewAsType(source, R.id.rv_home_category, "field 'mRvHome'", HomeAutoScrollRecyclerView.class);
    target.mLlBadges = Utils.findRequiredViewAsType(source, R.id.ll_badges, "field 'mLlBadges'", LinearLayout.class);
    target.mFormatIv = Utils.findRequiredViewAsType(source, R.id.iv_format, "field 'mFormatIv'", ImageView.class);
    // These two fields, and mBannerLayout, are bound as plain View with no class check, so any
    // view type under those ids is accepted.
    target.mSupportAtmos = Utils.findRequiredView(source, R.id.support_atmos, "field 'mSupportAtmos'");
    target.mSupportDolby = Utils.findRequiredView(source, R.id.support_dolby, "field 'mSupportDolby'");
    target.mRatingIv = Utils.findRequiredViewAsType(source, R.id.iv_rating, "field 'mRatingIv'", ImageView.class);
    target.mTvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'mTvYear'", TextView.class);
    target.mTvLanguage = Utils.findRequiredViewAsType(source, R.id.tv_lan, "field 'mTvLanguage'", TextView.class);
    target.mTvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mTvDuration'", TextView.class);
    target.mRbShow = Utils.findRequiredViewAsType(source, R.id.rb_show, "field 'mRbShow'", CustomerRatingBar.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mTaglineTv = Utils.findRequiredViewAsType(source, R.id.tagline_tv, "field 'mTaglineTv'", TextView.class);
    // The three Group fields are ConstraintLayout groups, which show or hide the views they
    // reference as one unit.
    target.mGpYearDuration = Utils.findRequiredViewAsType(source, R.id.gp_year_duration, "field 'mGpYearDuration'", Group.class);
    target.mGpYearRating = Utils.findRequiredViewAsType(source, R.id.gp_year_rating, "field 'mGpYearRating'", Group.class);
    target.mGpTop = Utils.findRequiredViewAsType(source, R.id.gp_top, "field 'mGpTop'", Group.class);
    target.mBannerLayout = Utils.findRequiredView(source, R.id.banner_layout, "field 'mBannerLayout'");
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.continue_watch_progress, "field 'mProgressBar'", ProgressBar.class);
    target.mTvContinueWatchTime = Utils.findRequiredViewAsType(source, R.id.tv_continue_watch, "field 'mTvContinueWatchTime'", TextView.class);
    target.mContinueWatchConstaint = Utils.findRequiredViewAsType(source, R.id.layout_continue_watch, "field 'mContinueWatchConstaint'", ConstraintLayout.class);
    target.mConstraintDetailLayout = Utils.findRequiredViewAsType(source, R.id.layout_detail_year, "field 'mConstraintDetailLayout'", ConstraintLayout.class);
    target.mConstraintTitleLayout = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'mConstraintTitleLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local first so its fields can still be cleared after this.target
    // is nulled. A second call finds null and throws instead of clearing twice.
    BaseContentListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the old view tree. The fragment must
    // not use these fields after this point until it is bound again.
    target.mClContainer = null;
    target.mTitleLayout = null;
    target.mClTop = null;
    target.mIvBannerBg = null;
    target.mRvHome = null;
    target.mLlBadges = null;
    target.mFormatIv = null;
    target.mSupportAtmos = null;
    target.mSupportDolby = null;
    target.mRatingIv = null;
    target.mTvYear = null;
    target.mTvLanguage = null;
    target.mTvDuration = null;
    target.mRbShow = null;
    target.mTvDesc = null;
    target.mTaglineTv = null;
    target.mGpYearDuration = null;
    target.mGpYearRating = null;
    target.mGpTop = null;
    target.mBannerLayout = null;
    target.mProgressBar = null;
    target.mTvContinueWatchTime = null;
    target.mContinueWatchConstaint = null;
    target.mConstraintDetailLayout = null;
    target.mConstraintTitleLayout = null;
  }
}
