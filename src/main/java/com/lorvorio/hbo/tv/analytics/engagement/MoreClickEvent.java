/*
 * Engagement click on a More control, labelled "Label=More-<section>-<item>", with parameters from
 * the base class.
 */
package com.lorvorio.hbo.tv.analytics.engagement;

import com.lorvorio.hbo.tv.analytics.AnalyticsLabels;

public class MoreClickEvent extends TrackingEvent {

    private String section;
    private String item;

    /**
     * Section Movies and item Drama give "Label=More-Movies-Drama".
     */
    public MoreClickEvent(String section, String item) {
        this.section = section;
        this.item = item;
    }

    @Override
    protected String getLabel() {
        return AnalyticsLabels.buildMoreLabel(section, item);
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
