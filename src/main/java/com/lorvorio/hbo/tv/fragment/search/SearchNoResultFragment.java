package com.lorvorio.hbo.tv.fragment.search;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.adapter.search.SearchImageAdapter;
import com.lorvorio.hbo.tv.analytics.engagement.ExploreEvent;
import com.lorvorio.hbo.tv.bean.response.ContentBean;
import com.lorvorio.hbo.tv.bean.response.DownloadPopularRsp;
import com.lorvorio.hbo.tv.callback.ContentItemListener;
import com.lorvorio.hbo.tv.common.BaseFragment;
import com.lorvorio.hbo.tv.common.BasePresenter;
import com.lorvorio.hbo.tv.http.DefaultObserver;
import com.lorvorio.hbo.tv.http.RetrofitProvider;
import com.lorvorio.hbo.tv.model.RegionConfig;
import com.lorvorio.hbo.tv.utils.DensityUtils;
import com.lorvorio.hbo.tv.utils.LanguageUtils;

import java.util.List;

public class SearchNoResultFragment extends BaseFragment implements ContentItemListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.tv_hint)
    TextView mHintTv;
    @BindView(R.id.tv_number)
    TextView mNumberTv;
    @BindView(R.id.rv_image)
    RecyclerView mImageRv;
    @BindView(R.id.cl_random)
    ConstraintLayout mRandomCl;

    /**
     * Created in initComponents; the network callback in initViews writes into it, so it must
     * exist before a reply arrives.
     */
    private SearchImageAdapter imageAdapter;

    private Handler handler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_no_result;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // A null token matches every pending callback and message, so all queued work is dropped
        // before the handler reference is cleared.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onEmpty() {

    }

    @Override
    protected void initViews() {

        // The count stays at zero here; nothing in this fragment updates it.
        mNumberTv.setText(context.getString(R.string.search_results_num, 0));

        setLoading(true);
        // Load popular content into the image list
        String language = LanguageUtils.getLanguageCode();
        // The territory result is the region argument of the popular-content request, so flatMap
        // chains them and the second call starts only after the first emits.
        subscribe(RegionConfig.getInstance().fetchTerritory().flatMap(regionConfig ->
                RetrofitProvider.getApiService().getDownloadPopular(regionConfig, language)
        ), new DefaultObserver<DownloadPopularRsp>() {

            @Override
            public void onFinished() {
                // The loading flag set just before subscribing is turned off here rather than in
                // onSuccess.
                setLoading(false);
            }

            @Override
            public void onSuccess(DownloadPopularRsp rsp) {
                // Only the first result group is used; a null reply, null results or an empty list
                // leaves the grid as it was.
                List<DownloadPopularRsp.ResultsBean> results = rsp == null ? null : rsp.getResults();
                if (results != null && results.size() > 0) {
                    List<ContentBean> contentBeans = results.get(0).getList();
                    imageAdapter.setNewData(contentBeans);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Random button
        mRandomCl.setOnClickListener(view -> {
            SearchRandomFragment dialog = new SearchRandomFragment();
            // The carousel id is set to the random entry's label before the dialog is shown.
            ExploreEvent.CarouselState.setCarouselId("I'm Feeling Random");
            dialog.show(getChildFragmentManager(), "SearchNoResultFragment");
        });
    }

    @Override
    protected void initComponents() {
        mHintTv.setVisibility(View.VISIBLE);

        mImageRv.setLayoutManager(new GridLayoutManager(context, 2) {
            @Nullable
            @Override
            public View onInterceptFocusSearch(@NonNull View child, int direction) {
                // Moving up from the first row (positions below the span count, so 0 and 1) jumps
                // to the random button.
                if (direction == View.FOCUS_UP && getPosition(child) < getSpanCount()) {
                    return mRandomCl;
                }
                // Moving down from the last row keeps focus on the current item: with 6 items the
                // bound is 6 - 2 - 1 = 3, so positions 4 and 5 return themselves.
                if (direction == View.FOCUS_DOWN && getPosition(child) > getItemCount() - getSpanCount() - 1) {
                    return child;
                }
                return super.onInterceptFocusSearch(child, direction);
            }
        });
        mImageRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Adds 15dp, converted to pixels, to the right and bottom of every item, so
                // columns and rows get the same gap.
                outRect.right = outRect.bottom = DensityUtils.dp2px(context, 15.0F);
            }
        });

        imageAdapter = new SearchImageAdapter(R.layout.item_search_image);
        imageAdapter.setOnItemClickListener(this);
        imageAdapter.setHasStableIds(true);
        mImageRv.setAdapter(imageAdapter);
        // The adapter also decides the order in which the grid's children are drawn.
        mImageRv.setChildDrawingOrderCallback(imageAdapter);
    }

    /**
     * Exposes the grid so outside code can reach it, for example to move focus into it.
     */
    public View getImageRv() {
        return mImageRv;
    }

    @Override
    public void onContentClick(ContentBean contentBean, View v, int tabIndex, int itemPosition) {
        // A null bean is ignored; otherwise the detail activity class comes from the bean itself.
        if (contentBean != null) {
            Intent intent = new Intent(context, contentBean.getDetailActivity());
            intent.putExtra("content", contentBean);
            startActivity(intent);
        }
    }

    @Override
    public void onTabSelected(String tabPersonalised, int tabIndex, ContentBean contentBean) {
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter data is cast to ContentBean; a null bean or a null detail activity class
        // makes the click do nothing.
        ContentBean contentBean = (ContentBean) adapter.getData().get(position);
        if (contentBean != null) {
            Class activity = contentBean.getDetailActivity();
            if (activity != null) {
                Intent intent = new Intent(context, activity);
                intent.putExtra("content", contentBean);
                startActivity(intent);
            }
        }
    }
}
