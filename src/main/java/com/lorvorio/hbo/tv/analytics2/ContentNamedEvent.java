/*
 * Sends a screen view under a caller-supplied name and adds the content item's fields to the
 * default parameters. If the name is empty, TrackedEvent.send sends nothing.
 */
package com.lorvorio.hbo.tv.analytics2;

import com.lorvorio.hbo.tv.analytics.AnalyticsFiller;
import com.lorvorio.hbo.tv.analytics.GtmBean;
import com.lorvorio.hbo.tv.bean.response.ContentBean;

public class ContentNamedEvent extends TrackedEvent
{
    private String name;
    private ContentBean content;

    public ContentNamedEvent(String name, ContentBean content)
    {
        this.name = name;
        this.content = content;
    }

    @Override
    protected GtmBean buildParams()
    {
        // super.buildParams supplies the defaults, and the content fields are added on top of
        // them.
        GtmBean bean = super.buildParams();
        AnalyticsFiller.fillContent(bean, content);
        return bean;
    }

    @Override
    protected String getName()
    {
        return name;
    }
}
