/*
 * Sends a screen view under a caller-supplied name. The second argument goes into the bean's
 * search keyword field on top of the defaults.
 */
package com.lorvorio.hbo.tv.analytics2;

import com.lorvorio.hbo.tv.analytics.AnalyticsFiller;
import com.lorvorio.hbo.tv.analytics.GtmBean;

public class LabeledEvent extends TrackedEvent
{
    private String name;
    private String property;

    public LabeledEvent(String name, String property)
    {
        this.name = name;
        this.property = property;
    }

    @Override
    protected String getName()
    {
        return name;
    }

    @Override
    protected GtmBean buildParams()
    {
        GtmBean bean = new GtmBean();
        AnalyticsFiller.fillDefaults(bean);
        // Whatever the property holds is passed unchanged to setSearchKeyword.
        bean.setSearchKeyword(property);
        return bean;
    }
}
