/*
 * Back-navigation event in the core category, labelled "{section-item}". Each constructor sets at
 * most one of content or playback, and both fill helpers ignore null. The bean therefore starts
 * from the base class parameters and gains either content fields or playback fields, depending on
 * which constructor was used.
 */
package com.lorvorio.hbo.tv.analytics.engagement;

import com.lorvorio.hbo.tv.analytics.AnalyticsFiller;
import com.lorvorio.hbo.tv.analytics.AnalyticsLabels;
import com.lorvorio.hbo.tv.analytics.GtmBean;
import com.lorvorio.hbo.tv.bean.PlayBackBean;
import com.lorvorio.hbo.tv.bean.response.ContentBean;

public class BackEvent extends TrackingEvent {

    private String section;
    private String item;
    private PlayBackBean playback;
    private ContentBean content;

    public BackEvent(String section, String item) {
        this.section = section;
        this.item = item;
    }

    public BackEvent(String section, String item, ContentBean content) {
        this.section = section;
        this.item = item;
        this.content = content;
    }

    public BackEvent(String section, String item, PlayBackBean playback) {
        this.section = section;
        this.item = item;
        this.playback = playback;
    }

    @Override
    protected GtmBean buildParams() {
        GtmBean bean = super.buildParams();
        AnalyticsFiller.fillContent(bean, content);
        // fillPlayback runs last, so when playback is set it replaces login status, payment mode,
        // birthdate and the two date fields with empty strings.
        AnalyticsFiller.fillPlayback(bean, playback);
        return bean;
    }

    @Override
    protected String getLabel() {
        return AnalyticsLabels.buildBraceLabel(section, item);
    }

    @Override
    protected String getAction() {
        return "Back";
    }

    @Override
    protected String getCategory() {
        return "HBOGO-Core";
    }
}
