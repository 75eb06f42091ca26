/*
 * Shows the user's watch list as a four-column grid, or a horizontal row of recommendations when
 * the list is empty. onResume asks the presenter for the list using the session token read in
 * initData. onWatchListLoaded then picks which container is visible; an empty result also requests
 * channels, which arrive in onRecommendLoaded. The Edit label switches the grid adapter into edit
 * mode, where a click opens WatchListDialog, and onConfirm sends the item to the presenter.
 * Scroll-idle, resume, unhide and load events each schedule an impression refresh, and refresh
 * tracks whichever list is currently visible.
 */
package com.lorvorio.hbo.tv.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.adapter.MyListAdapter;
import com.lorvorio.hbo.tv.adapter.home.HomeNormalContentAdapter;
import com.lorvorio.hbo.tv.analytics.engagement.ClickPairEvent;
import com.lorvorio.hbo.tv.analytics.engagement.MyListClickEvent;
import com.lorvorio.hbo.tv.analytics.engagement.ExploreEvent;
import com.lorvorio.hbo.tv.analytics.engagement.RemoveFromWatchlistEvent;
import com.lorvorio.hbo.tv.analytics2.GenreEvent;
import com.lorvorio.hbo.tv.bean.response.ContentBean;
import com.lorvorio.hbo.tv.bean.response.WatchListBean;
import com.lorvorio.hbo.tv.bean.response.WatchListsResp;
import com.lorvorio.hbo.tv.callback.ContentItemListener;
import com.lorvorio.hbo.tv.common.BaseFragment;
import com.lorvorio.hbo.tv.common.BaseView;
import com.lorvorio.hbo.tv.dialog.WatchListDialog;
import com.lorvorio.hbo.tv.model.ImpressionTracker;
import com.lorvorio.hbo.tv.presenter.WatchListPresenter;
import com.lorvorio.hbo.tv.utils.DensityUtils;
import com.lorvorio.hbo.tv.utils.SharedPrefs;
import com.lorvorio.hbo.tv.view.MyListView;
import com.lorvorio.hbo.tv.widget.FocusAutoScrollRecyclerView;

import java.util.List;

public class MyListFragment extends BaseFragment<WatchListPresenter>
        implements BaseView, WatchListDialog.OnConfirmListener, MyListView,
        BaseQuickAdapter.OnItemClickListener, ContentItemListener, ImpressionTracker.Refreshable {
    /**
     * Injected by MyListFragment_ViewBinding and set back to null on unbind.
     */
    @BindView(R.id.cl_mylist)
    ConstraintLayout mMyListCl;
    @BindView(R.id.cl_recommend)
    ConstraintLayout mRecommendCl;
    @BindView(R.id.tv_edit)
    TextView mEditTv;
    @BindView(R.id.rv_image)
    FocusAutoScrollRecyclerView mImageRv;
    @BindView(R.id.rv_recommend)
    RecyclerView mRecommendRv;
    private MyListAdapter adapter;
    private HomeNormalContentAdapter recommendAdapter;
    /**
     * Empty when no token is saved; onResume then skips loading the list.
     */
    private String sessionToken;
    /**
     * Created on first use and reused for every later edit-mode click.
     */
    private WatchListDialog watchListDialog;

    /**
     * The content decides its own detail activity class and travels to it as an intent extra.
     */
    private void openDetail(ContentBean content) {
        Intent intent = new Intent(context, content.getDetailActivity());
        intent.putExtra("content", content);
        startActivity(intent);
    }

    private void initImageList() {
        // The four-column span must match the position / 4 and position % 4 arithmetic in
        // onItemClick.
        mImageRv.setLayoutManager(new GridLayoutManager(context, 4) {
            @Nullable
            @Override
            public View onInterceptFocusSearch(@NonNull View focused, int direction) {
                // Pressing up from the first row (positions 0 to 3, all below the span count)
                // moves focus to mEditTv. From position 5, the second row, the default focus
                // search runs.
                switch (direction) {
                    case View.FOCUS_UP:
                        if (getPosition(focused) < getSpanCount()) {
                            return mEditTv;
                        }
                        break;
                }
                return super.onInterceptFocusSearch(focused, direction);
            }
        });
        mImageRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Leaves a 15dp gap to the right of and below every grid cell.
                outRect.right = DensityUtils.dp2px(context, 15.0F);
                outRect.bottom = DensityUtils.dp2px(context, 15.0F);
            }
        });
        adapter = new MyListAdapter(R.layout.item_mylist);
        adapter.setOnItemClickListener(this);
        mImageRv.setAdapter(adapter);
        mImageRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                //  滚动后通知刷新埋点过滤列表
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Refreshes impressions only once scrolling settles, not on every frame.
                    ImpressionTracker.scheduleRefresh();
                }
            }
        });
    }

    private void initRecommendList() {
        mRecommendRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mRecommendRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.right = DensityUtils.dp2px(context, 15.0F);
            }
        });
        recommendAdapter = new HomeNormalContentAdapter(R.layout.item_rv_home_normal_content);
        recommendAdapter.setRowType(1);
        recommendAdapter.setHasStableIds(true);
        recommendAdapter.setOnContentClickListener(this);
        mRecommendRv.setAdapter(recommendAdapter);
        mRecommendRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                //  滚动后通知刷新埋点过滤列表
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ImpressionTracker.scheduleRefresh();
                }
            }
        });
    }

    @Override
    public void refresh() {
        // The recommendation row is checked first. At most one list is tracked per refresh, and
        // nothing is tracked if neither container is visible.
        if (mRecommendCl.getVisibility() == View.VISIBLE) {
            // 当前显示为推荐列表
            ImpressionTracker.trackRecyclerView(mRecommendRv, "My_List", "Suggestions",
                    0, new ImpressionTracker.ContentAccessor() {
                        @Override
                        public ContentBean getContentAt(RecyclerView.Adapter adapter, int position) {
                            return ((HomeNormalContentAdapter) adapter).getData().get(position);
                        }
                    });
        } else if (mMyListCl.getVisibility() == View.VISIBLE) {
            // 当前显示为我的列表
            ImpressionTracker.trackRecyclerView(mImageRv, "My_List", "My List",new ImpressionTracker.ContentAccessor() {
                @Override
                public ContentBean getContentAt(RecyclerView.Adapter adapter, int position) {
                    // Grid items wrap their content in a WatchListBean, so the accessor unwraps it
                    // with getMedia.
                    return ((MyListAdapter) adapter).getData().get(position).getMedia();
                }
            });
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again changes which items are on screen, so impressions are recounted.
        if (!hidden) {
            ImpressionTracker.scheduleRefresh();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        WatchListBean bean = (WatchListBean) adapter.getData().get(position);
        ContentBean content = bean.getMedia();
        // In edit mode a click offers removal instead of opening the detail screen.
        if (((MyListAdapter) adapter).isEditMode()) {  //  编辑模式
            showWatchListDialog(bean);
        } else {
            // Converts the grid position to a 1-based row and column for analytics. For example,
            // position 6 gives row 6/4+1 = 2 and column 6%4+1 = 3.
            ExploreEvent.CarouselState.setCarousel("My List", "My List", (position / 4) + 1, (position % 4) + 1);
            openDetail(content);

            new MyListClickEvent(bean.getContentType(), content.getEpisodeTitle(), content)
                    .send();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made on the detail screen show up when returning.
        // Without a token the grid keeps its previous contents.
        if (!TextUtils.isEmpty(sessionToken)) {
            setLoading(true);
            presenter.loadWatchList(sessionToken);
        }
        ImpressionTracker.scheduleRefresh();
    }

    @Override
    protected void initData() {
        // Defaults to an empty string, which onResume treats as not signed in.
        sessionToken = (String) SharedPrefs.getValue("session_token", "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_list;
    }

    @Override
    protected void initViews() {
        // The visible label holds the mode state. A trimmed, case-insensitive match with the Edit
        // string means the grid is not yet in edit mode.
        mEditTv.setOnClickListener(v -> {
            String editCont = mEditTv.getText().toString().trim();
            if (getString(R.string.edit).equalsIgnoreCase(editCont)) {
                mEditTv.setText(R.string.done);
                adapter.setEditMode(true);
                new ClickPairEvent("MyList", "Edit").send();
            } else {
                mEditTv.setText(R.string.edit);
                adapter.setEditMode(false);
                new ClickPairEvent("MyList", "Done").send();
            }
        });
    }

    @Override
    protected void initComponents() {
        initImageList();
        initRecommendList();

        new GenreEvent("My List").send();
    }

    public void requestListFocus() {
        // mEditTv is null before binding and after unbind.
        if (mEditTv != null) {
            // Posting defers the request until after pending layout, so the grid has children to
            // take focus. An empty list is skipped, leaving focus where it is.
            mEditTv.post(() -> {
                if (adapter != null && adapter.getData().size() > 0) {
                    mImageRv.requestFocus();
                }
            });
        }
    }

    @Override
    protected WatchListPresenter createPresenter() {
        return new WatchListPresenter(context, this);
    }

    @Override
    public void onWatchListLoaded(WatchListsResp resp) {
        List<WatchListBean> list = resp.getResults();
        // A null result and an empty result both fall through to recommendations. In that case the
        // loading indicator stays on until onRecommendLoaded clears it.
        if (list != null && list.size() > 0) {
            mMyListCl.setVisibility(View.VISIBLE);
            mRecommendCl.setVisibility(View.GONE);

            adapter.setNewData(list);
            setLoading(false);
        } else {
            // 加载推荐
            presenter.loadChannels();

            mMyListCl.setVisibility(View.GONE);
            mRecommendCl.setVisibility(View.VISIBLE);
        }
        //  刷新埋点过滤列表
        ImpressionTracker.scheduleRefresh();
    }

    private void showWatchListDialog(WatchListBean bean) {
        if (watchListDialog == null) {
            watchListDialog = new WatchListDialog(context, this);
        }
        watchListDialog.setWatchList(bean);
        watchListDialog.show();
        watchListDialog.resetSelection();
    }

    @Override
    public void onConfirm(WatchListBean bean) {
        // The removal event is sent before the request, whether or not the request later succeeds.
        new RemoveFromWatchlistEvent(bean.getMedia(), "My List").send();

        setLoading(true);
        presenter.addToWatchList(bean, sessionToken);
    }

    @Override
    public void onRecommendLoaded(List<ContentBean> list) {
        // Ends the loading state that the empty-list path of onWatchListLoaded left on.
        setLoading(false);
        recommendAdapter.setNewData(list);
    }

    /**
     * No action for an empty recommendation list.
     */
    @Override
    public void onEmpty() {

    }

    /**
     * Unlike grid clicks, recommendation clicks set no carousel state and send no click event.
     */
    @Override
    public void onContentClick(ContentBean content, View v, int index, int pos) {
        openDetail(content);
    }

    /**
     * Tab selection has no effect on this screen.
     */
    @Override
    public void onTabSelected(String tab, int index, ContentBean content) {

    }
}
