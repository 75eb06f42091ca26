/*
 * Sends a screen view for a live program, named by its title or by "HBO Live TV" when the title is
 * null or empty. Program fields are added to the default parameters.
 */
package com.lorvorio.hbo.tv.analytics2;

import android.text.TextUtils;

import com.lorvorio.hbo.tv.analytics.AnalyticsFiller;
import com.lorvorio.hbo.tv.analytics.GtmBean;
import com.lorvorio.hbo.tv.bean.response.ProgramInfomationTableBean;

public class ProgramEvent extends TrackedEvent
{

    private String title;
    private ProgramInfomationTableBean program;

    public ProgramEvent(String title, ProgramInfomationTableBean program)
    {
        this.title = title;
        this.program = program;
    }

    @Override
    protected String getName()
    {
        // Because of this fallback, TrackedEvent.send never skips this event for lack of a name.
        return TextUtils.isEmpty(title) ? "HBO Live TV" : title;
    }

    @Override
    protected GtmBean buildParams()
    {
        GtmBean bean = new GtmBean();
        AnalyticsFiller.fillDefaults(bean);
        // Unlike getName, this passes the raw title, so a null or empty title reaches fillProgram
        // unchanged.
        AnalyticsFiller.fillProgram(bean, program, title);
        return bean;
    }
}
