/*
 * Serializable holder of a list of FilterBean entries, returned as stored.
 */
package com.lorvorio.hbo.tv.bean.response;

import java.io.Serializable;
import java.util.List;

public class CollectionsBean implements Serializable {

    private List<FilterBean> filter;

    public List<FilterBean> getFilter() {
        return filter;
    }
}
