package com.lorvorio.hbo.tv.analytics.engagement;

import com.lorvorio.hbo.tv.analytics.AnalyticsLabels;

public class NavigationEvent2 extends TrackingEvent
{
    private int fromIndex;
    private int toIndex;

    public NavigationEvent2(int fromIndex, int toIndex)
    {
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
    }

    @Override
    protected String getLabel()
    {
        // Both indices are passed on unchanged. Unlike the other events, this one goes to the
        // HBOGO-Core category.
        return AnalyticsLabels.buildTypePair(fromIndex, toIndex);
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
