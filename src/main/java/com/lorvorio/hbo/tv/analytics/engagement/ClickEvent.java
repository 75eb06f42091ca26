/*
 * Reports a click on a program item as an HBOGO-Engagement "Click" event. The label is built from
 * the item name, source, program and referrer, and the parameters carry the default fields plus
 * the program's fields. All four stored values are read only when the send method inherited from
 * TrackingEvent runs.
 */
package com.lorvorio.hbo.tv.analytics.engagement;

import com.lorvorio.hbo.tv.analytics.AnalyticsFiller;
import com.lorvorio.hbo.tv.analytics.AnalyticsLabels;
import com.lorvorio.hbo.tv.analytics.GtmBean;
import com.lorvorio.hbo.tv.bean.response.ProgramInfomationTableBean;

public class ClickEvent extends TrackingEvent
{
    private String itemName;
    private String source;
    private String referrer;
    private ProgramInfomationTableBean program;

    public ClickEvent(String itemName, String source, String referrer, ProgramInfomationTableBean program)
    {
        this.itemName = itemName;
        this.source = source;
        this.referrer = referrer;
        this.program = program;
    }

    @Override
    protected String getLabel()
    {
        // The argument order differs from the constructor: program comes before referrer here.
        return AnalyticsLabels.buildProgramLabel(itemName, source, program, referrer);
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

    @Override
    protected GtmBean buildParams()
    {
        GtmBean bean = new GtmBean();
        AnalyticsFiller.fillDefaults(bean);
        // itemName is passed again so that the parameters and the label name the same item.
        AnalyticsFiller.fillProgram(bean, program, itemName);
        return bean;
    }
}
