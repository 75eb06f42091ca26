/*
 * Wraps a single list of ContentBean items, returned by getList.
 */
package com.lorvorio.hbo.tv.bean.response;

import java.util.List;

public class SearchCategoryResp {

    private List<ContentBean> list;

    public List<ContentBean> getList() {
        return list;
    }
}
