package com.lorvorio.hbo.tv.view;

import com.lorvorio.hbo.tv.bean.response.ContentBean;
import com.lorvorio.hbo.tv.common.BaseView;

import java.util.List;

/**
 * Search screen: the results of the latest query, or a clear when the query is too short or fails.
 */
public interface SearchView extends BaseView {
    void showResults(List<ContentBean> results);

    void clearResults();
}
