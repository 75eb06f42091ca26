/*
 * Engagement click for playing a content item from the start, sent with a fixed label and a bean
 * of defaults plus content fields. Its action is the generic Click, so only the label
 * "Label=CW-PlayFrombeginning" sets it apart from other clicks.
 */
package com.lorvorio.hbo.tv.analytics.engagement;

import com.lorvorio.hbo.tv.analytics.AnalyticsFiller;
import com.lorvorio.hbo.tv.analytics.GtmBean;
import com.lorvorio.hbo.tv.bean.response.ContentBean;

public class PlayFromBeginningEvent extends TrackingEvent {
    private ContentBean content;

    public PlayFromBeginningEvent(ContentBean content) {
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
    protected String getAction() {
        return "Click";
    }

    @Override
    protected String getCategory() {
        return "HBOGO-Engagement";
    }

    @Override
    protected String getLabel() {
        return "Label=CW-PlayFrombeginning";
    }
}
