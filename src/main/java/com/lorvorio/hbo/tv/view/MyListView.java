package com.lorvorio.hbo.tv.view;

import com.lorvorio.hbo.tv.bean.response.ContentBean;
import com.lorvorio.hbo.tv.bean.response.WatchListsResp;
import com.lorvorio.hbo.tv.common.BaseView;

import java.util.List;

/**
 * My List screen: the user's watch list and the recommended titles shown beside it.
 */
public interface MyListView extends BaseView {
    void onWatchListLoaded(WatchListsResp resp);

    void onRecommendLoaded(List<ContentBean> list);
}
