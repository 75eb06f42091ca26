/*
 * Lets a content list tell its host that it is empty, that an item was clicked, or that a tab was
 * selected.
 */
package com.lorvorio.hbo.tv.callback;

import android.view.View;

import com.lorvorio.hbo.tv.bean.response.ContentBean;

public interface ContentItemListener {
    void onEmpty();

    /**
     * 内容项点击
     */
    void onContentClick(ContentBean content, View v, int index, int pos);

    void onTabSelected(String tab, int index, ContentBean content);
}
