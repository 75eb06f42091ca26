/*
 * Base class for category/action/label analytics events. Subclasses supply the three strings and
 * may replace buildParams. send evaluates category, action, label and then the parameters, and
 * hands all four to GtmAnalytics.logEvent, so every value is computed at send time rather than at
 * construction.
 */
package com.lorvorio.hbo.tv.analytics.engagement;

import com.lorvorio.hbo.tv.analytics.AnalyticsFiller;
import com.lorvorio.hbo.tv.analytics.GtmAnalytics;
import com.lorvorio.hbo.tv.analytics.GtmBean;

public abstract class TrackingEvent
{
    public TrackingEvent()
    {
    }

    protected abstract String getAction();                                    // 事件名称

    protected abstract String getCategory();                                 // 事件类别

    protected abstract String getLabel();                                    // 事件标签，为事件类别的又一次维度

    /**
     * The overriding subclasses in this package create their own bean and call fillDefaults
     * themselves instead of calling super.
     */
    protected GtmBean buildParams()                                          // 事件参数
    {
        GtmBean bean = new GtmBean();
        AnalyticsFiller.fillDefaults(bean);
        return bean;
    }

    public void send()
    {
        String category = getCategory();
        String action = getAction();
        String label = getLabel();
        GtmBean bean = buildParams();

        GtmAnalytics.logEvent(category, action, label, bean);
    }
}
