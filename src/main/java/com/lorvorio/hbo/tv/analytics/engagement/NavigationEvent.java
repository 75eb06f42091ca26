/*
 * Core navigation event for moving to a live channel, labelled "Type=<section>-<channel name>".
 * Its bean gets the defaults first and the live-channel fields after them.
 */
package com.lorvorio.hbo.tv.analytics.engagement;

import com.lorvorio.hbo.tv.analytics.AnalyticsFiller;
import com.lorvorio.hbo.tv.analytics.AnalyticsLabels;
import com.lorvorio.hbo.tv.analytics.GtmBean;
import com.lorvorio.hbo.tv.bean.response.LiveBean;

public class NavigationEvent extends TrackingEvent {

    private String section;
    private LiveBean channel;

    public NavigationEvent(String section, LiveBean channel) {
        this.section = section;
        this.channel = channel;
    }

    @Override
    protected GtmBean buildParams() {
        GtmBean bean = new GtmBean();
        AnalyticsFiller.fillDefaults(bean);
        // fillLive runs after the defaults and adds the session token plus the channel name, type
        // and first genre.
        AnalyticsFiller.fillLive(bean, channel);
        return bean;
    }

    @Override
    protected String getLabel() {
        // With a null channel the label is an empty string, while the bean still carries the
        // defaults.
        return AnalyticsLabels.buildLiveChannelType(section, channel);
    }

    @Override
    protected String getAction() {
        return "Navigation";
    }

    @Override
    protected String getCategory() {
        return "HBOGO-Core";
    }
}
