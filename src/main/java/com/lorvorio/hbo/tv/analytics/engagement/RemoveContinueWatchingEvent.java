/*
 * Engagement click recording the removal of an item from the continue-watching row. The bean
 * carries the content fields, and the label carries the number removed and the location.
 */
package com.lorvorio.hbo.tv.analytics.engagement;

import com.lorvorio.hbo.tv.analytics.AnalyticsFiller;
import com.lorvorio.hbo.tv.analytics.GtmBean;
import com.lorvorio.hbo.tv.bean.response.ContentBean;

public class RemoveContinueWatchingEvent extends TrackingEvent {

    private ContentBean content;
    private int removeCount;
    private String location;

    public RemoveContinueWatchingEvent(ContentBean content, int removeCount, String location) {
        this.content = content;
        this.removeCount = removeCount;
        this.location = location;
    }

    @Override
    protected GtmBean buildParams() {
        GtmBean bean = new GtmBean();
        AnalyticsFiller.fillDefaults(bean);
        AnalyticsFiller.fillContent(bean, content);
        return bean;
    }

    /**
     * content must be non-null here, because its English title is read without a check. Title
     * Dune, count 2 and location Home give "Label=CW,Title=Dune,Remove=2,Loc=Home".
     */
    @Override
    protected String getLabel() {
        return "Label=CW,Title=" + content.getEnglishTitle() + ",Remove=" + removeCount + ",Loc=" + location;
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
