/*
 * Shows a horizontal row of genres above a four-column grid of content. The presenter loads
 * categories, the first genre is selected, and its content is loaded into the grid through the
 * HomeView callbacks. Input comes either from a ContentBean "content" extra or from the string
 * extras built by buildParams. A single click listener serves both adapters. Focus rules link the
 * row and the grid, and impressions are re-tracked after new data and when scrolling stops.
 */
package com.lorvorio.hbo.tv.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.adapter.search.SearchTypeResultAdapter;
import com.lorvorio.hbo.tv.adapter.search.SearchTypeTextAdapter;
import com.lorvorio.hbo.tv.analytics.engagement.ExploreEvent;
import com.lorvorio.hbo.tv.bean.response.ContentBean;
import com.lorvorio.hbo.tv.common.BaseActivity;
import com.lorvorio.hbo.tv.model.ImpressionTracker;
import com.lorvorio.hbo.tv.presenter.HomeContentPresenter;
import com.lorvorio.hbo.tv.utils.DensityUtils;
import com.lorvorio.hbo.tv.utils.ToastUtils;
import com.lorvorio.hbo.tv.view.HomeView;
import com.lorvorio.hbo.tv.widget.FocusAutoScrollRecyclerView;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CollectionGenreActivity extends BaseActivity<HomeContentPresenter>
    implements HomeView, BaseQuickAdapter.OnItemClickListener, ImpressionTracker.Refreshable {

  @BindView(R.id.text_action_comedy)
  TextView mTitleTv;
  @BindView(R.id.rv_genre)
  RecyclerView mGenreRv;

  @BindView(R.id.rv_search_item)
  FocusAutoScrollRecyclerView mSearchItemRv;

  private SearchTypeTextAdapter genreAdapter;
  private SearchTypeResultAdapter resultAdapter;
  /**
   * Taken from whichever input path was used and passed unchanged to every presenter load.
   */
  private String genreId, genreType;
  /**
   * Set only on the string-extras path; on the bean path it stays null, so the carousel label
   * becomes "Search_null".
   */
  private String showName;
  /**
   * Starts as the first genre and follows clicks; used as the carousel and impression label.
   */
  private String selectedGenre;

  /**
   * These keys are the same ones initViews and refresh read back from the intent; the TreeMap
   * keeps them sorted.
   */
  public static Map<String, Object> buildParams(
      String showName, String genreId, String genreType, String gtmTitle) {
    Map<String, Object> params = new TreeMap<>();
    params.put("show name", showName);
    params.put("genre id", genreId);
    params.put("genre type", genreType);
    params.put("gtm title", gtmTitle);
    return params;
  }

  @Override
  protected HomeContentPresenter createPresenter() {
    return new HomeContentPresenter(this, this);
  }

  @Override
  public void showCategories(List<String> genres) {
    // Null or empty genres just stop the loading indicator and leave the grid empty.
    if (genres != null && genres.size() > 0) {
      selectedGenre = genres.get(0);
      genreAdapter.setNewData(genres);
      genreAdapter.setSelectedPosition(0);
      presenter.loadContentList(genres.get(0), genreId, genreType);
    } else {
      setLoading(false);
    }
  }

  @Override
  public void showContent(List<ContentBean> contents) {
    setLoading(false);
    // Makes the grid visible again after a genre click hid it.
    mSearchItemRv.setVisibility(View.VISIBLE);
    resultAdapter.setNewData(contents);
    ImpressionTracker.scheduleRefresh();
  }

  @Override
  public void showError(String error) {
    setLoading(false);
    // Errors also restore the grid so the screen is not left blank.
    mSearchItemRv.setVisibility(View.VISIBLE);
    ToastUtils.showShortToast(error);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_collection_genre;
  }

  @Override
  protected void initViews() {
    Intent data = getIntent();
    ContentBean contentBean = (ContentBean) data.getSerializableExtra("content");
    if (contentBean != null) {
      genreId = contentBean.getContent_id();
      genreType = contentBean.getType();
      if (!TextUtils.isEmpty(contentBean.getEpisodeTitle())) {
        mTitleTv.setText(contentBean.getEpisodeTitle());
      } else {
        String title = contentBean.getLocalizationName();
        mTitleTv.setText(title);
      }
      // On the bean path the genre row is hidden unless the template is "detail_page". This needs
      // resultAdapter to exist already, and initComponents is what creates it.
      if (!"detail_page".equals(contentBean.getTemplateType())) {
        mGenreRv.setVisibility(View.GONE);
      } else {
        resultAdapter.setKeyword(contentBean.getTemplateType());
      }
    } else {
      showName = data.getStringExtra("show name");
      genreId = data.getStringExtra("genre id");
      genreType = data.getStringExtra("genre type");
      mTitleTv.setText(showName);
    }
  }

  @Override
  protected void initData() {
    setLoading(true);
    // Starts the chain loadCategories, showCategories, loadContentList, showContent.
    presenter.loadCategories(genreId, genreType);
  }

  @Override
  protected void initComponents() {
    // Genre
    mGenreRv.setLayoutManager(
        new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false) {
          @Nullable
          @Override
          public View onInterceptFocusSearch(@NonNull View focused, int direction) {
            // DOWN jumps from the genre row into the grid; RIGHT on the last genre returns the
            // focused view itself, so focus stays in the row.
            if (direction == View.FOCUS_DOWN) {
              return mSearchItemRv;
            } else if (direction == View.FOCUS_RIGHT
                && getPosition(focused) == getItemCount() - 1) {
              return focused;
            }
            return super.onInterceptFocusSearch(focused, direction);
          }
        });
    genreAdapter = new SearchTypeTextAdapter(R.layout.item_search_type_category);
    mGenreRv.setAdapter(genreAdapter);
    // Scroll paddings are taken from the grid's own padding, as set before this runs.
    mSearchItemRv.setTopScrollPadding(mSearchItemRv.getPaddingTop());
    mSearchItemRv.setBottomScrollPadding(mSearchItemRv.getPaddingBottom());
    genreAdapter.setOnItemClickListener(this);
    // Search result
    resultAdapter =
        new SearchTypeResultAdapter(R.layout.item_search_type_result);
    mSearchItemRv.setLayoutManager(new GridLayoutManager(this, 4) {
      @Nullable
      @Override
      public View onInterceptFocusSearch(@NonNull View focused, int direction) {
        // UP from the first grid row (positions 0 to 3) goes to the selected genre, or to the row
        // itself if that chip is not laid out.
        if (direction == View.FOCUS_UP && getPosition(focused) < getSpanCount()) {
          int index = genreAdapter.getSelectedPosition();
          View view = mGenreRv.getLayoutManager().findViewByPosition(index);
          return view == null ? mGenreRv : view;
        }
        return super.onInterceptFocusSearch(focused, direction);
      }
    });
    mSearchItemRv.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(
          @NonNull Rect outRect,
          @NonNull View view,
          @NonNull RecyclerView parent,
          @NonNull RecyclerView.State state) {
        // Adds a 15dp gap to the right and below each grid item.
        outRect.right = DensityUtils.dpToPx(CollectionGenreActivity.this, 15);
        outRect.bottom = DensityUtils.dpToPx(CollectionGenreActivity.this, 15);
      }
    });
    mSearchItemRv.setAdapter(resultAdapter);
    mSearchItemRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(
          @NonNull RecyclerView recyclerView, int newState) {
        // Impressions are recounted only when scrolling comes to rest.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          ImpressionTracker.scheduleRefresh();
        }
      }
    });
    resultAdapter.setOnItemClickListener(this);
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    // The item type tells the adapters apart: a String is a genre, a ContentBean is content.
    Object o = adapter.getData().get(position);
    if (o instanceof String) {
      selectedGenre = (String) o;
      genreAdapter.setSelectedPosition(position);
      // INVISIBLE keeps the grid's space while loading; showContent or showError shows it again.
      mSearchItemRv.setVisibility(View.INVISIBLE);
      setLoading(true);
      presenter.loadContentList((String) o, genreId, genreType);
    } else if (o instanceof ContentBean) {
      ExploreEvent.CarouselState.setCarousel(
          selectedGenre, "Search_" + showName, position / 4 + 1, position % 4 + 1);
      openDetail((ContentBean) o);
    }
  }

  private void openDetail(ContentBean bean) {
    // The bean itself chooses the detail screen class.
    Intent detailIntent = new Intent(CollectionGenreActivity.this, bean.getDetailActivity());
    detailIntent.putExtra("content", bean);
    startActivity(detailIntent);
  }

  @Override
  public void refresh() {
    ImpressionTracker.trackRecyclerView(
        mSearchItemRv,
        "Search_" + getIntent().getStringExtra("gtm title"),
        selectedGenre,
        new ImpressionTracker.ContentAccessor() {
          @Override
          public ContentBean getContentAt(RecyclerView.Adapter adapter, int index) {
            // Reads from resultAdapter whatever adapter is passed in.
            return resultAdapter.getData().get(index);
          }
        });
  }
}
