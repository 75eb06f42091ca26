/*
 * Shows search results as a two-column poster grid with a hit count and a "feeling random" button.
 * SearchFragment passes the results through setResults; they are copied into results and pushed to
 * the adapter by updateResultViews, which initViews calls as well, so results set before the views
 * exist still appear. Impressions are tracked through ImpressionTracker whenever data changes or
 * scrolling stops. A poster click opens that content's detail activity and sends a search report
 * to the server.
 */
package com.lorvorio.hbo.tv.fragment.search;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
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
import com.lorvorio.hbo.tv.MyApplication;
import com.lorvorio.hbo.tv.adapter.search.SearchImageAdapter;
import com.lorvorio.hbo.tv.analytics.engagement.ExploreEvent;
import com.lorvorio.hbo.tv.bean.request.SearchReportRequest;
import com.lorvorio.hbo.tv.bean.response.ContentBean;
import com.lorvorio.hbo.tv.bean.response.ProfileResp;
import com.lorvorio.hbo.tv.bean.response.SearchReportResp;
import com.lorvorio.hbo.tv.common.BaseFragment;
import com.lorvorio.hbo.tv.common.BasePresenter;
import com.lorvorio.hbo.tv.http.DefaultObserver;
import com.lorvorio.hbo.tv.http.RetrofitProvider;
import com.lorvorio.hbo.tv.model.ImpressionTracker;
import com.lorvorio.hbo.tv.model.RegionConfig;
import com.lorvorio.hbo.tv.utils.DensityUtils;
import com.lorvorio.hbo.tv.utils.DeviceUtils;
import com.lorvorio.hbo.tv.utils.SharedPrefs;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class SearchHasResultFragment extends BaseFragment implements
        BaseQuickAdapter.OnItemClickListener, ImpressionTracker.Refreshable {

    @BindView(R.id.tv_number)
    TextView mNumberTv;
    @BindView(R.id.rv_image)
    RecyclerView mImageRv;
    @BindView(R.id.cl_random)
    ConstraintLayout mRandomCl;

    private SearchImageAdapter imageAdapter;

    /**
     * Owned copy of the latest non-empty result list; the adapter's data is set from it.
     */
    private List<ContentBean> results = new ArrayList<>();

    /**
     * Query that produced the current results; sent with click reports.
     */
    private String keyword;

    private Handler handler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_has_result;
    }

    @Override
    protected void initViews() {
        updateResultViews();
    }

    /**
     * Each view is checked separately, so this works whether or not the count view or the adapter
     * exists yet. Example: three results fill the count string with 3.
     */
    private void updateResultViews() {
        if (mNumberTv != null) {
            mNumberTv.setText(context.getString(R.string.search_results_num, results.size()));
        }
        if (imageAdapter != null) {
            imageAdapter.setNewData(results);
            ImpressionTracker.scheduleRefresh();
        }
    }

    /**
     * ImpressionTracker callback: tracks the grid under "Search"/"Results", reading each item from
     * the adapter's data by position.
     */
    @Override
    public void refresh() {
        ImpressionTracker.trackRecyclerView(
                mImageRv, "Search", "Results", new ImpressionTracker.ContentAccessor() {
            @Override
            public ContentBean getContentAt(RecyclerView.Adapter adapter, int position) {
                return imageAdapter.getData().get(position);
            }
        });
    }

    @Override
    protected void initData() {
        // Sets the carousel id for analytics before opening the random-pick dialog.
        mRandomCl.setOnClickListener(v -> {
            ExploreEvent.CarouselState.setCarouselId("I'm Feeling Random");
            new SearchRandomFragment().show(getChildFragmentManager(), "SearchHasResultFragment");
        });
    }

    @Override
    protected void initComponents() {
        mImageRv.setLayoutManager(new GridLayoutManager(context, 2) {
            @Nullable
            @Override
            public View onInterceptFocusSearch(@NonNull View focused, int direction) {
                // Up from the first row (positions 0 and 1) goes to the random button. Down from
                // the last row keeps focus in place; with 6 items, positions above 3 (4 and 5)
                // stay put.
                if (direction == View.FOCUS_UP) {
                    int position = getPosition(focused);
                    if (position < getSpanCount()) {
                        return mRandomCl;
                    }
                } else if (direction == View.FOCUS_DOWN) {
                    int position = getPosition(focused);
                    if (position > getItemCount() - getSpanCount() - 1) {
                        return focused;
                    }
                }
                return super.onInterceptFocusSearch(focused, direction);
            }
        });
        mImageRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Adds 15 dp of space to the right and below each poster.
                outRect.right = outRect.bottom = DensityUtils.dpToPx(context, 15F);
            }
        });
        imageAdapter = new SearchImageAdapter(R.layout.item_search_image);
        imageAdapter.setHasStableIds(true);
        imageAdapter.setOnItemClickListener(this);
        mImageRv.setAdapter(imageAdapter);
        // The adapter also decides the order in which the grid draws its children.
        mImageRv.setChildDrawingOrderCallback(imageAdapter);
        mImageRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Impressions are recounted once scrolling comes to rest.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ImpressionTracker.scheduleRefresh();
                }
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ContentBean contentBean = (ContentBean) adapter.getData().get(position);
        // The carousel id is set before the detail screen starts. The click is reported even when
        // the content has no detail activity.
        if (contentBean != null) {
            Class cls = contentBean.getDetailActivity();
            ExploreEvent.CarouselState.setCarouselId("Search Result");
            if (cls != null) {
                Intent intent = new Intent(context, cls);
                intent.putExtra("content", contentBean);
                startActivity(intent);
            }
            reportItemClick(keyword, contentBean);
        }
    }

    /**
     * This fragment has no presenter.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    public View getImageRecyclerView() {
        return mImageRv;
    }

    /**
     * Delays the focus request by 100 ms.
     */
    public void requestImageFocus() {
        handler.postDelayed(() -> {
            mImageRv.requestFocus();
        }, 100);
    }

    /**
     * Assembles the click report. The three sub-beans are attached first and filled afterwards.
     * The device IP is set only when it is non-empty. Account id, session token and email are
     * added only when a session token exists and the stored profile loads; the email also needs a
     * contact message.
     */
    private SearchReportRequest buildReportRequest(String keyword, ContentBean content) {
        SearchReportRequest request = new SearchReportRequest();

        SearchReportRequest.DeviceInfoBean deviceInfo = new SearchReportRequest.DeviceInfoBean();
        request.setDeviceInfo(deviceInfo);
        SearchReportRequest.UserReportBean userReport = new SearchReportRequest.UserReportBean();
        request.setUserReport(userReport);
        SearchReportRequest.AppInfoBean appInfo = new SearchReportRequest.AppInfoBean();
        request.setAppInfo(appInfo);

        request.setReportType("SearchReport");

        // 环境
        request.setEnv("prod".toUpperCase());

        request.setContentType(content.getContentType());
        request.setUserSelectedContentID(content.getContentId());

        request.setKeyword(keyword);

        deviceInfo.setDeviceType("Android TV");
        deviceInfo.setDeviceModel(Build.BRAND + " " + Build.MODEL);
        deviceInfo.setDeviceSerialNo(DeviceUtils.getDeviceId(MyApplication.appContext));
        deviceInfo.setDeviceOS(Build.VERSION.RELEASE);
        String ip = RegionConfig.getInstance().getIp();
        if (!TextUtils.isEmpty(ip)) {
            deviceInfo.setDeviceIP(ip);
        }

        userReport.setTerritory(RegionConfig.getInstance().getTerritory());
        String sessionToken = (String) SharedPrefs.getValue("session_token", "");
        if (!TextUtils.isEmpty(sessionToken)) {
            ProfileResp profile = null;
            try {
                profile = SharedPrefs.getObject("profile");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (profile != null) {
                userReport.setSpAccountID(profile.getSpAccountID());
                userReport.setSessionToken(sessionToken);
                if (profile.getContactMessage() != null) {
                    userReport.setUserID(profile.getContactMessage().getEmail());
                }
            }
        }
        // 个人信息end
        appInfo.setAppID("YOUR_APP_ID");
        appInfo.setProductCode("HBO GO");
        appInfo.setAppVersion("r79.v1.0.196.06");

        return request;
    }

    /**
     * Keeps the keyword even for a null or empty list, but then leaves the previous results and
     * views untouched.
     */
    public void setResults(String keyword, List<ContentBean> results) {
        this.keyword = keyword;
        if (results != null && results.size() > 0) {
            this.results.clear();
            this.results.addAll(results);
            updateResultViews();
        }
    }

    /**
     * Sends the report on the IO scheduler and handles the reply on the main thread; both success
     * and error are ignored.
     */
    public void reportItemClick(String keyword, ContentBean content) {
        SearchReportRequest request = buildReportRequest(keyword, content);
        RetrofitProvider.getApiService().reportSearch(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<SearchReportResp>() {
                    @Override
                    public void onSuccess(SearchReportResp baseBean) {
                    }

                    @Override
                    public void onError(Throwable ex) {
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Drops a pending focus request so it cannot run after destruction.
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
