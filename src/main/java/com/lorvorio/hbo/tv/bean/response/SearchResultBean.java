/*
 * Wraps search results as a list of ContentBean items, null when unset.
 */
package com.lorvorio.hbo.tv.bean.response;

import java.util.List;

public class SearchResultBean {

    private List<ContentBean> results;

    public List<ContentBean> getResults() {
        return results;
    }
}
