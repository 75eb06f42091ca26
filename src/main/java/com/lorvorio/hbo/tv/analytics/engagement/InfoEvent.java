/*
 * Core-category Info event labelled like a button click, "Label=<section>-Button-<button>", with
 * parameters left to the base class.
 */
package com.lorvorio.hbo.tv.analytics.engagement;

import com.lorvorio.hbo.tv.analytics.AnalyticsLabels;

public class InfoEvent extends TrackingEvent {

    private String section;
    private String button;

    public InfoEvent(String section, String button) {
        this.section = section;
        this.button = button;
    }

    @Override
    protected String getLabel() {
        return AnalyticsLabels.buildButtonLabel(section, button);
    }

    @Override
    protected String getAction() {
        return "Info";
    }

    @Override
    protected String getCategory() {
        return "HBOGO-Core";
    }
}
