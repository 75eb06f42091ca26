/*
 * Event whose category, action and label are all passed in by the caller. It does not override
 * buildParams, so its parameters come from the base class.
 */
package com.lorvorio.hbo.tv.analytics.engagement;

public class CustomEvent extends TrackingEvent {

    private String category;
    private String eventName;
    private String label;

    public CustomEvent(String category, String eventName, String label) {
        this.category = category;
        this.eventName = eventName;
        this.label = label;
    }

    @Override
    protected String getAction() {
        return eventName;
    }

    @Override
    protected String getCategory() {
        return category;
    }

    @Override
    protected String getLabel() {
        return label;
    }
}
