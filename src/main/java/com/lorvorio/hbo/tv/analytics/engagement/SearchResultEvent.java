/*
 * Core search event for a chosen result. The bean holds the defaults plus the content fields, and
 * the label is built from the content id, the keyword and the result count.
 */
package com.lorvorio.hbo.tv.analytics.engagement;

import com.lorvorio.hbo.tv.analytics.AnalyticsFiller;
import com.lorvorio.hbo.tv.analytics.AnalyticsLabels;
import com.lorvorio.hbo.tv.analytics.GtmBean;
import com.lorvorio.hbo.tv.bean.response.ContentBean;

public class SearchResultEvent extends TrackingEvent {

    private ContentBean content;
    private String keyword;
    private int resultCount;

    public SearchResultEvent(ContentBean content, String keyword, int resultCount) {
        this.content = content;
        this.keyword = keyword;
        this.resultCount = resultCount;
    }

    @Override
    protected GtmBean buildParams() {
        GtmBean bean = new GtmBean();
        AnalyticsFiller.fillDefaults(bean);
        AnalyticsFiller.fillContent(bean, content);
        return bean;
    }

    @Override
    protected String getLabel() {
        // content must be non-null here. A count of -1 drops the ResultCount part, and an empty id
        // or keyword drops its own part.
        return AnalyticsLabels.buildSearchResult(content.get_id(), keyword, resultCount);
    }

    @Override
    protected String getAction() {
        return "Search";
    }

    @Override
    protected String getCategory() {
        return "HBOGO-Core";
    }
}
