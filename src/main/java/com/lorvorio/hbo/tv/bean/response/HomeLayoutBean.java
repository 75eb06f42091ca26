package com.lorvorio.hbo.tv.bean.response;

import com.lorvorio.hbo.tv.bean.ItemsBean;

import java.util.List;

/**
 * The layout of a page: its rails, template and view flags. items is filled on the client.
 */
public class HomeLayoutBean {

    private String content_id;
    private String templateType;
    private boolean railview;
    private boolean gridview;
    private List<ItemsBean> rails;
    private List<ItemsBean> items;

    public String getContent_id() {
        return content_id;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public List<ItemsBean> getRails() {
        return rails;
    }

    public String getTemplateType() {
        return templateType;
    }

    public boolean isGridview() {
        return gridview;
    }

    public boolean isRailview() {
        return railview;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }
}
