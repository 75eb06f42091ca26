package com.lorvorio.hbo.tv.fragment.search;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.adapter.search.SearchTextAdapter;
import com.lorvorio.hbo.tv.analytics.engagement.ExploreEvent;
import com.lorvorio.hbo.tv.bean.response.SearchDefinedBean;
import com.lorvorio.hbo.tv.bean.response.SearchListResponse;
import com.lorvorio.hbo.tv.callback.SearchDefinedListener;
import com.lorvorio.hbo.tv.common.BaseFragment;
import com.lorvorio.hbo.tv.common.BasePresenter;
import com.lorvorio.hbo.tv.http.DefaultObserver;
import com.lorvorio.hbo.tv.model.SearchModel;

public class SearchTextFragment extends BaseFragment {

    @BindView(R.id.cl_random)
    ConstraintLayout mRandomCl;
    @BindView(R.id.rv_text)
    RecyclerView mTextRv;

    /**
     * Created in initComponents; both the network callback and initData use it.
     */
    private SearchTextAdapter textAdapter;
    /**
     * Read at click time, so it can be set or changed after the views are built; clicks are
     * ignored while it is null.
     */
    private SearchDefinedListener listener;
    /**
     * Used as the fragment manager tag for the random dialog.
     */
    private final String tag = SearchTextFragment.class.getSimpleName();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_text;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        SearchModel model = new SearchModel();

        subscribe(model.fetchSearchList(),
                new DefaultObserver<SearchListResponse>() {
                    @Override
                    public void onSuccess(SearchListResponse searchListResponse) {
                        // A null response leaves the list unchanged.
                        if (searchListResponse != null)
                            textAdapter.setNewData(searchListResponse.getResults());
                    }
                });
    }

    @Override
    protected void initData() {
        textAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (listener != null) {
                // The clicked row's bean is looked up by adapter position and handed to the
                // listener.
                SearchDefinedBean bean = (SearchDefinedBean) adapter.getData().get(position);
                listener.onSearchDefined(bean);
            }
        });

        mRandomCl.setOnClickListener(view -> {
            SearchRandomFragment randomFragment = new SearchRandomFragment();
            // The carousel id is set to the random entry's label before the dialog is shown, as in
            // the no-result screen.
            ExploreEvent.CarouselState.setCarouselId("I'm Feeling Random");
            randomFragment.show(getChildFragmentManager(), tag);
        });
    }

    public void setListener(SearchDefinedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void initComponents() {
        mTextRv.setLayoutManager(new LinearLayoutManager(context) {
            @Nullable
            @Override
            public View onInterceptFocusSearch(@NonNull View child, int direction) {
                if (direction == View.FOCUS_DOWN) {
                    // The focused view may sit inside a row, so the containing row view is found
                    // before its position is read.
                    int position = getPosition(findContainingItemView(child));
                    // Down from the last row keeps focus in place: with 5 terms, position 4
                    // returns itself instead of leaving the list.
                    if (position == getItemCount() - 1) {
                        return child;
                    }
                }
                return super.onInterceptFocusSearch(child, direction);
            }
        });

        textAdapter = new SearchTextAdapter(R.layout.item_search_text);
        mTextRv.setAdapter(textAdapter);
    }
}
