/*
 * Wraps the search results as a list of SearchDefinedBean entries.
 */
package com.lorvorio.hbo.tv.bean.response;

import java.util.List;

public class SearchListResponse {

    private List<SearchDefinedBean> results;

    public List<SearchDefinedBean> getResults() {
        return results;
    }
}
