/*
 * Logs a click inside the video player as an HBOGO-Engagement "Click" event. The label is
 * buildVideoPlayerLabel applied to the caller's label, and the parameters combine the defaults
 * with the current playback's fields.
 */
package com.lorvorio.hbo.tv.analytics.engagement;

import com.lorvorio.hbo.tv.analytics.AnalyticsFiller;
import com.lorvorio.hbo.tv.analytics.AnalyticsLabels;
import com.lorvorio.hbo.tv.analytics.GtmBean;
import com.lorvorio.hbo.tv.bean.PlayBackBean;

public class PlaybackClickEvent extends TrackingEvent
{

    private PlayBackBean playBack;

    private String label;

    public PlaybackClickEvent(PlayBackBean playBack, String label)
    {
        this.playBack = playBack;
        this.label = label;
    }

    @Override
    protected String getLabel()
    {
        return AnalyticsLabels.buildVideoPlayerLabel(label);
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
        // The playback object is read when send runs, not at construction, so changes made to it
        // in between appear in the sent parameters.
        AnalyticsFiller.fillPlayback(bean, playBack);
        return bean;
    }
}
