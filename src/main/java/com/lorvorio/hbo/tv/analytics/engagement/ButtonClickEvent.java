/*
 * Engagement click event for a button, labelled "Label=<section>-Button-<button>". It does not
 * override buildParams, so it keeps the base class parameters.
 */
package com.lorvorio.hbo.tv.analytics.engagement;

import com.lorvorio.hbo.tv.analytics.AnalyticsLabels;

public class ButtonClickEvent extends TrackingEvent {

    private String section;
    private String button;

    /**
     * section fills the videoId slot of buildButtonLabel.
     */
    public ButtonClickEvent(String section, String button) {
        this.section = section;
        this.button = button;
    }

    @Override
    protected String getLabel() {
        return AnalyticsLabels.buildButtonLabel(section, button);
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
