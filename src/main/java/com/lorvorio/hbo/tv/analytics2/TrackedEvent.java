package com.lorvorio.hbo.tv.analytics2;

import android.text.TextUtils;

import com.lorvorio.hbo.tv.analytics.AnalyticsFiller;
import com.lorvorio.hbo.tv.analytics.GtmAnalytics;
import com.lorvorio.hbo.tv.analytics.GtmBean;

/**
 * Base class for screen-view events. Subclasses name the screen and may extend buildParams, and
 * send forwards both to GtmAnalytics.sendScreenName.
 */
public abstract class TrackedEvent
{
    protected abstract String getName();

    protected GtmBean buildParams()
    {
        GtmBean bean = new GtmBean();
        AnalyticsFiller.fillDefaults(bean);
        return bean;
    }

    public void send()
    {
        // A null or empty name skips the send, and the parameters are built only when sending.
        // getName is called twice, so it must return the same value both times.
        if (!TextUtils.isEmpty(getName()))
        {
            GtmAnalytics.sendScreenName(getName(), buildParams());
        }
    }
}
