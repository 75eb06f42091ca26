/*
 * Base detail screen for a title on a remote-driven TV interface. Subclasses call the init*List
 * methods to build the type tabs, the episode grid and the horizontal trailer and recommendation
 * rows. They then supply data through bindContentDetail, bindRating, setRatingInfo and the
 * IBaseDetailView callbacks. Which of seriesDetail, videoContent, seriesContent and
 * selectedContent is non-null decides whose ids the watch list, rating, cast, awards and language
 * actions use, and each method checks them in its own fixed order. Custom layout managers send
 * focus from the content rows up to the selected tab. Data and scroll changes ask
 * ImpressionTracker to refresh, which calls back into refresh to report the visible row.
 */
package com.lorvorio.hbo.tv.activity.detail;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.activity.player.PlayerActivity;
import com.lorvorio.hbo.tv.adapter.detail.CastAdapter;
import com.lorvorio.hbo.tv.adapter.detail.DirectorAdapter;
import com.lorvorio.hbo.tv.adapter.detail.EpisodeAdapter;
import com.lorvorio.hbo.tv.adapter.detail.MovieTrailerAdapter;
import com.lorvorio.hbo.tv.adapter.detail.TypeAdapter;
import com.lorvorio.hbo.tv.bean.CharacterCastsBean;
import com.lorvorio.hbo.tv.bean.DetailTypeBean;
import com.lorvorio.hbo.tv.bean.DirectorBean;
import com.lorvorio.hbo.tv.bean.TitleInformationsBean;
import com.lorvorio.hbo.tv.bean.UpdateProgressBean;
import com.lorvorio.hbo.tv.bean.request.RatingCreateReq;
import com.lorvorio.hbo.tv.bean.response.ContentBean;
import com.lorvorio.hbo.tv.bean.response.ListRatingResp;
import com.lorvorio.hbo.tv.bean.response.ProgramInfomationTableBean;
import com.lorvorio.hbo.tv.bean.response.RatingResp;
import com.lorvorio.hbo.tv.bean.response.SeriesDetailResp;
import com.lorvorio.hbo.tv.bean.response.WatchListBean;
import com.lorvorio.hbo.tv.common.BaseActivity;
import com.lorvorio.hbo.tv.analytics.engagement.AddToWatchlistEvent;
import com.lorvorio.hbo.tv.analytics.engagement.PlayFromBeginningEvent;
import com.lorvorio.hbo.tv.analytics.engagement.RemoveFromWatchlistEvent;
import com.lorvorio.hbo.tv.analytics.engagement.TitlePlayEvent;
import com.lorvorio.hbo.tv.dialog.EpisodeInfoDialog;
import com.lorvorio.hbo.tv.presenter.DetailPresenter;
import com.lorvorio.hbo.tv.model.RatingIconHelper;
import com.lorvorio.hbo.tv.model.ImpressionTracker;
import com.lorvorio.hbo.tv.utils.ClickGuard;
import com.lorvorio.hbo.tv.utils.FocusUtils;
import com.lorvorio.hbo.tv.utils.SubscriptionChecker;
import com.lorvorio.hbo.tv.utils.SharedPrefs;
import com.lorvorio.hbo.tv.utils.ViewScaleAnimator;
import com.lorvorio.hbo.tv.utils.DensityUtils;
import com.lorvorio.hbo.tv.view.IBaseDetailView;
import com.lorvorio.hbo.tv.widget.FocusAutoScrollRecyclerView;
import com.lorvorio.hbo.tv.widget.CustomerRatingBar;
import com.lorvorio.hbo.tv.widget.FocusKeepRecyclerView;
import com.lorvorio.hbo.tv.widget.MyGridLayoutManager;
import com.lorvorio.hbo.tv.widget.MyHorizontalManager;
import com.lorvorio.hbo.tv.widget.MyProgressBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * P is the presenter type the subclass works with; the class itself acts as the tab-selection,
 * click, detail-view, episode-click and impression-refresh listener that its adapters and
 * presenter call back into.
 */
public abstract class BaseDetailActivity<P extends DetailPresenter> extends BaseActivity<P> implements TypeAdapter.OnTypeSelectedListener,
        View.OnClickListener, IBaseDetailView, EpisodeAdapter.EpisodeClickListener, ImpressionTracker.Refreshable {

    @BindView(R.id.rv_director_content) @Nullable
          RecyclerView            mDirectorContentRv;
    @BindView(R.id.rv_cast) @Nullable
          RecyclerView            mCastRv;
    @BindView(R.id.rv_awards) @Nullable
          RecyclerView            mAwardsRv;
    @BindView(R.id.tv_lan_content) @Nullable
          TextView                mLanContentTv;
    @BindView(R.id.cl_cast) @Nullable
          ConstraintLayout        mCastCl;
    @BindView(R.id.tv_cast_more) @Nullable
          TextView                mCastMoreTv;
    @BindView(R.id.cl_awards) @Nullable
          ConstraintLayout        mAwardsCl;
    @BindView(R.id.layout_more_info) @Nullable
          ConstraintLayout        mMoreInfoCl;
    @BindView(R.id.tv_awards_more) @Nullable
          TextView                mAwardsMoreTv;
    @BindView(R.id.rv_episode) @Nullable
          FocusAutoScrollRecyclerView  mEpisodeRv;
    @BindView(R.id.cl_number) @Nullable
          ConstraintLayout        mNumberContainer;
    @BindView(R.id.group_ratings) @Nullable
          Group                   mRatingsInfoGroup;
    @BindView(R.id.tv_ratings_info_body1) @Nullable
          TextView                mRatingsInfo1;
    @BindView(R.id.tv_ratings_info_body2) @Nullable
          TextView                mRatingsInfo2;
    @BindView(R.id.iv_mylist) @Nullable
          ImageView               mMyListIv;
    @BindView(R.id.iv_active_rating) @Nullable
          ImageView               mActiveRatingIv;
    @BindView(R.id.cl_mylist) @Nullable
          ConstraintLayout        mMyListContainer;
    @BindView(R.id.cl_active_rating) @Nullable
          ConstraintLayout        mActiveRbContainer;
    @BindView(R.id.gp_director) @Nullable
          Group                   mDirectorGp;
    @BindView(R.id.gp_lan) @Nullable
          Group                   mLanGp;
    @BindView(R.id.rv_series_recommend) @Nullable
          RecyclerView            mSeriesRecommendRv;
    @BindView(R.id.rv_movie_recommend) @Nullable
          RecyclerView            mMovieRecommendRv;
    @BindView(R.id.rv_movie_trailer) @Nullable
          RecyclerView            mMovieTrailerRv;
    @BindView(R.id.rv_series_trailer) @Nullable
          RecyclerView            mSeriesTrailerRv;
    @BindView(R.id.rb_show) @Nullable
          CustomerRatingBar       mShowRb;
    @BindView(R.id.rv_type) FocusKeepRecyclerView mTypeRv;
    @BindView(R.id.gp_mylist_rating_buttons) Group                 mMyListRatingGp;
    @BindView(R.id.iv_delete_continue_watch) ImageView             mIvDelete;
    @BindView(R.id.iv_rating) ImageView             mRatingIv;
    @BindView(R.id.cl_click_rb) @Nullable ConstraintLayout mClickRbContainer;
    @BindView(R.id.rb_click) RatingBar             mClickRb;
    @BindView(R.id.support_dolby) View                  mSupportDolby;
    @BindView(R.id.continue_watch_progress) ProgressBar           mProgressBar;
    @BindView(R.id.pb_progress) MyProgressBar         mMyProgressBar;
    @BindView(R.id.cl_replay) ConstraintLayout      mReplayConstaint;
    @BindView(R.id.cl_delete_continue_watch) ConstraintLayout      mDeleteContinueWatchConstaint;
    @BindView(R.id.layout_continue_watch) ConstraintLayout      mContinueWatchConstaint;
    @BindView(R.id.layout_detail_title) ConstraintLayout      mTitleCl;
    @BindView(R.id.layout_detail_desc) ConstraintLayout      mDescCl;
    @BindView(R.id.support_atmos) View                  mSupportAtmos;
    @BindView(R.id.tv_continue_watch) TextView              mTvContinueWatchTime;
    @BindView(R.id.tv_add_watch_list_tip) TextView       mTvAddWatchListTip;
    @BindView(R.id.tv_replay) TextView       mTvReplayTip;
    @BindView(R.id.tv_remove_continue_watch_tip) TextView       mTvRemoveContinueWatchTip;
    @BindView(R.id.tv_rate_tip) TextView       mTvRatingTip;
    @BindView(R.id.ll_title) LinearLayout   mTitleLayout;
    @BindView(R.id.static_cover) View           mStaticCover;
    @BindView(R.id.view_bottom_cover) @Nullable View mBottomCover;
    @BindView(R.id.scroll_cover) View           mScrollCover;
    /**
     * Main-thread handler; onDestroy clears its queue and sets it to null, so anything posting
     * through it must null-check after destruction.
     */
    Handler handler       = new Handler(Looper.getMainLooper());
    TypeAdapter           typeAdapter;
    MovieTrailerAdapter   trailerAdapter;
    MovieTrailerAdapter   recommendAdapter;
    /**
     * Watch list entry for the shown title as last reported by onWatchListStateLoaded; null means
     * the title is not on the list, which makes toggleWatchList add instead of remove.
     */
    WatchListBean         watchList;
    EpisodeAdapter        episodeAdapter;
    /**
     * Title passed in through the "content" extra, read in initViews.
     */
    ContentBean           content;
    ContentBean           episodeContent;
    ContentBean           videoContent;
    ProgramInfomationTableBean epgContent;
    SeriesDetailResp           seriesDetail;
    ContentBean                seriesContent;
    /**
     * Episode or item last chosen for play; onContentPlay sets it, and the watch list, rating,
     * cast and language code fall back to it.
     */
    ContentBean                selectedContent;
    String                     sessionToken;
    /**
     * Tab entries shown by typeAdapter; subclasses fill it, and removeTrailerType edits it in
     * place before resubmitting it.
     */
    protected List<DetailTypeBean> typeList = new ArrayList<>();
    private   EpisodeInfoDialog    castDialog;
    private   EpisodeInfoDialog    awardsDialog;

    /**
     * Screen Y of the type list captured in initTypeList, reused by showDescSection to put the
     * tabs back where they started.
     */
    private int typeListTop;

    /**
     * Layout manager for the horizontal rows. Pressing up from any item jumps to the selected tab,
     * and pressing down returns the focused view so focus stays on the current item instead of
     * leaving the row.
     */
    private MyHorizontalManager createHorizontalManager() {
        return new MyHorizontalManager(this, LinearLayoutManager.HORIZONTAL, false) {
            @Nullable
            @Override
            public View onInterceptFocusSearch(@NonNull View focused, int direction) {
                if (direction == View.FOCUS_UP) {
                    // If the selected tab is scrolled off-screen its view is null, so focus goes
                    // to the tab RecyclerView itself, which then places it.
                    int position = typeAdapter.getSelectedPosition();
                    View upView = mTypeRv.getLayoutManager().findViewByPosition(position);
                    if (upView == null) {
                        upView = mTypeRv;
                    }
                    return upView;
                } else if (direction == View.FOCUS_DOWN) {
                    return focused;
                }
                return super.onInterceptFocusSearch(focused, direction);
            }
        };
    }

    /**
     * Four-column grid for episodes. Only items in the first row (positions 0 to 3 with span count
     * 4) send focus up to the selected tab; lower rows use normal grid navigation to the row
     * above.
     */
    private MyGridLayoutManager createGridManager() {
        return new MyGridLayoutManager(this, 4) {
            @Nullable
            @Override
            public View onInterceptFocusSearch(@NonNull View focused, int direction) {
                if (direction == View.FOCUS_UP && getPosition(findContainingItemView(focused)) < getSpanCount()) {
                    int position = typeAdapter.getSelectedPosition();
                    View upView = mTypeRv.getLayoutManager().findViewByPosition(position);
                    if (upView == null) {
                        upView = mTypeRv;
                    }
                    return upView;
                }
                return super.onInterceptFocusSearch(focused, direction);
            }
        };
    }

    /**
     * Subclasses supply the layout manager for the type tab row; initTypeList installs it.
     */
    public abstract LinearLayoutManager createLinearLayoutManager();

    /**
     * Sets the down/up targets between the cast and awards "more" buttons from their current
     * visibility, so it must run after bindCharacterCasts and bindAwards. When the other button is
     * hidden, cast's down target points at itself, keeping focus in place, and awards' up target
     * falls back to the tab row.
     */
    private void updateFocusLinks() {
        if (mAwardsCl.getVisibility() == View.VISIBLE && mAwardsMoreTv.getVisibility() == View.VISIBLE) {
            mCastMoreTv.setNextFocusDownId(R.id.tv_awards_more);
        } else {
            mCastMoreTv.setNextFocusDownId(R.id.tv_cast_more);
        }

        if (mCastCl.getVisibility() == View.VISIBLE && mCastMoreTv.getVisibility() == View.VISIBLE) {
            mAwardsMoreTv.setNextFocusUpId(R.id.tv_cast_more);
        } else {
            mAwardsMoreTv.setNextFocusUpId(R.id.rv_type);
        }
    }

    /**
     * Adds or removes the current title from the watch list and sends the matching analytics
     * event. Add uses seriesDetail first, then videoContent, then seriesContent; for series the
     * content id is passed as both the parent and the item id. Removal passes the stored watchList
     * entry. The screen's selected state changes only when the presenter reports back through
     * onWatchListStateLoaded.
     */
    private void toggleWatchList() {
        if (watchList == null) {
            if (seriesDetail != null) {
                presenter.addToWatchList(sessionToken, seriesDetail.getContentId(), seriesDetail.getContentId(), "series");
                new AddToWatchlistEvent(selectedContent, "Series Watch List").send();
            } else if (videoContent != null) {
                presenter.addToWatchList(sessionToken, videoContent.getParentId(), videoContent.getContentId(), videoContent.getContentType());
                new AddToWatchlistEvent(videoContent, "Video Watch List").send();
            } else if (seriesContent != null) {
                presenter.addToWatchList(sessionToken, seriesContent.getTvseriesId(), seriesContent.getTvseriesId(), "series");
                new AddToWatchlistEvent(selectedContent, "Series Watch List").send();
            }
        } else {
            presenter.removeFromWatchList(sessionToken, watchList);
            if (seriesDetail != null) {
                new RemoveFromWatchlistEvent(selectedContent, "Series Watch List").send();
            } else if (videoContent != null) {
                new RemoveFromWatchlistEvent(videoContent, "Video Watch List").send();
            }
        }
    }

    /**
     * Closes the star picker, moves focus back to the rating button, and posts the chosen rating.
     * Nothing is sent when there is no session token or no stars are chosen.
     */
    private void submitRating() {
        if (mClickRbContainer == null || mActiveRbContainer == null) {
            return;
        }
        mClickRbContainer.setVisibility(View.GONE);
        mActiveRbContainer.requestFocus();

        if (!TextUtils.isEmpty(sessionToken) && mClickRb.getRating() > 0) {
            RatingCreateReq req = null;
            // Stored preferences value under a fixed key, cast to String and passed as the
            // request's first argument.
            Object value = SharedPrefs.getValue("HBO_Asia", "");
            if (videoContent != null) {
                // Stars are doubled and truncated to the integer score scale the server uses, e.g.
                // 3.5 stars becomes "7"; the target id is picked from videoContent, then
                // selectedContent, then seriesContent.
                req = new RatingCreateReq((String) value, sessionToken, "0", videoContent.getContentId(),
                        String.valueOf((int) (mClickRb.getRating() * 2)));
            } else if (selectedContent != null) {
                req = new RatingCreateReq((String) value, sessionToken, "0", selectedContent.getContentId(),
                        String.valueOf((int) (mClickRb.getRating() * 2)));
            } else if (seriesContent != null) {
                req = new RatingCreateReq((String) value, sessionToken, "0", seriesContent.getContentId(),
                        String.valueOf((int) (mClickRb.getRating() * 2)));
            }
            presenter.submitRating(req);
        }
    }

    /**
     * Shows or hides the star picker panel. Opening it also marks the rating button as selected
     * and moves focus onto the stars so the remote's left and right keys change the rating at
     * once.
     */
    private void toggleRatingPanel() {
        if (mClickRbContainer == null || mActiveRbContainer == null) {
            return;
        }
        if (mClickRbContainer.getVisibility() == View.VISIBLE) {
            mClickRbContainer.setVisibility(View.GONE);
        } else {
            mActiveRbContainer.setSelected(true);
            mClickRbContainer.setVisibility(View.VISIBLE);
            mClickRbContainer.setSelected(true);
            mClickRb.requestFocus();
        }
    }

    /**
     * Brings the title and description block back and moves the tab row to the Y captured in
     * initTypeList. It swaps the scroll cover for the static one and returns early if already
     * shown, so repeated calls cost nothing.
     */
    protected void showDescSection() {
        if (mDescCl.getVisibility() == View.VISIBLE) {
            return;
        }
        mTypeRv.setTranslationY(typeListTop);
        mTitleCl.setVisibility(View.VISIBLE);
        mDescCl.setVisibility(View.VISIBLE);
        if (mBottomCover != null) {
            mBottomCover.setVisibility(View.VISIBLE);
        }
        mStaticCover.setVisibility(View.VISIBLE);
        mScrollCover.setVisibility(View.GONE);
    }

    /**
     * Removes the first tab whose type equals the trailers string and stops there, so only one
     * match is removed. The loop breaks right after the removal, so the iterator is not advanced
     * after the list changes. The adapter is then refreshed and an impression pass scheduled,
     * since the visible rows may change.
     */
    protected void removeTrailerType() {
        for (DetailTypeBean bean : typeList) {
            if (getString(R.string.trailers_extras).equals(bean.getType())) {
                typeList.remove(bean);
                break;
            }
        }
        typeAdapter.setNewData(typeList);
        ImpressionTracker.scheduleRefresh();
    }

    /**
     * Fills the cast, director and awards sections from the title information, then fixes the
     * focus links between their "more" buttons, which depend on the visibility just set.
     */
    protected void bindContentDetail(ContentBean content) {
        TitleInformationsBean titleInfo = content.getTitleInformation();
        if (titleInfo != null) {
            bindCharacterCasts(titleInfo);
            bindDirectors(titleInfo);
            bindAwards(titleInfo);
            updateFocusLinks();
        } else {
            //如果TitleInformationsBean 为空则不显示“More Info”区域
            mMoreInfoCl.setVisibility(View.GONE);
        }

        ImpressionTracker.scheduleRefresh();
    }

    @Override
    protected void initViews() {
        // Registration must be matched by the unregister in onDestroy; from here until then the
        // @Subscribe methods receive events.
        EventBus.getDefault().register(BaseDetailActivity.this);
        // Session token comes from preferences with an empty-string default; watch list and rating
        // calls rely on it, and submitRating skips the request when it is empty.
        sessionToken = (String) SharedPrefs.getValue("session_token", "");
        Intent intent = getIntent();
        if (intent != null) {
            content = (ContentBean) intent.getSerializableExtra("content");
            epgContent = (ProgramInfomationTableBean) intent.getSerializableExtra("epg_content");
        }

    }

    /**
     * Called by ImpressionTracker to report the row the user can see. Only the first visible row
     * in this order is tracked: recommendations, then episodes, then series trailers, then movie
     * trailers.
     */
    @Override
    public void refresh() {
        // A layout has either the series or the movie recommendation row; the series one is
        // preferred when both are bound.
        RecyclerView visibleRecycler = mSeriesRecommendRv != null ? mSeriesRecommendRv : mMovieRecommendRv;
        if (visibleRecycler != null && visibleRecycler.getVisibility() == View.VISIBLE) {
            ImpressionTracker.trackRecyclerView(visibleRecycler, "Content_Detail_Page",
                    "Something Like This", 0, (adapter, position) -> ((MovieTrailerAdapter) adapter).getData().get(position));
        } else if (mEpisodeRv != null && mEpisodeRv.getVisibility() == View.VISIBLE) {
            ImpressionTracker.trackRecyclerView(mEpisodeRv, "Content_Detail_Page", "Episodes",
                    (adapter, position) -> ((EpisodeAdapter) adapter).getItem(position));
        } else if (mSeriesTrailerRv != null && mSeriesTrailerRv.getVisibility() == View.VISIBLE) {
            ImpressionTracker.trackRecyclerView(mSeriesTrailerRv, "Content_Detail_Page",
                    "Trailers & Extras", 0, (adapter, position) -> ((MovieTrailerAdapter) adapter).getData().get(position));
        } else if (mMovieTrailerRv != null && mMovieTrailerRv.getVisibility() == View.VISIBLE) {
            ImpressionTracker.trackRecyclerView(mMovieTrailerRv, "Content_Detail_Page",
                    "Trailers & Extras", 0, (adapter, position) -> ((MovieTrailerAdapter) adapter).getData().get(position));
        }
    }

    /**
     * Wires focus and key handling for the action buttons. Each focused button is scaled to 1.15
     * and shows its tip text, which is hidden again when focus leaves.
     */
    @Override
    protected void initData() {
        FocusUtils.setFocusScale(mClickRbContainer);
        mMyProgressBar.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                ViewScaleAnimator.scaleView(v, true, 1.15f);
                mMyProgressBar.setFocusColor(true);
            } else {
                ViewScaleAnimator.scaleView(v, false);
                mMyProgressBar.setFocusColor(false);
            }
        });
        mActiveRbContainer.setOnFocusChangeListener((v, hasFocus) -> {
            ViewScaleAnimator.scaleView(v, hasFocus, hasFocus ? 1.15f : 1f);
            mTvRatingTip.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
        });
        mMyListContainer.setOnFocusChangeListener((v, hasFocus) -> {
            ViewScaleAnimator.scaleView(v, hasFocus, hasFocus ? 1.15f : 1f);
            mTvAddWatchListTip.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
        });
        mReplayConstaint.setOnFocusChangeListener((v, hasFocus) -> {
            ViewScaleAnimator.scaleView(v, hasFocus, hasFocus ? 1.15f : 1f);
            mTvReplayTip.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
        });

        // The remove tip text is set on every focus change, both gaining and losing.
        mDeleteContinueWatchConstaint.setOnFocusChangeListener((v, hasFocus) -> {
            ViewScaleAnimator.scaleView(v, hasFocus, hasFocus ? 1.15f : 1f);
            mTvRemoveContinueWatchTip.setText(R.string.remove_from_continue_watch);
            mTvRemoveContinueWatchTip.setVisibility(hasFocus ? View.VISIBLE : View.GONE);

        });

        if (mMyListContainer != null) {
            mMyListContainer.setOnClickListener(this);
        }
        if (mClickRb != null) {
            mClickRb.setOnClickListener(this);
            mClickRb.setOnKeyListener((v, keyCode, event) -> {
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && 1.f == mClickRb.getRating()) {//显示最左边一个star并按左键收起评论栏
                    mClickRbContainer.setVisibility(View.GONE);
                    mActiveRbContainer.requestFocus();
                    return false;
                }
                return false;
            });
        }

        // Right on the picker container sends focus to the stars when they are visible, else to
        // the remove-from-continue-watching button. Returning false lets the event continue to
        // default handling.
        mClickRbContainer.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (mClickRb.getVisibility() == View.VISIBLE) {
                    mClickRb.requestFocus();
                } else {
                    mDeleteContinueWatchConstaint.requestFocus();
                }
                return false;
            }
            return false;
        });
        if (mActiveRbContainer != null) {
            mActiveRbContainer.setOnClickListener(this);
        }
        if (mCastMoreTv != null) {
            mCastMoreTv.setOnClickListener(this);
        }
        if (mAwardsMoreTv != null) {
            mAwardsMoreTv.setOnClickListener(this);
        }

        // Back or Escape on the stars closes the picker and moves focus to the progress bar.
        // Returning true consumes the key, so the activity is not closed.
        if (mClickRb != null) {
            mClickRb.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
                        if (mClickRbContainer != null) {
                            mClickRbContainer.setVisibility(View.GONE);
                        }
                        mMyProgressBar.requestFocus();
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Dispatches clicks by view id. The cast and awards dialogs are created on first use and
     * reused after that.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cl_active_rating:
                toggleRatingPanel();
                break;
            case R.id.rb_click:
                submitRating();
                break;
            case R.id.cl_mylist:
                toggleWatchList();
                break;
            case R.id.tv_cast_more:
                if (castDialog == null) {
                    castDialog = new EpisodeInfoDialog(this);
                }
                castDialog.show();
                if (seriesContent != null) {
                    // The full cast list is shown here, while the page itself shows only the first
                    // three. The source is seriesContent, then videoContent, then selectedContent.
                    castDialog.showCast(seriesContent.getMetadata().getTitleInformation().getCharacterCasts());
                } else if (videoContent != null) {
                    castDialog.showCast(videoContent.getMetadata().getTitleInformation().getCharacterCasts());
                } else if (selectedContent != null) {
                    castDialog.showCast(selectedContent.getMetadata().getTitleInformation().getCharacterCasts());
                }
                break;
            case R.id.tv_awards_more:
                if (awardsDialog == null) {
                    awardsDialog = new EpisodeInfoDialog(this);
                }
                awardsDialog.show();
                if (seriesContent != null) {
                    // The awards list is shown through the same dialog method used for directors,
                    // with the source picked in the same order as for cast.
                    awardsDialog.showDirectors(seriesContent.getMetadata().getTitleInformation().getAwards());
                } else if (videoContent != null) {
                    awardsDialog.showDirectors(videoContent.getMetadata().getTitleInformation().getAwards());
                } else if (selectedContent != null) {
                    awardsDialog.showDirectors(selectedContent.getMetadata().getTitleInformation().getAwards());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Unregisters from EventBus and drops pending handler callbacks before the base teardown, so
     * no event or posted task reaches this activity after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

    /**
     * Receives UpdateProgressBean posts on the main thread while registered; empty here, so it
     * does nothing unless a subclass overrides it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayBackSuccess(UpdateProgressBean bean) {
    }

    /**
     * Sets up the episode grid: its current padding is used as the scroll margin for focus
     * auto-scroll, and item animations are off. Each item gets 5 dp right and 10 dp bottom
     * spacing. The adapter also decides child drawing order, so a focused, scaled-up card can be
     * drawn above its neighbours.
     */
    protected void initEpisodeList() {
        mEpisodeRv.setTopScrollPadding(mEpisodeRv.getPaddingTop());
        mEpisodeRv.setBottomScrollPadding(mEpisodeRv.getPaddingBottom());
        mEpisodeRv.setItemAnimator(null);
        mEpisodeRv.setLayoutManager(createGridManager());
        mEpisodeRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.right = DensityUtils.dp2px(BaseDetailActivity.this, 5);
                outRect.bottom = DensityUtils.dp2px(BaseDetailActivity.this, 10);

            }
        });
        episodeAdapter = new EpisodeAdapter(R.layout.new_item_episode, this);
        episodeAdapter.setHasStableIds(true);
        mEpisodeRv.setAdapter(episodeAdapter);
        mEpisodeRv.setChildDrawingOrderCallback(episodeAdapter);
    }

    /**
     * Sets up the movie recommendations row with 25 dp gaps. When scrolling stops, a new
     * impression pass is scheduled so newly visible items are counted.
     */
    protected void initMovieRecommendList() {
        mMovieRecommendRv.setLayoutManager(createHorizontalManager());
        mMovieRecommendRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.right = DensityUtils.dp2px(BaseDetailActivity.this, 25);
            }
        });
        // recommendAdapter is shared with initSeriesRecommendList; whichever of the two runs last
        // owns the field.
        recommendAdapter = new MovieTrailerAdapter(R.layout.item_movie_trailer);
        recommendAdapter.setTrailersHidden(true);
        recommendAdapter.setOnItemChildClickListener((adapter, view, position) -> onRecommendItemClick(adapter, position));
        mMovieRecommendRv.setAdapter(recommendAdapter);
        mMovieRecommendRv.setChildDrawingOrderCallback(recommendAdapter);
        mMovieRecommendRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ImpressionTracker.scheduleRefresh();
                }
            }
        });
    }

    /**
     * Sets up the movie trailer row. It has no scroll listener, so impressions for it are only
     * refreshed by other triggers.
     */
    protected void initMovieTrailerList() {
        mMovieTrailerRv.setLayoutManager(createHorizontalManager());
        mMovieTrailerRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.right = DensityUtils.dp2px(BaseDetailActivity.this, 25);
            }
        });
        trailerAdapter = new MovieTrailerAdapter(R.layout.item_movie_trailer);
        trailerAdapter.setOnItemChildClickListener((adapter, view, position) -> onRecommendItemClick(adapter, position));
        mMovieTrailerRv.setAdapter(trailerAdapter);
        mMovieTrailerRv.setChildDrawingOrderCallback(trailerAdapter);
    }

    /**
     * Same as the movie recommendation setup but bound to the series row view.
     */
    protected void initSeriesRecommendList() {
        mSeriesRecommendRv.setLayoutManager(createHorizontalManager());
        mSeriesRecommendRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.right = DensityUtils.dp2px(BaseDetailActivity.this, 25);
            }
        });
        recommendAdapter = new MovieTrailerAdapter(R.layout.item_movie_trailer);
        recommendAdapter.setTrailersHidden(true);
        recommendAdapter.setOnItemChildClickListener((adapter, view, position) -> onRecommendItemClick(adapter, position));
        mSeriesRecommendRv.setAdapter(recommendAdapter);
        mSeriesRecommendRv.setChildDrawingOrderCallback(recommendAdapter);
        mSeriesRecommendRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ImpressionTracker.scheduleRefresh();
                }
            }
        });
    }

    /**
     * Series trailers use their own item layout and also assign trailerAdapter, so only one
     * trailer row setup should run per screen.
     */
    protected void initSeriesTrailerList() {
        mSeriesTrailerRv.setLayoutManager(createHorizontalManager());
        mSeriesTrailerRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.right = DensityUtils.dp2px(BaseDetailActivity.this, 25);
            }
        });
        trailerAdapter = new MovieTrailerAdapter(R.layout.item_series_trailer);
        trailerAdapter.setOnItemChildClickListener((adapter, view, position) -> onRecommendItemClick(adapter, position));
        mSeriesTrailerRv.setAdapter(trailerAdapter);
        mSeriesTrailerRv.setChildDrawingOrderCallback(trailerAdapter);
    }

    /**
     * Sets up the tab row with 10 dp gaps and stable ids. This activity is passed to the adapter
     * as its listener.
     */
    protected void initTypeList() {
        mTypeRv.setItemAnimator(null);
        mTypeRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.right = DensityUtils.dp2px(BaseDetailActivity.this, 10);
            }
        });
        mTypeRv.setLayoutManager(createLinearLayoutManager());
        typeAdapter = new TypeAdapter(R.layout.item_type, this, this);
        typeAdapter.setHasStableIds(true);
        mTypeRv.setAdapter(typeAdapter);
        // Records the row's on-screen top for showDescSection; the value is whatever the view
        // reports at the time this runs.
        Rect rect = new Rect();
        mTypeRv.getGlobalVisibleRect(rect);
        typeListTop = rect.top;
    }

    /**
     * Hides the title and description block and shifts the tab row to a fixed 25 px translation.
     * It also swaps the static cover for the scroll cover, and returns early if the block is
     * already hidden.
     */
    protected void hideDescSection() {
        if (mDescCl.getVisibility() == View.GONE) {
            return;
        }
        mTypeRv.setTranslationY(25);
        mTitleCl.setVisibility(View.GONE);
        mDescCl.setVisibility(View.GONE);
        if (mBottomCover != null) {
            mBottomCover.setVisibility(View.GONE);
        }
        mStaticCover.setVisibility(View.GONE);
        mScrollCover.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the director group with one name per row when the list is non-empty, otherwise hides
     * the whole group; a new adapter is created on each call.
     */
    private void bindDirectors(TitleInformationsBean titleInfo) {

        List<DirectorBean> directors = titleInfo.getDirectors();
        if (directors != null && directors.size() > 0) {
            mDirectorGp.setVisibility(View.VISIBLE);
            mDirectorContentRv.setLayoutManager(new LinearLayoutManager(this));
            BaseQuickAdapter<String, BaseViewHolder> adapter = new DirectorAdapter(R.layout.item_info_director);
            mDirectorContentRv.setAdapter(adapter);
            List<String> nameList = new ArrayList<>();
            for (DirectorBean bean : directors) {
                nameList.add(bean.getName());
            }
            adapter.setNewData(nameList);
        } else {
            mDirectorGp.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the user's own rating if they have one, otherwise the average. Scores are on a 0 to 10
     * scale and are halved to stars. Example: user rating 8 gives 4 stars on both bars. With no
     * user rating, a sum of 37 over 5 ratings gives 37 / 5 / 2 = 3.7 stars, zero ratings give 0,
     * and the picker starts at 5 stars.
     */
    protected void bindRating(ListRatingResp resp) {
        if (resp != null) {
            if (mActiveRbContainer != null) {
                mActiveRbContainer.setSelected(resp.getRatingOfUser() > 0);
            }
            //默认显示五颗星
            if (mShowRb == null || mClickRb == null) {
                return;
            }
            int ratingCount = resp.getTotal();
            // The sum is truncated to int before averaging.
            int ratingSum = (int) resp.getRatingSum();
            float ratingOfUser = resp.getRatingOfUser();
            if (ratingOfUser != 0) {
                mShowRb.setStar(ratingOfUser / 2);
                mClickRb.setRating(ratingOfUser / 2);
                mActiveRatingIv.setSelected(true);
            } else {
                if (ratingCount != 0) {
                    mShowRb.setStar(ratingSum * 1f / ratingCount / 2);
                } else {
                    mShowRb.setStar(0f);
                }
                mClickRb.setRating(5f);
            }
        }
    }

    /**
     * Opens the detail screen class that the clicked item names, passing the item as "content",
     * which that screen's initViews reads back.
     */
    private void onRecommendItemClick(BaseQuickAdapter adapter, int position) {
        ContentBean clickedContent = (ContentBean) adapter.getData().get(position);
        Intent i = new Intent(this, clickedContent.getDetailActivity());
        i.putExtra("content", clickedContent);
        startActivity(i);
    }

    /**
     * Splits the title across up to three views so each line stays within 450 dp. Words are added
     * to a line, each with a trailing space, until the width passes 450; then the last word and
     * its space are cut off. The text after the first line starts one character past it, skipping
     * the separating space. If that remainder also passes 450 dp, the same split gives a second
     * line, and what is left goes into the wrap-style third view.
     */
    protected void setWrappedTitle(String title) {
        mTitleLayout.removeAllViews();
        TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.layout_fix_title, mTitleLayout, false);
        // Widths are measured with the title view's own paint and converted from px to dp, so the
        // 450 limit is in dp.
        int lineWidth = DensityUtils.px2dp(this, StaticLayout.getDesiredWidth(title, textView.getPaint()));
        if (lineWidth <= 450) {//显示一行的情况
            textView.setText(title);
            mTitleLayout.addView(textView);
        } else {//显示2-3行
            if (title.contains(" ")) {
                String[] titleSplit = title.split(" ");
                String firstLine = "";
                for (int i = 0; i < titleSplit.length; i++) {
                    firstLine = firstLine + titleSplit[i] + " ";
                    lineWidth = DensityUtils.px2dp(this, StaticLayout.getDesiredWidth(firstLine, textView.getPaint()));
                    if (lineWidth > 450) {
                        firstLine = firstLine.substring(0, firstLine.toCharArray().length - titleSplit[i].toCharArray().length - 1);
                        break;
                    }
                }
                textView.setText(firstLine.trim());
                mTitleLayout.addView(textView);
                TextView secondLineView = (TextView) LayoutInflater.from(this).inflate(R.layout.layout_fix_title, mTitleLayout, false);
                String afterFirstLine = title.substring(firstLine.trim().toCharArray().length + 1);
                lineWidth = DensityUtils.px2dp(this, StaticLayout.getDesiredWidth(afterFirstLine, textView.getPaint()));
                if (lineWidth > 450) {//第三行的
                    TextView wrapTextView = (TextView) LayoutInflater.from(this).inflate(R.layout.layout_wrap_title, mTitleLayout, false);
                    if (title.contains(" ")) {
                        String[] afterFirstLineWords = afterFirstLine.split(" ");
                        String secondLine = "";
                        for (int i = 0; i < afterFirstLineWords.length; i++) {
                            secondLine = secondLine + afterFirstLineWords[i] + " ";
                            lineWidth = DensityUtils.px2dp(this, StaticLayout.getDesiredWidth(secondLine, textView.getPaint()));
                            if (lineWidth > 450) {
                                secondLine = secondLine.substring(0, secondLine.toCharArray().length - afterFirstLineWords[i].toCharArray().length - 1);
                                break;
                            }
                        }
                        secondLineView.setText(secondLine.trim());
                        mTitleLayout.addView(secondLineView);
                        // The third line is the remainder with the second line's text removed by
                        // replace, which removes every occurrence of it, not only the leading one.
                        wrapTextView.setText(afterFirstLine.replace(secondLine.trim(), "").trim());
                        mTitleLayout.addView(wrapTextView);
                    }
                } else {//只有两行的情况
                    secondLineView.setText(afterFirstLine);
                    mTitleLayout.addView(secondLineView);
                }
            }
        }
    }

    /**
     * Shows at most three cast members in a three-column grid. With 5 entries, the first 3 are
     * shown and the "more" button appears so the dialog can show all 5. With 3 or fewer, all are
     * shown and "more" is hidden.
     */
    private void bindCharacterCasts(TitleInformationsBean titleInfo) {
        List<CharacterCastsBean> casts = titleInfo.getCharacterCasts();
        if (casts != null && casts.size() > 0) {
            mCastCl.setVisibility(View.VISIBLE);
            mCastRv.setLayoutManager(new GridLayoutManager(this, 3));
            BaseQuickAdapter<CharacterCastsBean, BaseViewHolder> adapter = new CastAdapter(R.layout.item_episode_cast);
            mCastRv.setAdapter(adapter);
            List<CharacterCastsBean> castList = new ArrayList<>();
            if (casts.size() > 3) {
                mCastMoreTv.setVisibility(View.VISIBLE);
                for (int i = 0; i < 3; i++) {
                    castList.add(casts.get(i));
                }
            } else {
                mCastMoreTv.setVisibility(View.GONE);
                castList.addAll(casts);
            }
            adapter.setNewData(castList);
        } else {
            mCastCl.setVisibility(View.GONE);
        }
    }

    /**
     * Starts playback unless the click is debounced or content is null. Promo items skip the
     * subscription check and play as a trailer. For other types, the out-of-subscription popup
     * takes over when it is shown. Otherwise movies ("production") and episodes start the player
     * for result with request code 10001; any other type starts nothing.
     */
    protected void playVideo(ContentBean content, boolean fromBeginning) {
        if (!ClickGuard.isClickAllowed() || content == null) {
            return;
        }
        String type = content.getContentType();
        if ("promo".equals(type)) {
            new TitlePlayEvent(content, "Trailer & Extras").send();
            startActivity(PlayerActivity.createMovieIntent(this, content, false));
        } else if (SubscriptionChecker.showOutOfSubscriptionPopup(getSupportFragmentManager())) {
        } else {
            if (fromBeginning) {
                new PlayFromBeginningEvent(content).send();
            }
            if ("production".equals(type)) {//播放movie
                new TitlePlayEvent(content, "Video Play").send();
                startActivityForResult(PlayerActivity.createMovieIntent(this, content, fromBeginning), 10001);
            } else if ("episode".equals(type)) {
                new TitlePlayEvent(content, "Series Play").send();
                startActivityForResult(PlayerActivity.createSeriesIntent(this, type, content.getContentId(), fromBeginning), 10001);
            }
        }
    }

    /**
     * The rating icon is set even when the info group is absent; an empty code hides the text
     * group.
     */
    protected void setRatingInfo(String ratingCode, String ratingDetail) {
        RatingIconHelper.setRatingIcon(mRatingIv, ratingCode);
        if (mRatingsInfoGroup == null) return;
        if (TextUtils.isEmpty(ratingCode)) {
            mRatingsInfoGroup.setVisibility(View.GONE);
        } else {
            mRatingsInfoGroup.setVisibility(View.VISIBLE);
            mRatingsInfo1.setText(ratingCode);
            mRatingsInfo2.setText(ratingDetail);
        }
    }

    /**
     * Opens the episode detail screen for result (request 10002) with the series title from
     * seriesDetail, or else the episode title of episodeContent.
     */
    @Override
    public void onContentInfo(ContentBean content) {
        //跳转到EpisodeDetail页面
        Intent intent = new Intent(this, EpisodeDetailActivity.class);
        intent.putExtra("content", content);
        if (seriesDetail != null) {
            intent.putExtra("series_title", seriesDetail.getSeriesTitle());
        } else if (episodeContent != null) {
            intent.putExtra("series_title", episodeContent.getEpisodeTitle());
        }
        startActivityForResult(intent, 10002);
    }

    /**
     * Records the item as selectedContent, sends a play event labelled as a movie or series play,
     * and starts the player for result with request code 10001. This always uses the series
     * intent, whatever the type. Nothing happens when the click is debounced or the subscription
     * popup is shown.
     */
    @Override
    public void onContentPlay(ContentBean content) {
        if (ClickGuard.isClickAllowed()) {
            if (SubscriptionChecker.showOutOfSubscriptionPopup(getSupportFragmentManager())) {

            } else {
                if (content != null) {
                    selectedContent = content;
                    String type = content.getContentType();
                    if ("production".equals(type)) {//播放movie
                        new TitlePlayEvent(content, "Video Play").send();
                    } else {
                        new TitlePlayEvent(content, "Series Play").send();
                    }
                    startActivityForResult(PlayerActivity.createSeriesIntent(this, content.getContentType(), content.getContentId(), false), 10001);
                }
            }
        }
    }

    /**
     * Stores the presenter's result for toggleWatchList and shows the watch list and rating
     * buttons. A non-null entry marks the button as selected and switches its tip to the "added"
     * text.
     */
    @Override
    public void onWatchListStateLoaded(WatchListBean watchListBean) {
        mMyListRatingGp.setVisibility(View.VISIBLE);
        watchList = watchListBean;
        if (mMyListIv == null || mMyListContainer == null) {
            return;
        }
        mMyListIv.setSelected(watchListBean != null);
        mMyListContainer.setSelected(watchListBean != null);
        mTvAddWatchListTip.setText(watchListBean != null ? R.string.added_to_my_list : R.string.add_to_my_list);
    }

    /**
     * Called after a rating is accepted: marks the rating icon active and shows the returned 0 to
     * 10 score as stars, e.g. 7 becomes 3.5 on both bars.
     */
    @Override
    public void showRating(RatingResp result) {
        if (mActiveRbContainer != null) {
            mActiveRatingIv.setSelected(true);
        }
        if (result != null && mShowRb != null) {

            mClickRb.setRating(result.getRating() / 2f);
            mShowRb.setStar(result.getRating() / 2f);
        }
    }

    /**
     * Same rule as cast: at most three awards are shown inline, and "more" is visible only when
     * there are more than three.
     */
    private void bindAwards(TitleInformationsBean titleInfo) {
        List<String> awards = titleInfo.getAwards();
        if (awards != null && awards.size() > 0) {
            mAwardsCl.setVisibility(View.VISIBLE);
            mAwardsRv.setLayoutManager(new LinearLayoutManager(this));
            BaseQuickAdapter<String, BaseViewHolder> adapter = new DirectorAdapter(R.layout.item_info_director);
            mAwardsRv.setAdapter(adapter);
            List<String> awardList = new ArrayList<>();
            if (awards.size() > 3) {
                mAwardsMoreTv.setVisibility(View.VISIBLE);
                for (int i = 0; i < 3; i++) {
                    awardList.add(awards.get(i));
                }
            } else {
                awardList.addAll(awards);
                mAwardsMoreTv.setVisibility(View.GONE);
            }
            adapter.setNewData(awardList);
        } else {
            mAwardsCl.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the language code from seriesContent, then videoContent, then selectedContent, leaving
     * it empty if none is set, and lets the presenter map it to a display label using the audio
     * info map.
     */
    @Override
    public void setLanguageInfo(HashMap<String, String> audioInfoMap) {
        String lang = "";
        if (seriesContent != null) {
            lang = seriesContent.getLang();
        } else if (videoContent != null) {
            lang = videoContent.getLang();
        } else if (selectedContent != null) {
            lang = selectedContent.getLang();
        }
        String showLanguage = presenter.getAudioLabel(lang, audioInfoMap);
        mLanContentTv.setText(showLanguage);
    }

}
