/*
 * Shows a season row above a horizontal episode list and reports which episode the user picks.
 * Data arrives through updateData, which may run before the views exist; in that case onViewReady
 * applies the stored data, and later calls update the adapters directly. Clicking a season asks
 * seasonTextListener to load that season, and the resulting updateData call refills the episode
 * list. Clicking an episode calls the static selectCallback with the list that episode belongs to
 * and then dismisses the dialog. Scroll stops, resume and data changes each schedule an impression
 * refresh, and trackEpisodeExposure registers the episode list with ImpressionTracker.
 */
package com.lorvorio.hbo.tv.dialog;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.adapter.SeriesSeasonTextAdapter;
import com.lorvorio.hbo.tv.adapter.detail.MovieTrailerAdapter;
import com.lorvorio.hbo.tv.bean.response.ContentBean;
import com.lorvorio.hbo.tv.bean.response.SeriesDetailResp;
import com.lorvorio.hbo.tv.callback.SeriesEpisodeListener;
import com.lorvorio.hbo.tv.common.BaseDialogFragment;
import com.lorvorio.hbo.tv.common.BasePresenter;
import com.lorvorio.hbo.tv.model.ImpressionTracker;
import com.lorvorio.hbo.tv.utils.DensityUtils;
import com.lorvorio.hbo.tv.widget.FocusKeepRecyclerView;

import java.util.List;

public class SeriesSelectorDialogFragment extends BaseDialogFragment implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * This is static, so every instance shares it, and the latest newInstance call replaces it for
     * all of them.
     */
    private static SeriesEpisodeListener selectCallback;
    @BindView(R.id.rv_season_text)
    FocusKeepRecyclerView mRvSeasonText;
    @BindView(R.id.rv_episode)
    FocusKeepRecyclerView mRvEpisode;
    private SeriesSeasonTextAdapter seasonTextAdapter;
    private MovieTrailerAdapter episodeAdapter;
    private SeriesSeasonTextAdapter.SeasonSelectListener seasonTextListener;
    private SeriesDetailResp seriesDetail;
    private List<String> seasonNames;
    private String selectedSeason;
    /**
     * Holds the episodes of the season that contains currentEpisode; otherEpisodes holds a season
     * list that does not contain it.
     */
    private List<ContentBean> episodes;
    private ContentBean currentEpisode;
    private List<ContentBean> otherEpisodes;
    /**
     * True when the last list passed to updateData contained currentEpisode; it decides which list
     * an episode click reports.
     */
    private boolean inCurrentEpisodes;

    /**
     * Called from onViewInflated; until it has run, updateData only stores its data and does not
     * touch the adapters.
     */
    private void setupRecyclerViews() {
        seasonTextAdapter = new SeriesSeasonTextAdapter();
        seasonTextAdapter.setHasStableIds(true);
        mRvSeasonText.setCanFocusOutHorizontal(false);
        mRvSeasonText.setAdapter(seasonTextAdapter);
        mRvSeasonText.clearFocus();

        episodeAdapter = new MovieTrailerAdapter(R.layout.item_movie_trailer);
        episodeAdapter.setHasStableIds(true);
        episodeAdapter.setOnItemChildClickListener(this);
        mRvEpisode.setCanFocusOutHorizontal(false);
        mRvEpisode.setAdapter(episodeAdapter);
        // The adapter also supplies the child drawing order, so it decides which episode card is
        // drawn last and therefore on top.
        mRvEpisode.setChildDrawingOrderCallback(episodeAdapter);
        mRvEpisode.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.right = DensityUtils.dpToPx(context, 25.0F);
                outRect.bottom = DensityUtils.dpToPx(context, 10.0F);
            }
        });

        mRvSeasonText.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            @Nullable
            @Override
            public View onInterceptFocusSearch(@NonNull View focused, int direction) {
                return super.onInterceptFocusSearch(focused, direction);
            }
        });
        // Keeps focus inside the episode row and sends "up" to the selected season
        mRvEpisode.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            @Nullable
            @Override
            public View onInterceptFocusSearch(@NonNull View focused, int direction) {
                // Only focus that sits inside an episode item is steered here; otherwise the
                // default search runs.
                View itemView = findContainingItemView(focused);
                if (itemView != null) {
                    int pos = getPosition(itemView);
                    int finalPos = pos;
                    int itemCount = getItemCount();
                    int lastVisibleItem = findLastVisibleItemPosition();
                    // Left and right compute the neighbouring position that focus should move to,
                    // while up and down return at once.
                    if (direction == View.FOCUS_LEFT) {
                        finalPos = pos - 1;
                    } else if (direction == View.FOCUS_RIGHT) {
                        finalPos = pos + 1;
                    } else if (direction == View.FOCUS_UP) {
                        // Up goes to the season that is currently selected, or to the season row
                        // itself when that item is not laid out.
                        int selectSeason = seasonTextAdapter.getSelectedPosition();
                        View selectSeasonView = mRvSeasonText.getLayoutManager().findViewByPosition(selectSeason);
                        return selectSeasonView == null ? mRvSeasonText : selectSeasonView;
                    } else if (direction == View.FOCUS_DOWN) {
                        // There is nothing below this list, so pressing down keeps focus where it
                        // is.
                        return focused;
                    }
                    // A target outside the list keeps focus on the current item. With 5 episodes,
                    // right from position 4 gives 5, which is not below 5, so focus stays; left
                    // from 0 gives -1 and also stays.
                    if (finalPos < 0 || finalPos >= itemCount) {
                        return focused;
                    }

                    // Scrolling first lays out the next item so the default search below can find
                    // it. For example, if the last visible position is 3 and the user presses
                    // right on 3, the list scrolls to 4.
                    if (finalPos > lastVisibleItem) {
                        scrollToPosition(finalPos);
                    }
                }

                return super.onInterceptFocusSearch(focused, direction);
            }
        });
        mRvEpisode.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Impressions are refreshed only once scrolling has stopped.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ImpressionTracker.scheduleRefresh();
                }
            }
        });
    }

    public void trackEpisodeExposure() {
        // Gives the tracker a way to read the ContentBean at any position from the episode
        // adapter's data list.
        ImpressionTracker.trackRecyclerView(mRvEpisode, "Player_View",
                "Episode List", 0, new ImpressionTracker.ContentAccessor() {
                    @Override
                    public ContentBean getContentAt(RecyclerView.Adapter adapter, int position) {
                        return ((MovieTrailerAdapter)adapter).getData().get(position);
                    }
                });
    }

    @Override
    protected void onViewReady() {
        // currentEpisode is set only by updateData, so this branch applies data that was stored
        // before the view was ready.
        if (currentEpisode != null) {
            // Season labels are matched as "S" plus the season number, so season 2 looks for "S2";
            // indexOf returns -1 when no label matches.
            seasonTextAdapter.setSeasonsWithPosition(seasonNames, seasonNames.indexOf("S" + currentEpisode.getSeasonNumber()));
            episodeAdapter.setNewData(episodes);
            // The selection runs 50 ms after setNewData. If the current episode is not in the
            // list, focus goes to the list instead.
            mRvEpisode.postDelayed(() -> {
                int selectIndex = episodes.indexOf(currentEpisode);
                if (selectIndex > -1) {
                    mRvEpisode.scrollToPosition(selectIndex);
                    episodeAdapter.setSelectedPosition(selectIndex);
                } else {
                    mRvEpisode.requestFocus();
                }
                // In this branch, both rows become visible only after the selection step.
                mRvSeasonText.setVisibility(View.VISIBLE);
                mRvEpisode.setVisibility(View.VISIBLE);
            }, 50L);
        } else {
            mRvSeasonText.setVisibility(View.VISIBLE);
            mRvEpisode.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's current data, which is the list last passed to
        // updateData.
        ContentBean episodeBean = (ContentBean) adapter.getData().get(position);
        // The reported list is the one the clicked episode came from: the current season's list or
        // the other season's list.
        if (inCurrentEpisodes) {
            selectCallback.onSeriesEpisodeSelected(seriesDetail, episodes, episodeBean, position);
        } else {
            selectCallback.onSeriesEpisodeSelected(seriesDetail, otherEpisodes, episodeBean, position);
        }
        dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        ImpressionTracker.scheduleRefresh();
    }

    @Override
    protected void initViews() {
        seasonTextAdapter.setOnSeasonTextItemClickListener(season -> {
            // updateData turns this loading state off again.
            setLoading(true);
            if (seasonTextListener != null)
                seasonTextListener.onSeasonSelected(season);
            if (mRvEpisode != null) {
                // The episode list scrolls back to its start for the season being loaded.
                mRvEpisode.smoothScrollToPosition(0);
            }
        });
    }

    /**
     * The season listener is kept on this instance, while the episode callback goes into the
     * static field.
     */
    public static SeriesSelectorDialogFragment newInstance(SeriesSeasonTextAdapter.SeasonSelectListener listener, SeriesEpisodeListener selectCallback) {
        SeriesSelectorDialogFragment fragment = new SeriesSelectorDialogFragment();
        fragment.seasonTextListener = listener;
        SeriesSelectorDialogFragment.selectCallback = selectCallback;
        return fragment;
    }

    @Override
    protected void onViewInflated(View view) {
        setupRecyclerViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_series_selector;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    public void updateData(SeriesDetailResp series_detail, List<String> seasonNames, String selectedSeason, List<ContentBean> episodes, ContentBean currentEpisode) {
        setLoading(false);
        this.seriesDetail = series_detail;
        this.seasonNames = seasonNames;
        this.selectedSeason = selectedSeason;
        // contains uses equals, so the current episode must compare equal to an element of the new
        // list.
        inCurrentEpisodes = episodes.contains(currentEpisode);
        this.currentEpisode = currentEpisode;
        // A list without the current episode goes to otherEpisodes, which leaves episodes holding
        // the current season's list.
        if (inCurrentEpisodes) {
            this.episodes = episodes;
        } else {
            otherEpisodes = episodes;
        }
        // Before setupRecyclerViews has run, the data is only stored here, and onViewReady applies
        // it later.
        if (seasonTextAdapter == null || episodeAdapter == null) return;
        seasonTextAdapter.setSeasons(seasonNames, selectedSeason);
        episodeAdapter.setNewData(episodes);
        ImpressionTracker.scheduleRefresh();
    }
}
