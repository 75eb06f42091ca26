/*
 * Logs a key/value click as an HBOGO-Engagement "Click" event labelled by buildMoreMyListLabel. It
 * keeps TrackingEvent's default parameters, so only the label differs between instances.
 */
package com.lorvorio.hbo.tv.analytics.engagement;

import com.lorvorio.hbo.tv.analytics.AnalyticsLabels;

public class ClickPairEvent extends TrackingEvent
{
    private String key;
    private String value;

    public ClickPairEvent(String key, String value)
    {
        this.key = key;
        this.value = value;
    }

    @Override
    protected String getLabel()
    {
        return AnalyticsLabels.buildMoreMyListLabel(key, value);
    }

    @Override
    protected String getAction()
    {
        return "Click";
    }

    @Override
    protected String getCategory()
    {
        return "HBOGO-Engagement";
    }
}
