/*
 * Core search event for a typed query, labelled "Type=No Result Found" whatever the query.
 */
package com.lorvorio.hbo.tv.analytics.engagement;

import android.text.TextUtils;

import com.lorvorio.hbo.tv.analytics.AnalyticsLabels;
import com.lorvorio.hbo.tv.analytics.GtmBean;

public class SearchQueryEvent extends TrackingEvent {

    private String query;

    public SearchQueryEvent(String query) {
        this.query = query;
    }

    @Override
    protected GtmBean buildParams() {
        // Builds on the base parameters and adds the keyword only when the query is non-empty, so
        // an empty or null query leaves the search keyword as the base set it.
        GtmBean bean = super.buildParams();
        if (!TextUtils.isEmpty(query)) {
            bean.setSearchKeyword(query);
        }
        return bean;
    }

    @Override
    protected String getLabel() {
        return AnalyticsLabels.buildNoResultLabel();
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
