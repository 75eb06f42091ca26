/*
 * Engagement click on a content item, labelled "Title=<title>,Loc=<location>". Unlike
 * ContentEvent, the title comes from the caller and not from the content. The bean is built new
 * with the defaults and then the content fields, so null content leaves only the defaults.
 */
package com.lorvorio.hbo.tv.analytics.engagement;

import com.lorvorio.hbo.tv.analytics.AnalyticsFiller;
import com.lorvorio.hbo.tv.analytics.AnalyticsLabels;
import com.lorvorio.hbo.tv.analytics.GtmBean;
import com.lorvorio.hbo.tv.bean.response.ContentBean;

public class ContentClickEvent extends TrackingEvent {
    private String title, location;
    private ContentBean content;

    public ContentClickEvent(String title, String location, ContentBean content) {
        this.title = title;
        this.location = location;
        this.content = content;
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
        // Title Dune and location Home give "Title=Dune,Loc=Home".
        return AnalyticsLabels.buildTitleLocation(title, location);
    }

    @Override
    protected String getAction() {
        return "Click";
    }

    @Override
    protected String getCategory() {
        return "HBOGO-Engagement";
    }
}
