/*
 * Binds the detail screen's views into the fields of a BaseDetailActivity through ButterKnife
 * lookups on a given root view, and clears those fields again on unbind. The constructor fills
 * every field from the source view in one pass. Afterwards unbind may run once; it nulls the same
 * fields so the activity stops referencing its views. Required lookups fail at bind time when the
 * layout lacks an id, while optional lookups leave the field null, which lets one binder serve
 * layouts that contain only some sections.
 */
package com.lorvorio.hbo.tv.activity.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.widget.FocusAutoScrollRecyclerView;
import com.lorvorio.hbo.tv.widget.CustomerRatingBar;
import com.lorvorio.hbo.tv.widget.FocusKeepRecyclerView;
import com.lorvorio.hbo.tv.widget.MyProgressBar;

public class BaseDetailActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity being bound until unbind runs; a null value marks the bindings as cleared
     * and makes any further unbind throw. It is private, so subclass binders keep their own
     * reference to the same activity.
     */
    private BaseDetailActivity target;

    /**
     * Must run on the UI thread because it reads the view hierarchy. Lookups go through source
     * rather than the activity, so the caller decides which root holds the ids; every lookup is by
     * resource id, and the quoted field name only feeds the error messages.
     */
    @UiThread
    public BaseDetailActivity_ViewBinding(BaseDetailActivity target, View source) {
        this.target = target;

        // Taken with a plain findViewById rather than the required or optional helpers, so it is
        // null when the layout has no such id and no error names the field.
        target.mBottomCover = source.findViewById(R.id.view_bottom_cover);
        // Required lookups throw IllegalStateException naming the field when the id is missing, so
        // a layout must contain each of these views or binding stops before the activity can use
        // them; the AsType variants also check the view's class.
        target.mStaticCover = Utils.findRequiredView(source, R.id.static_cover, "field 'mStaticCover'");
        target.mScrollCover = Utils.findRequiredView(source, R.id.scroll_cover, "field 'mScrollCover'");
        target.mTitleCl = Utils.findRequiredViewAsType(source, R.id.layout_detail_title, "field 'mTitleCl'", ConstraintLayout.class);
        target.mDescCl = Utils.findRequiredViewAsType(source, R.id.layout_detail_desc, "field 'mDescCl'", ConstraintLayout.class);
        // Optional lookups leave the field null when the id is absent, so sections bound this way,
        // such as more info, cast, director, language and awards, can be left out of a layout, and
        // code reading these fields must allow null unless its layout is known to have them.
        target.mMoreInfoCl = Utils.findOptionalViewAsType(source, R.id.layout_more_info, "field 'mMoreInfoCl'", ConstraintLayout.class);
        target.mNumberContainer = Utils.findOptionalViewAsType(source, R.id.cl_number, "field 'mNumberContainer'", ConstraintLayout.class);
        target.mCastCl = Utils.findOptionalViewAsType(source, R.id.cl_cast, "field 'mCastCl'", ConstraintLayout.class);
        target.mCastRv = Utils.findOptionalViewAsType(source, R.id.rv_cast, "field 'mCastRv'", RecyclerView.class);
        target.mCastMoreTv = Utils.findOptionalViewAsType(source, R.id.tv_cast_more, "field 'mCastMoreTv'", TextView.class);
        target.mDirectorContentRv = Utils.findOptionalViewAsType(source, R.id.rv_director_content, "field 'mDirectorContentRv'", RecyclerView.class);
        target.mDirectorGp = Utils.findOptionalViewAsType(source, R.id.gp_director, "field 'mDirectorGp'", Group.class);
        target.mLanContentTv = Utils.findOptionalViewAsType(source, R.id.tv_lan_content, "field 'mLanContentTv'", TextView.class);
        target.mLanGp = Utils.findOptionalViewAsType(source, R.id.gp_lan, "field 'mLanGp'", Group.class);
        target.mAwardsCl = Utils.findOptionalViewAsType(source, R.id.cl_awards, "field 'mAwardsCl'", ConstraintLayout.class);
        target.mAwardsRv = Utils.findOptionalViewAsType(source, R.id.rv_awards, "field 'mAwardsRv'", RecyclerView.class);
        target.mAwardsMoreTv = Utils.findOptionalViewAsType(source, R.id.tv_awards_more, "field 'mAwardsMoreTv'", TextView.class);
        target.mMyListRatingGp = Utils.findRequiredViewAsType(source, R.id.gp_mylist_rating_buttons, "field 'mMyListRatingGp'", Group.class);
        target.mRatingIv = Utils.findRequiredViewAsType(source, R.id.iv_rating, "field 'mRatingIv'", ImageView.class);
        target.mShowRb = Utils.findOptionalViewAsType(source, R.id.rb_show, "field 'mShowRb'", CustomerRatingBar.class);
        target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mTitleLayout'", LinearLayout.class);
        target.mMyProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'mMyProgressBar'", MyProgressBar.class);
        target.mMyListContainer = Utils.findOptionalViewAsType(source, R.id.cl_mylist, "field 'mMyListContainer'", ConstraintLayout.class);
        target.mMyListIv = Utils.findOptionalViewAsType(source, R.id.iv_mylist, "field 'mMyListIv'", ImageView.class);
        target.mActiveRbContainer = Utils.findOptionalViewAsType(source, R.id.cl_active_rating, "field 'mActiveRbContainer'", ConstraintLayout.class);
        target.mActiveRatingIv = Utils.findOptionalViewAsType(source, R.id.iv_active_rating, "field 'mActiveRatingIv'", ImageView.class);
        target.mClickRbContainer = Utils.findOptionalViewAsType(source, R.id.cl_click_rb, "field 'mClickRbContainer'", ConstraintLayout.class);
        // The rating bar itself is required even though its container above is optional, so a
        // layout that drops the container must still keep an rb_click view.
        target.mClickRb = Utils.findRequiredViewAsType(source, R.id.rb_click, "field 'mClickRb'", RatingBar.class);
        target.mTypeRv = Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'mTypeRv'", FocusKeepRecyclerView.class);
        target.mMovieTrailerRv = Utils.findOptionalViewAsType(source, R.id.rv_movie_trailer, "field 'mMovieTrailerRv'", RecyclerView.class);
        target.mMovieRecommendRv = Utils.findOptionalViewAsType(source, R.id.rv_movie_recommend, "field 'mMovieRecommendRv'", RecyclerView.class);
        target.mEpisodeRv = Utils.findOptionalViewAsType(source, R.id.rv_episode, "field 'mEpisodeRv'", FocusAutoScrollRecyclerView.class);
        target.mSeriesTrailerRv = Utils.findOptionalViewAsType(source, R.id.rv_series_trailer, "field 'mSeriesTrailerRv'", RecyclerView.class);
        target.mSeriesRecommendRv = Utils.findOptionalViewAsType(source, R.id.rv_series_recommend, "field 'mSeriesRecommendRv'", RecyclerView.class);
        target.mSupportAtmos = Utils.findRequiredView(source, R.id.support_atmos, "field 'mSupportAtmos'");
        target.mSupportDolby = Utils.findRequiredView(source, R.id.support_dolby, "field 'mSupportDolby'");
        target.mReplayConstaint = Utils.findRequiredViewAsType(source, R.id.cl_replay, "field 'mReplayConstaint'", ConstraintLayout.class);
        target.mDeleteContinueWatchConstaint = Utils.findRequiredViewAsType(source, R.id.cl_delete_continue_watch, "field 'mDeleteContinueWatchConstaint'", ConstraintLayout.class);
        target.mIvDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete_continue_watch, "field 'mIvDelete'", ImageView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.continue_watch_progress, "field 'mProgressBar'", ProgressBar.class);
        target.mTvContinueWatchTime = Utils.findRequiredViewAsType(source, R.id.tv_continue_watch, "field 'mTvContinueWatchTime'", TextView.class);
        target.mContinueWatchConstaint = Utils.findRequiredViewAsType(source, R.id.layout_continue_watch, "field 'mContinueWatchConstaint'", ConstraintLayout.class);
        target.mTvRatingTip = Utils.findRequiredViewAsType(source, R.id.tv_rate_tip, "field 'mTvRatingTip'", TextView.class);
        target.mTvAddWatchListTip = Utils.findRequiredViewAsType(source, R.id.tv_add_watch_list_tip, "field 'mTvAddWatchListTip'", TextView.class);
        target.mTvRemoveContinueWatchTip = Utils.findRequiredViewAsType(source, R.id.tv_remove_continue_watch_tip, "field 'mTvRemoveContinueWatchTip'", TextView.class);
        target.mTvReplayTip = Utils.findRequiredViewAsType(source, R.id.tv_replay, "field 'mTvReplayTip'", TextView.class);

        // 添加注释文字相关field
        target.mRatingsInfo1 = Utils.findOptionalViewAsType(source, R.id.tv_ratings_info_body1, "field 'mRatingsInfo1'", TextView.class);
        target.mRatingsInfo2 = Utils.findOptionalViewAsType(source, R.id.tv_ratings_info_body2, "field 'mRatingsInfo2'", TextView.class);
        // The ratings-info group and both text views are optional, so all three stay null in
        // layouts without that block.
        target.mRatingsInfoGroup = Utils.findOptionalViewAsType(source, R.id.group_ratings, "field 'mRatingsInfoGroup'", Group.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Copied into a local so the fields can still be nulled after this.target itself is
        // cleared.
        BaseDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulls each field the constructor assigned, so the activity keeps no references into the
        // released view hierarchy; a field added to the constructor needs a matching line here.
        target.mStaticCover = null;
        target.mScrollCover = null;
        target.mBottomCover = null;
        target.mTitleCl = null;
        target.mDescCl = null;
        target.mMoreInfoCl = null;
        target.mNumberContainer = null;
        target.mCastCl = null;
        target.mCastRv = null;
        target.mCastMoreTv = null;
        target.mDirectorContentRv = null;
        target.mDirectorGp = null;
        target.mLanContentTv = null;
        target.mLanGp = null;
        target.mAwardsCl = null;
        target.mAwardsRv = null;
        target.mAwardsMoreTv = null;
        target.mMyListRatingGp = null;
        target.mRatingIv = null;
        target.mShowRb = null;
        target.mTitleLayout = null;
        target.mMyProgressBar = null;
        target.mMyListContainer = null;
        target.mMyListIv = null;
        target.mActiveRbContainer = null;
        target.mActiveRatingIv = null;
        target.mClickRbContainer = null;
        target.mClickRb = null;
        target.mTypeRv = null;
        target.mMovieTrailerRv = null;
        target.mMovieRecommendRv = null;
        target.mEpisodeRv = null;
        target.mSeriesTrailerRv = null;
        target.mSeriesRecommendRv = null;
        target.mSupportAtmos = null;
        target.mSupportDolby = null;
        target.mReplayConstaint = null;
        target.mDeleteContinueWatchConstaint = null;
        target.mIvDelete = null;
        target.mProgressBar = null;
        target.mTvContinueWatchTime = null;
        target.mContinueWatchConstaint = null;
        target.mTvRatingTip = null;
        target.mTvAddWatchListTip = null;
        target.mTvRemoveContinueWatchTip = null;
        target.mTvReplayTip = null;

        // 清理注释文字相关field
        target.mRatingsInfo1 = null;
        // The optional ratings-info fields are nulled like the rest, whether or not the layout had
        // them.
        target.mRatingsInfo2 = null;
        target.mRatingsInfoGroup = null;
    }
}
