/*
 * Logs an HBOGO-Engagement "InAppMessage" event whose label is built from the message text alone,
 * with TrackingEvent's default parameters; nothing is computed until send runs.
 */
package com.lorvorio.hbo.tv.analytics.engagement;

import com.lorvorio.hbo.tv.analytics.AnalyticsLabels;

public class InAppMessageEvent extends TrackingEvent
{
    private String message;

    public InAppMessageEvent(String message)
    {
        this.message = message;
    }

    @Override
    protected String getLabel()
    {
        return AnalyticsLabels.buildLabel(message);
    }

    @Override
    protected String getAction()
    {
        return "InAppMessage";
    }

    @Override
    protected String getCategory()
    {
        return "HBOGO-Engagement";
    }
}
