/*
 * Shared base for content actions: subclasses set content and location in their constructors and
 * provide only the action name. The bean is a new one filled with the defaults and then the
 * content fields. The label is "Title=<name>,Loc=<location>", with the name taken from the
 * content's title information.
 */
package com.lorvorio.hbo.tv.analytics.engagement;

import com.lorvorio.hbo.tv.analytics.AnalyticsFiller;
import com.lorvorio.hbo.tv.analytics.AnalyticsLabels;
import com.lorvorio.hbo.tv.analytics.GtmBean;
import com.lorvorio.hbo.tv.bean.response.ContentBean;

/**
 * Base for content actions. Subclasses set content and location and supply getAction.
 */
public abstract class ContentEvent extends TrackingEvent {
    protected ContentBean content;
    protected String location;

    @Override
    protected GtmBean buildParams() {
        GtmBean bean = new GtmBean();
        AnalyticsFiller.fillDefaults(bean);
        AnalyticsFiller.fillContent(bean, content);
        return bean;
    }

    @Override
    protected String getLabel() {
        // No content gives an empty label, and content without title information gives an empty
        // name.
        if (content != null) {
            return AnalyticsLabels.buildTitleLocation(content.getTitleInformation() != null ? content.getTitleInformation().getName() : "", location);
        }
        return "";
    }

    @Override
    protected String getCategory() {
        return "HBOGO-Engagement";
    }
}
