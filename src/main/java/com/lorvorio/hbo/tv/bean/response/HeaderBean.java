/*
 * Serializable holder for a header's content id, its name and its per-locale LocalizationsBean
 * entries, filled and read through plain accessors.
 */
package com.lorvorio.hbo.tv.bean.response;

import java.io.Serializable;
import java.util.List;

public class HeaderBean implements Serializable {

    private String content_id;
    private String headerName;
    /**
     * HomeCollectionResp.getShowNames picks an index in the first header's list and reuses that
     * index in every header's list. Every header therefore needs the same locale order and at
     * least the same length.
     */
    private List<LocalizationsBean> localizations;

    public String getContent_id() {
        return content_id;
    }

    public String getHeaderName() {
        return headerName;
    }

    public List<LocalizationsBean> getLocalizations() {
        return localizations;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public void setHeaderName(String headerName) {
        this.headerName = headerName;
    }

    public void setLocalizations(List<LocalizationsBean> localizations) {
        this.localizations = localizations;
    }
}
