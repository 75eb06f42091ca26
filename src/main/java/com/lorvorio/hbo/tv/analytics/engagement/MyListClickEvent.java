/*
 * Logs a My List click as an HBOGO-Engagement "Click" event. The label combines the API form of
 * the content type with a caller label, and the parameters add the content item's details to the
 * defaults.
 */
package com.lorvorio.hbo.tv.analytics.engagement;

import com.lorvorio.hbo.tv.analytics.AnalyticsFiller;
import com.lorvorio.hbo.tv.analytics.AnalyticsLabels;
import com.lorvorio.hbo.tv.analytics.GtmBean;
import com.lorvorio.hbo.tv.bean.response.ContentBean;
import com.lorvorio.hbo.tv.utils.ContentTypeUtils;

public class MyListClickEvent extends TrackingEvent
{
    private String label;
    private String contentType;
    private ContentBean content;

    public MyListClickEvent(String type, String label, ContentBean content)
    {
        // The type is converted once, at construction, so the label uses the API value rather than
        // the raw type the caller passed.
        this.contentType = ContentTypeUtils.mapContentTypeToApi(type);
        this.label = label;
        this.content = content;
    }

    @Override
    protected String getLabel()
    {
        return AnalyticsLabels.buildMyListLabel(contentType, label);
    }

    @Override
    protected String getAction()
    {
        return "Click";
    }

    @Override
    protected String getCategory()
    {
        return "HBOGO-Engagement";
    }

    @Override
    protected GtmBean buildParams()
    {
        GtmBean bean = new GtmBean();
        AnalyticsFiller.fillDefaults(bean);
        // Defaults are filled first and content details are written into the same bean afterwards.
        AnalyticsFiller.fillContent(bean, content);
        return bean;
    }
}
