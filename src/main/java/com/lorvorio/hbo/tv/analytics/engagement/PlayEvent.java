/*
 * Engagement Play event for a content item. The bean holds the defaults plus the content fields,
 * and the label is the fixed "Label=CW,Loc=Play", which does not change with the content.
 */
package com.lorvorio.hbo.tv.analytics.engagement;

import com.lorvorio.hbo.tv.analytics.AnalyticsFiller;
import com.lorvorio.hbo.tv.analytics.GtmBean;
import com.lorvorio.hbo.tv.bean.response.ContentBean;

public class PlayEvent extends TrackingEvent {
    private ContentBean content;

    public PlayEvent(ContentBean content) {
        this.content = content;
    }

    @Override
    protected GtmBean buildParams() {
        // Null content leaves only the defaults.
        GtmBean bean = new GtmBean();
        AnalyticsFiller.fillDefaults(bean);
        AnalyticsFiller.fillContent(bean, content);
        return bean;
    }

    @Override
    protected String getAction() {
        return "Play";
    }

    @Override
    protected String getCategory() {
        return "HBOGO-Engagement";
    }

    @Override
    protected String getLabel() {
        return "Label=CW,Loc=Play";
    }
}
