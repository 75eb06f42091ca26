/*
 * Builds the vertical home screen: each HomeTypeBean becomes one row, and each row holds its own
 * horizontal list or four-column grid of content cards. onCreateViewHolder picks a holder by view
 * type. onBindViewHolder fills that holder's child adapter, collapses rows with no items, and
 * wires the child's callbacks back to HomeItemListener and the section PositionListener. When a
 * card gains focus, the child adapter calls onTabSelected, which runs updateFocusState. That
 * method tracks each row's visible window and relative focus index in focusBeans, keyed by
 * section. computeVisibleEnd, getFocusIndex and findFocusBean read that state back.
 */
package com.lorvorio.hbo.tv.adapter.home;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.activity.MainActivity;
import com.lorvorio.hbo.tv.bean.FocusBean;
import com.lorvorio.hbo.tv.bean.HomeTypeBean;
import com.lorvorio.hbo.tv.bean.response.ContentBean;
import com.lorvorio.hbo.tv.bean.response.ContinueWatchListResp;
import com.lorvorio.hbo.tv.bean.response.HomeCollectionResp;
import com.lorvorio.hbo.tv.bean.response.ThematicrailResp;
import com.lorvorio.hbo.tv.bean.response.WatchListBean;
import com.lorvorio.hbo.tv.bean.response.WatchListsResp;
import com.lorvorio.hbo.tv.callback.ContentItemListener;
import com.lorvorio.hbo.tv.callback.PositionListener;
import com.lorvorio.hbo.tv.model.ImpressionTracker;
import com.lorvorio.hbo.tv.utils.DensityUtils;
import com.lorvorio.hbo.tv.utils.GlideUtils;
import com.lorvorio.hbo.tv.widget.QuicklyMoveRecyclerViewForHome;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Uses the raw RecyclerView.Adapter type because it mixes several holder classes. getItemId
 * returns the position, so ids follow row order rather than row content.
 */
public class HomeAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Held by reference from setHomeTypes and null until then. Every count and bind method reads
     * it directly.
     */
    private List<HomeTypeBean> homeTypes;
    private HomeItemListener listener;
    /**
     * Per-section focus window, keyed by the section key that child adapters report back. bind
     * sets that key to the row title through setSection. The map is created lazily by the first
     * updateFocusState call, so readers other than findFocusBean need at least one focus event to
     * have happened first.
     */
    private HashMap<String, FocusBean> focusBeans;
    /**
     * Told the row's adapter position whenever a card in that row gains focus, through the onEmpty
     * callback.
     */
    private PositionListener sectionListener;

    public HomeAdapter(Context context, HomeItemListener listener, PositionListener sectionListener) {
        this.context = context;
        this.listener = listener;
        this.sectionListener = sectionListener;
    }

    public List<HomeTypeBean> getData() {
        // Returns a new empty list while no data is set, so anything added to that result is not
        // kept by the adapter.
        return homeTypes == null ? new ArrayList<>() : homeTypes;
    }

    @Override
    public int getItemCount() {
        return homeTypes == null ? 0 : homeTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's type selects the holder class in onCreateViewHolder. RecyclerView only asks
        // for it when getItemCount is positive, so homeTypes is non-null here.
        return homeTypes.get(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HomeTypeBean homeTypeBean = homeTypes.get(position);
        // This content id is passed to onContentClick as rowID. It stays empty when the row has no
        // collection response or the id is blank, for example for continue-watch and watch-list
        // rows.
        String continueId = "";
        if (homeTypeBean != null && homeTypeBean.getHomeCollectionResp() != null && !TextUtils.isEmpty(homeTypeBean.getHomeCollectionResp().getContent_id())) {
            continueId = homeTypeBean.getHomeCollectionResp().getContent_id();
        }
        // Copied into an effectively final variable so the anonymous listeners below can capture
        // it.
        String finalContinueId = continueId;
        if (holder instanceof NormalContentHolder) {
            NormalContentHolder nh = (NormalContentHolder) holder;
            HomeCollectionResp homeCollectionResp = homeTypeBean.getHomeCollectionResp();
            // A row with a null or empty item list is collapsed to zero size instead of being
            // removed from homeTypes, so adapter positions stay aligned with the data list.
            if (homeCollectionResp.getItems() != null && homeCollectionResp.getItems().size() > 0) {
                nh.setItemVisible(true);
                nh.titleView.setText(homeCollectionResp.getTitle());
                nh.normalContentAdapter.setNewData(homeCollectionResp.getItems());
                nh.normalContentAdapter.setRowType(position);
                nh.normalContentAdapter.setSection(homeCollectionResp.getTitle());
                nh.contentRecycler.setItemTitle(homeCollectionResp.getTitle());
                nh.contentRecycler.setAdapter(HomeAdapter.this);
            } else {
                nh.setItemVisible(false);
            }
            // Only the row at adapter position 1 forwards card focus to onFocusContent. Holders
            // are recycled between positions, so every other bind clears the listener to stop a
            // reused holder from still reporting as row 1.
            if (position == 1) {
                nh.normalContentAdapter.setOnHomeNormalContentFocusListener(contentBean -> {
                    if (listener != null) {
                        listener.onFocusContent(contentBean);
                    }
                });
            } else {
                nh.normalContentAdapter.setOnHomeNormalContentFocusListener(null);
            }
            nh.normalContentAdapter.setOnContentClickListener(new ContentItemListener() {
                @Override
                public void onContentClick(ContentBean contentBean, View view, int position, int pageIndex) {
                    if (listener != null)
                        listener.onContentClick(1,
                                contentBean,
                                homeTypeBean.isFree(),
                                homeCollectionResp != null ? homeCollectionResp.getTitle() : "",
                                finalContinueId,
                                position,
                                pageIndex
                        );
                }

                @Override
                public void onEmpty() {
                    if (sectionListener != null) {
                        sectionListener.onPositionChanged(position);
                    }
                }

                @Override
                public void onTabSelected(String sectionKey, int itemPosition, ContentBean contentBean) {
                    // The window starts at item 0 with 3 as the last visible index and the shift
                    // threshold. Row 1 skips onContentSelected because its focus goes through
                    // onFocusContent instead.
                    updateFocusState(0, 3, sectionKey, itemPosition, homeCollectionResp.getItems().size());
                    if (listener != null && position != 1) {
                        listener.onContentSelected(contentBean);
                    }
                }
            });
        } else if (holder instanceof ContinueWatchHolder) {
            ContinueWatchHolder ch = (ContinueWatchHolder) holder;
            ContinueWatchListResp continueWatchListResp = homeTypeBean.getContinueWatchListResp();
            // continueWatchListResp is dereferenced without a null check, so a continue-watch row
            // must carry this response.
            List<ContinueWatchListResp.ContinueWatchItem> continueWatchItems = continueWatchListResp.getContinueWatchItems();
            if (continueWatchItems != null && continueWatchItems.size() > 0) {
                ch.setItemVisible(true);
                // The title text is only replaced when it is non-blank. Otherwise the recycled
                // holder keeps whatever title it showed before.
                if (continueWatchListResp.getHomeTitleBean() != null && !TextUtils.isEmpty(continueWatchListResp.getHomeTitleBean().getTitle())) {
                    ch.titleView.setText(continueWatchListResp.getHomeTitleBean().getTitle());
                }
                ch.continueWatchAdapter.setNewData(continueWatchItems);
                ch.continueWatchAdapter.setRowType(position);
                ch.continueWatchAdapter.setSection(continueWatchListResp.getHomeTitleBean().getTitle());
                ch.contentRecycler.setItemTitle(continueWatchListResp.getHomeTitleBean().getTitle());
                ch.contentRecycler.setAdapter(HomeAdapter.this);
                ch.continueWatchAdapter.bindRecyclerView(ch.contentRecycler);
            } else {
                ch.setItemVisible(false);
            }
            ch.continueWatchAdapter.setOnContentClickListener(new ContentItemListener() {
                @Override
                public void onContentClick(ContentBean contentBean, View view, int position, int pageIndex) {
                    if (listener != null) {
                        // Tag 2 marks clicks from the continue-watch row. The other row types send
                        // 1.
                        listener.onContentClick(2,
                                contentBean,
                                homeTypeBean.isFree(),
                                continueWatchListResp.getHomeTitleBean() != null ? continueWatchListResp.getHomeTitleBean().getTitle() : "",
                                finalContinueId,
                                position,
                                pageIndex
                        );
                    }
                }

                @Override
                public void onEmpty() {
                    if (sectionListener != null) {
                        sectionListener.onPositionChanged(position);
                    }
                }

                @Override
                public void onTabSelected(String sectionKey, int position, ContentBean contentBean) {
                    // Uses the size of the list captured at bind time. A later setNewData on the
                    // child adapter only reaches this callback after the next bind.
                    updateFocusState(0, 3, sectionKey, position, continueWatchItems.size());
                    if (listener != null) {
                        listener.onContentSelected(contentBean);
                    }
                }
            });
        } else if (holder instanceof WatchListHolder) {
            WatchListHolder wh = (WatchListHolder) holder;
            WatchListsResp watchListsResp = homeTypeBean.getWatchListsResp();
            List<WatchListBean> watchListItems = watchListsResp.getResults();
            if (watchListItems != null && watchListItems.size() > 0) {
                wh.setItemVisible(true);
                if (watchListsResp.getHomeTitleBean() != null && !TextUtils.isEmpty(watchListsResp.getHomeTitleBean().getTitle())) {
                    wh.titleView.setText(watchListsResp.getHomeTitleBean().getTitle());
                }
                wh.watchListAdapter.setNewData(watchListItems);
                wh.watchListAdapter.setRowType(position);
                wh.watchListAdapter.setSection(watchListsResp.getHomeTitleBean().getTitle());
                wh.contentRecycler.setItemTitle(watchListsResp.getHomeTitleBean().getTitle());
                wh.contentRecycler.setAdapter(HomeAdapter.this);
            } else {
                wh.setItemVisible(false);
            }
            wh.watchListAdapter.setOnContentClickListener(new ContentItemListener() {
                @Override
                public void onContentClick(ContentBean contentBean, View view, int position, int pageIndex) {
                    if (listener != null) {
                        listener.onContentClick(1,
                                contentBean,
                                homeTypeBean.isFree(),
                                watchListsResp.getHomeTitleBean() != null ? watchListsResp.getHomeTitleBean().getTitle() : "",
                                finalContinueId,
                                position,
                                pageIndex
                        );
                    }
                }

                @Override
                public void onEmpty() {
                    if (sectionListener != null) {
                        sectionListener.onPositionChanged(position);
                    }
                }

                @Override
                public void onTabSelected(String sectionKey, int position, ContentBean contentBean) {
                    updateFocusState(0, 3, sectionKey, position, watchListItems.size());
                    if (listener != null) {
                        listener.onContentSelected(contentBean);
                    }
                }
            });

        } else if (holder instanceof ThematicHolder) {
            ThematicHolder thh = (ThematicHolder) holder;
            HomeCollectionResp homeCollectionResp = homeTypeBean.getHomeCollectionResp();
            // The thematic rail carries the background image, heading and description. The rail's
            // items still come from the collection response.
            ThematicrailResp thematicrailResp = homeCollectionResp.getThematicrailResp();

            if (homeCollectionResp.getItems() != null && homeCollectionResp.getItems().size() > 0) {
                thh.setItemVisible(true);
                // Loads the rail background with a default landscape placeholder and center-crop
                // scaling.
                GlideUtils.loadImage(thh.backgroundView, R.mipmap.glide_default_bg_landscape, thematicrailResp.getImageTVPath(), new com.bumptech.glide.load.resource.bitmap.CenterCrop());
                thh.thematicTitleView.setText(thematicrailResp.getTitle());
                thh.thematicBodyView.setText(thematicrailResp.getDescription());
                thh.galleryAdapter.setNewData(homeCollectionResp.getItems());
                thh.galleryAdapter.setSection(thematicrailResp.getTitle());
                thh.galleryAdapter.setRowType(position);
                thh.headerTitleView.setText(thematicrailResp.getTitle());
                // The header title is always hidden for thematic rows; the thematic title view
                // shows the heading instead.
                thh.headerTitleView.setVisibility(View.GONE);
                thh.contentRecycler.setItemTitle(thematicrailResp.getTitle());
                thh.contentRecycler.setAdapter(HomeAdapter.this);
            } else {
                thh.headerTitleView.setVisibility(View.GONE);
                thh.setItemVisible(false);
            }

            thh.galleryAdapter.setOnContentClickListener(new ContentItemListener() {
                @Override
                public void onContentClick(ContentBean contentBean, View view, int position, int pageIndex) {
                    if (listener != null)
                        listener.onContentClick(1, contentBean, homeTypeBean.isFree(), homeCollectionResp != null ? homeCollectionResp.getTitle() : "", finalContinueId, position, pageIndex);
                }

                @Override
                public void onEmpty() {
                    if (sectionListener != null) {
                        sectionListener.onPositionChanged(position);
                    }
                }

                @Override
                public void onTabSelected(String sectionKey, int position, ContentBean contentBean) {
                    // Gallery rows use 2 instead of 3 as the last visible index and the shift
                    // threshold.
                    updateFocusState(0, 2, sectionKey, position, homeCollectionResp.getItems().size());
                    if (listener != null) {
                        listener.onContentSelected(contentBean);
                    }
                }
            });
        } else if (holder instanceof NormalGridHolder) {
            NormalGridHolder nGh = (NormalGridHolder) holder;
            HomeCollectionResp homeCollectionResp = homeTypeBean.getHomeCollectionResp();
            if (homeCollectionResp.getItems() != null && homeCollectionResp.getItems().size() > 0) {
                nGh.setItemVisible(true);
                nGh.titleView.setText(homeCollectionResp.getTitle());
                nGh.normalGridAdapter.setNewData(homeCollectionResp.getItems());
                nGh.normalGridAdapter.setRowType(position);
                nGh.normalGridAdapter.setSection(homeCollectionResp.getTitle());
                nGh.contentRecycler.setItemTitle(homeCollectionResp.getTitle());
                nGh.contentRecycler.setAdapter(HomeAdapter.this);
            } else {
                nGh.setItemVisible(false);
            }
            nGh.normalGridAdapter.setOnContentClickListener(new ContentItemListener() {
                @Override
                public void onContentClick(ContentBean contentBean, View view, int position, int pageIndex) {
                    if (listener != null)
                        listener.onContentClick(1, contentBean, homeTypeBean.isFree(), homeCollectionResp != null ? homeCollectionResp.getTitle() : "", finalContinueId, position, pageIndex);
                }

                @Override
                public void onEmpty() {
                    if (sectionListener != null) {
                        sectionListener.onPositionChanged(position);
                    }
                }

                @Override
                public void onTabSelected(String sectionKey, int itemPosition, ContentBean contentBean) {
                    // Grid rows use updateFocusAndSave, which afterwards overwrites focus_index
                    // with the absolute item position instead of the window-relative index.
                    updateFocusAndSave(0, 3, sectionKey, itemPosition, homeCollectionResp.getItems().size(), true);
                    if (listener != null && position != 1) {
                        listener.onContentSelected(contentBean);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == HomeTypeBean.TYPE_SHADOW_COVER) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_home_shadow_cover, parent, false);
            // The shadow cover row is created with zero height and is never bound in
            // onBindViewHolder, so it takes up no space in the list.
            itemView.getLayoutParams().height = 0;
            return new ShadowCoverHolder(itemView);
        } else if (viewType == HomeTypeBean.TYPE_NORMAL_CONNECT) {
            return new NormalContentHolder(LayoutInflater.from(context).inflate(R.layout.item_home_normal_content, parent, false));
        } else if (viewType == HomeTypeBean.TYPE_CONTINUE_WATCH) {
            return new ContinueWatchHolder(LayoutInflater.from(context).inflate(R.layout.item_home_normal_content, parent, false));
        } else if (viewType == HomeTypeBean.TYPE_MY_LIST) {
            return new WatchListHolder(LayoutInflater.from(context).inflate(R.layout.item_home_normal_content, parent, false));
        } else if (viewType == HomeTypeBean.TYPE_GALLERY) {
            return new ThematicHolder(LayoutInflater.from(context).inflate(R.layout.item_home_gallery, parent, false));
        } else if (viewType == HomeTypeBean.TYPE_COG_NORMAL_CONNECT) {
            // The same holder class as a normal row, but built with the constructor that inflates
            // the cog card layout for each item.
            return new NormalContentHolder(LayoutInflater.from(context).inflate(R.layout.item_home_normal_content, parent, false), true);
        } else if (viewType == HomeTypeBean.TYPE_GRID_VIEW) {
            return new NormalGridHolder(LayoutInflater.from(context).inflate(R.layout.item_home_normal_content, parent, false));
        }
        // Any view type not listed here yields null.
        return null;
    }

    public FocusBean findFocusBean(String key) {
        // Returns null both before the map exists and when the key has no entry.
        return focusBeans != null && focusBeans.get(key) != null ? focusBeans.get(key) : null;
    }

    /**
     * Returns the stored relative focus index, clamped to at least 0, or 0 when the section has no
     * entry. Reads focusBeans directly, so some updateFocusState call must have created the map
     * first.
     */
    public int getFocusIndex(String key) {
        int index = 0;
        if (focusBeans.get(key) != null) {
            FocusBean bean = focusBeans.get(key);
            index = bean.getFocus_index();
            index = Math.max(index, 0);
        }
        return index;
    }

    /**
     * With a saved window, the result is consumedCount plus the first visible index, capped at the
     * last visible index. For example, first 1, last 4 and consumed 2 give min(3, 4) = 3. Without
     * an entry, the result is min(consumedCount, firstVisibleCount).
     */
    public int computeVisibleEnd(String key, int consumedCount, int firstVisibleCount) {
        int difference = consumedCount;
        if (focusBeans.get(key) != null) {
            FocusBean bean = focusBeans.get(key);
            difference = Math.min(consumedCount + bean.getShow_first_view(), bean.getShow_last_view());
        } else {
            difference = Math.min(consumedCount, firstVisibleCount);
        }
        return difference;
    }

    /**
     * The bean read after updateFocusState is never null, because that call always puts an entry
     * for the key.
     */
    public void updateFocusAndSave(int defaultShowCount, int allowChildView, String key, int position, int itemSize, boolean callSuper) {
        updateFocusState(defaultShowCount, allowChildView, key, position, itemSize);
        if (callSuper) {
            FocusBean bean = focusBeans.get(key);
            bean.setFocus_index(position);
            focusBeans.put(key, bean);
        }
    }

    /**
     * Keeps a sliding window [start, end] of item indexes for one section and stores the focus
     * position relative to start. The window moves by at most one step per call. While the key has
     * no entry, the window starts at defaultShowCount..allowChildView.
     */
    public void updateFocusState(int defaultShowCount, int allowChildView, String key, int position, int itemSize) {
        if (focusBeans == null) {
            this.focusBeans = new HashMap<>();
        }
        int start = defaultShowCount;
        int end = allowChildView;
        FocusBean focusBean;
        if (focusBeans.get(key) != null) {
            focusBean = focusBeans.get(key);
            start = focusBean.getShow_first_view();
            end = focusBean.getShow_last_view();
        } else {
            focusBean = new FocusBean();
        }
        int current;
        // shift the visible range by one when focus moves past either of its edges
        if (end < itemSize) {
            if (position <= start) {
                current = 0;
                if (start > 0) {
                    // Only a position strictly left of start moves the window back. Landing
                    // exactly on start keeps it and reports index 0.
                    if (position < start) {
                        start--;
                        end--;
                    }
                }
            } else if (position > allowChildView && position > end) {
                start++;
                end++;
                current = allowChildView;
            } else {
                current = position - start;
            }
        } else {
            current = position - start;
        }
        focusBean.setShow_first_view(start);
        focusBean.setShow_last_view(end);
        focusBean.setFocus_index(current);
        // Stores the threshold and item count with the window so later readers can interpret it.
        focusBean.setChild_style(allowChildView);
        focusBean.setItemCount(itemSize);
        focusBeans.put(key, focusBean);
    }

    public void setHomeTypes(List<HomeTypeBean> homeTypes) {
        // Stores the caller's list itself, not a copy, so later changes to that list show only
        // after another notify call.
        this.homeTypes = homeTypes;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holder for the zero-height shadow cover row. It has no views to bind.
     */
    class ShadowCoverHolder extends RecyclerView.ViewHolder {

        public ShadowCoverHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Shared setup for every content row: title view, the row's inner recycler, left-edge focus
     * escape to the side menu, 15dp card spacing, and an impression refresh whenever scrolling
     * stops.
     */
    class BaseContentHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        QuicklyMoveRecyclerViewForHome contentRecycler;
        LinearLayoutManager layoutManager;

        public BaseContentHolder(@NonNull View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.tv_title);
            this.contentRecycler = itemView.findViewById(R.id.rv_normal_content);
            this.layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
                @Nullable
                @Override
                public View onInterceptFocusSearch(@NonNull View focused, int direction) {
                    // Pressing left on the row's first card moves focus to the activity's menu
                    // item instead of searching inside the list. Context is cast to MainActivity,
                    // so the adapter must be built with that activity.
                    if (direction == View.FOCUS_LEFT && getPosition(focused) == 0) {
                        MainActivity activity = (MainActivity) context;
                        return activity == null ? null : activity.getMenuItemView();
                    }
                    return super.onInterceptFocusSearch(focused, direction);
                }
            };
            this.contentRecycler.setLayoutManager(this.layoutManager);
            this.contentRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    // Adds a 15dp gap to the right of every card, the last card included.
                    outRect.right = DensityUtils.dpToPx(context, 15);
                }
            });
            this.contentRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Impressions are only recounted once the row has stopped scrolling, not
                        // on every frame.
                        ImpressionTracker.scheduleRefresh();
                    }
                }
            });
        }

        public void setItemVisible(boolean visible) {
            // Assumes the item view's params are RecyclerView.LayoutParams, which holds for views
            // the RecyclerView has laid out.
            ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (visible) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.GONE);
                params.height = 0;
                params.width = 0;
            }
            itemView.setLayoutParams(params);
        }

        /**
         * The cog flag only chooses this constructor. It sets up a four-column grid with spacing
         * on both the right and the bottom.
         */
        public BaseContentHolder(@NonNull View itemView, boolean cog) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.tv_title);
            this.contentRecycler = itemView.findViewById(R.id.rv_normal_content);
            GridLayoutManager layoutManager = new GridLayoutManager(context, 4) {
                @Nullable
                @Override
                public View onInterceptFocusSearch(@NonNull View focused, int direction) {
                    // getPosition is the adapter index, so only the first cell of the first grid
                    // line escapes left to the menu.
                    if (direction == View.FOCUS_LEFT && getPosition(focused) == 0) {
                        MainActivity activity = (MainActivity) context;
                        return activity == null ? null : activity.getMenuItemView();
                    }
                    return super.onInterceptFocusSearch(focused, direction);
                }
            };
            this.contentRecycler.setLayoutManager(layoutManager);
            this.contentRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    outRect.right = DensityUtils.dpToPx(context, 15);
                    outRect.bottom = DensityUtils.dpToPx(context, 15);
                }
            });
            this.contentRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        ImpressionTracker.scheduleRefresh();
                    }
                }
            });
        }

    }

    class NormalContentHolder extends BaseContentHolder {
        HomeNormalContentAdapter normalContentAdapter;

        /**
         * Calls the list constructor of the base class, so cog rows scroll horizontally like
         * normal rows. Only the card layout differs.
         */
        public NormalContentHolder(@NonNull View itemView, boolean cog) {
            super(itemView);
            this.normalContentAdapter = new HomeNormalContentAdapter(R.layout.item_rv_home_cog_content);
            // Child adapters report position-based ids, matching getItemId in this class.
            this.normalContentAdapter.setHasStableIds(true);
            this.contentRecycler.setAdapter(normalContentAdapter);
        }

        public NormalContentHolder(@NonNull View itemView) {
            super(itemView);
            this.normalContentAdapter = new HomeNormalContentAdapter(R.layout.item_rv_home_normal_content);
            this.normalContentAdapter.setHasStableIds(true);
            this.contentRecycler.setAdapter(normalContentAdapter);
        }
    }

    class NormalGridHolder extends BaseContentHolder {
        HomeNormalContentAdapter normalGridAdapter;

        public NormalGridHolder(@NonNull View itemView) {
            // The only holder that uses the four-column grid constructor.
            super(itemView, true);
            this.normalGridAdapter = new HomeNormalContentAdapter(R.layout.item_rv_home_normal_content);
            this.normalGridAdapter.setHasStableIds(true);
            this.contentRecycler.setAdapter(normalGridAdapter);
        }
    }

    class ThematicHolder extends BaseContentHolder {
        ImageView backgroundView;
        TextView thematicTitleView;
        TextView thematicBodyView;
        HomeGalleryAdapter galleryAdapter;
        TextView headerTitleView;

        public ThematicHolder(@NonNull View itemView) {
            super(itemView);
            this.backgroundView = itemView.findViewById(R.id.iv_bg);
            this.thematicTitleView = itemView.findViewById(R.id.tv_thematic_title);
            this.thematicBodyView = itemView.findViewById(R.id.tv_thematic_body);
            // The header title comes from the same tv_title id the base class binds to titleView.
            this.headerTitleView = itemView.findViewById(R.id.tv_title);
            this.galleryAdapter = new HomeGalleryAdapter(R.layout.item_rv_home_normal_content_gallery);
            this.galleryAdapter.setHasStableIds(true);
            this.contentRecycler.setAdapter(galleryAdapter);
        }
    }

    class ContinueWatchHolder extends BaseContentHolder {


        HomeContinueWatchAdapter continueWatchAdapter;

        public ContinueWatchHolder(@NonNull View itemView) {
            super(itemView);
            this.continueWatchAdapter = new HomeContinueWatchAdapter(R.layout.item_rv_home_continue_watch);
            this.continueWatchAdapter.setHasStableIds(true);
            this.contentRecycler.setAdapter(continueWatchAdapter);
        }
    }

    class WatchListHolder extends BaseContentHolder {

        HomeWatchListAdapter watchListAdapter;

        public WatchListHolder(@NonNull View itemView) {
            super(itemView);
            this.watchListAdapter = new HomeWatchListAdapter(R.layout.item_rv_home_normal_content);
            this.watchListAdapter.setHasStableIds(true);
            this.contentRecycler.setAdapter(watchListAdapter);
        }
    }

    public interface HomeItemListener {
        /**
         * tag is 1 for normal, grid, gallery and watch-list rows, and 2 for continue-watch. rowID
         * is the row's content id or an empty string. The last two arguments are forwarded from
         * the child adapter's click callback unchanged.
         */
        void onContentClick(int tag, ContentBean contentBean, boolean isFree, String rowName, String rowID, int rowPosition, int discoveryRowIndex);

        void onFocusContent(ContentBean contentBean);

        void onContentSelected(ContentBean contentBean);
    }
}
