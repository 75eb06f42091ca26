package com.lorvorio.hbo.tv.analytics.engagement;

import com.lorvorio.hbo.tv.analytics.AnalyticsLabels;

public class TabNavigationEvent extends TrackingEvent
{
    private int fromTitleResId;
    private int toTitleResId;

    public TabNavigationEvent(int fromTitleResId, int toTitleResId)
    {
        this.fromTitleResId = fromTitleResId;
        this.toTitleResId = toTitleResId;
    }

    @Override
    protected String getLabel()
    {
        // Both title ids are passed on unchanged. Unlike the other events, this one goes to the
        // HBOGO-Core category.
        return AnalyticsLabels.buildTypePair(fromTitleResId, toTitleResId);
    }

    @Override
    protected String getAction()
    {
        return "Navigation";
    }

    @Override
    protected String getCategory()
    {
        return "HBOGO-Core";
    }
}
