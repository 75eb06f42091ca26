/*
 * Shows the detail screen for a single trailer. initViews starts a Firebase performance trace and
 * asks the presenter to load the passed-in content. The presenter answers through showContent,
 * which fills the header and picks a related list. A single parent item gets the movie list, and
 * several parents get the episode list, each with a matching entry in the type list. showContent
 * also stops the trace. State inherited from BaseDetailActivity ties the steps together: content,
 * sessionToken, episodeContent, the adapters, the handler and mMyProgressBar. The root layout
 * stays hidden from initComponents until content arrives.
 */
package com.lorvorio.hbo.tv.activity.detail;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.adapter.detail.TypeAdapter;
import com.lorvorio.hbo.tv.analytics.engagement.BackEvent;
import com.lorvorio.hbo.tv.bean.DetailTypeBean;
import com.lorvorio.hbo.tv.bean.PlayBackBean;
import com.lorvorio.hbo.tv.bean.response.ContentBean;
import com.lorvorio.hbo.tv.bean.response.ListRatingResp;
import com.lorvorio.hbo.tv.bean.response.TrailersAndRecResp;
import com.lorvorio.hbo.tv.model.ImpressionTracker;
import com.lorvorio.hbo.tv.presenter.TrailerPresenter;
import com.lorvorio.hbo.tv.utils.DateTimeUtils;
import com.lorvorio.hbo.tv.utils.GlideUtils;
import com.lorvorio.hbo.tv.view.ITrailerView;
import com.lorvorio.hbo.tv.widget.CustomerRatingBar;

import java.util.List;

/**
 * @Describe 预告片详情页
 */
public class TrailerDetailActivity extends BaseDetailActivity<TrailerPresenter> implements
        ITrailerView, TypeAdapter.OnTypeSelectedListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.cl_root)
    ConstraintLayout mRootCl;
    @BindView(R.id.iv_thumb)
    ImageView mThumbIv;
    @BindView(R.id.gp_year_rating)
    Group mYearRatingGp;
    @BindView(R.id.tv_year)
    TextView mYearTv;
    @BindView(R.id.tv_lan)
    TextView mLanTv;
    @BindView(R.id.tv_duration)
    TextView mDurationTv;
    @BindView(R.id.rb_show)
    CustomerRatingBar mShowRb;
    @BindView(R.id.tv_desc)
    TextView mDescTv;
    @BindView(R.id.tv_play)
    TextView mPlayTv;
    /**
     * Cover shown only when the loaded content has no parent items; it replaces both lists and the
     * static cover.
     */
    @BindView(R.id.promo_cover)
    View mPromoCover;

    /**
     * Trace that runs from view setup until the first showContent call, which stops it and sets it
     * back to null.
     */
    private Trace pageTrace;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trailers;
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Starts a trace only when none is running, so a repeated call does not replace a trace
        // that was never stopped.
        if (pageTrace == null) {
            pageTrace = FirebasePerformance.startTrace("Trailer_Page");
        }

        // Without content nothing is requested, so showContent is never called here and the root
        // layout hidden in initComponents stays hidden.
        if (content != null) {
            presenter.loadContent(sessionToken, content, false);
        }
    }

    @Override
    protected void initData() {
        super.initData();

        // episodeContent is read when the click happens, not when the listener is set, so clicks
        // after showContent play the loaded trailer.
        mMyProgressBar.setOnClickListener(v -> playVideo(episodeContent, false));
    }

    @Override
    public void onBackPressed() {
        // The back event is only sent once showContent has stored the loaded content.
        if (episodeContent != null) {
            new BackEvent("Trailer", "Trailer", episodeContent).send();
        }

        super.onBackPressed();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast assumes the clicked adapter holds ContentBean items. The item itself decides
        // which detail activity opens, and it is passed on under the same "content" extra key.
        ContentBean recContent = (ContentBean) adapter.getData().get(position);
        Intent intent = new Intent(this, recContent.getDetailActivity());
        intent.putExtra("content", recContent);
        startActivity(intent);
    }

    /**
     * Hides the root until showContent runs, and hides the rating, continue-watching, replay and
     * delete controls that this screen never shows again.
     */
    @Override
    protected void initComponents() {
        mRootCl.setVisibility(View.GONE);
        mRatingIv.setVisibility(View.GONE);
        mShowRb.setVisibility(View.GONE);
        mYearRatingGp.setVisibility(View.GONE);
        mContinueWatchConstaint.setVisibility(View.GONE);
        mReplayConstaint.setVisibility(View.GONE);
        mDeleteContinueWatchConstaint.setVisibility(View.GONE);
        initTypeList();
    }

    @Override
    protected TrailerPresenter createPresenter() {
        return new TrailerPresenter(this, this);
    }

    @Override
    public LinearLayoutManager createLinearLayoutManager() {
        // Horizontal layout whose focus search is overridden. Left and right return the focused
        // view, so focus stays put. Up shows the description and moves to the play progress bar.
        // Down goes to the movie trailer list if its adapter exists, otherwise to the episode
        // list, otherwise stays put.
        return new LinearLayoutManager(TrailerDetailActivity.this, LinearLayoutManager.HORIZONTAL, false) {
            @Nullable
            @Override
            public View onInterceptFocusSearch(@NonNull View focused, int direction) {
                View nextView = focused;

                switch (direction) {
                    // 左右方向保持当前焦点
                    case View.FOCUS_LEFT:
                    case View.FOCUS_RIGHT:
                        break;

                    case View.FOCUS_UP:
                        showDescSection();
                        nextView = mMyProgressBar;
                        break;

                    case View.FOCUS_DOWN:
                        // The trailer adapter is checked first; a single showContent call sets up
                        // only one of the two adapters.
                        if (trailerAdapter != null) {
                            nextView = mMovieTrailerRv;
                        } else if (episodeAdapter != null) {
                            nextView = mEpisodeRv;
                        }
                        break;

                    default:
                        nextView = super.onInterceptFocusSearch(focused, direction);
                        break;
                }

                return nextView;
            }
        };
    }

    /**
     * Selecting a type collapses the description and redraws the trailer list if it exists.
     */
    @Override
    public void onTypeSelected(int position) {
        hideDescSection();
        if (trailerAdapter != null) {
            trailerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onContinueWatchRemoved() {

    }

    /**
     * Loading is cleared even when content is null; in that case only the trace is stopped.
     */
    @Override
    public void showContent(ContentBean content, boolean fromFetchedPlayBack) {
        setLoading(false);

        if (content != null) {
            mRootCl.setVisibility(View.VISIBLE);
            mPlayTv.setText(R.string.play);
            // Focus is requested 50 ms later rather than directly, so it runs after this method
            // has made the root layout visible.
            handler.postDelayed(() -> mMyProgressBar.requestFocus(), 50);

            // Stored for the play click listener and the back event.
            episodeContent = content;

            GlideUtils.loadImageListWithPlaceholder(mThumbIv, R.drawable.shape_black_bg, episodeContent.getLargeImages(), new CenterCrop());

            setWrappedTitle(episodeContent.getEpisodeTitle());

            mYearTv.setText(episodeContent.getYear());
            mLanTv.setText(episodeContent.getLang());
            mDurationTv.setText(DateTimeUtils.formatHmDuration(episodeContent.getDuration(), this));
            mDescTv.setText(episodeContent.getEpisodeDesc());

            DetailTypeBean detailTypeBean;

            // 根据关联影片数量判断使用 Movie 列表还是 Episode 列表
            List<ContentBean> parents = content.getParentData();
            // Parent count picks the layout. With 1 parent, the movie list plus a "Movie" type
            // with the movie icon is shown. With 3 parents, the episode list plus a type named
            // after the season is shown. With null or empty parents, no list and no type is added,
            // and the promo cover shows.
            if (parents != null && parents.size() > 0) {
                if (parents.size() == 1) {
                    mMovieTrailerRv.setVisibility(View.VISIBLE);
                    mEpisodeRv.setVisibility(View.GONE);
                    initMovieTrailerList();

                    trailerAdapter.setNewData(parents);
                    detailTypeBean = new DetailTypeBean(getString(R.string.movie), R.mipmap.trailer_movie);
                } else {
                    mMovieTrailerRv.setVisibility(View.GONE);
                    mEpisodeRv.setVisibility(View.VISIBLE);
                    initEpisodeList();

                    episodeAdapter.setNewData(parents);
                    detailTypeBean = new DetailTypeBean(content.getTvseasonName(), R.mipmap.trailer_series);
                }

                // typeList is appended to, not cleared, so each showContent call adds one more
                // entry.
                typeList.add(detailTypeBean);
                typeAdapter.setNewData(typeList);
            } else {
                mMovieTrailerRv.setVisibility(View.GONE);
                mEpisodeRv.setVisibility(View.GONE);
                mStaticCover.setVisibility(View.GONE);
                mPromoCover.setVisibility(View.VISIBLE);
            }

            ImpressionTracker.scheduleRefresh();
        }

        // The trace is stopped on the first call even if content was null, and set to null so
        // later calls do not stop it again.
        if (pageTrace != null) {
            pageTrace.stop();
            pageTrace = null;
        }
    }

    /**
     * This screen ignores the rating, trailer, recommendation and playback callbacks.
     */
    @Override
    public void onRatingLoaded(ListRatingResp listRatingResp) {

    }

    @Override
    public void onTrailersLoaded(TrailersAndRecResp trailersAndRecResp) {

    }

    @Override
    public void onRecommendLoaded(TrailersAndRecResp trailersAndRecResp) {

    }

    @Override
    public void onPlayBackLoaded(PlayBackBean playBackBean) {

    }
}
