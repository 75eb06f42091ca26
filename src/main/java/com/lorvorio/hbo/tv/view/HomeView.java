package com.lorvorio.hbo.tv.view;

import com.lorvorio.hbo.tv.bean.response.ContentBean;
import com.lorvorio.hbo.tv.common.BaseView;

import java.util.List;

/**
 * Genre screen: the category names, the titles of the chosen category, and load errors.
 */
public interface HomeView extends BaseView {
    void showCategories(List<String> categories);

    void showContent(List<ContentBean> contents);

    void showError(String error);
}
