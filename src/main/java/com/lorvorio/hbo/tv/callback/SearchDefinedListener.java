/*
 * A single callback that delivers a SearchDefinedBean to its listener.
 */
package com.lorvorio.hbo.tv.callback;

import com.lorvorio.hbo.tv.bean.response.SearchDefinedBean;

public interface SearchDefinedListener {
    void onSearchDefined(SearchDefinedBean define);
}
