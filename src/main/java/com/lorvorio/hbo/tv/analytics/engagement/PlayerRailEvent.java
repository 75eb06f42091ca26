/*
 * Logs HBOGO-Engagement "Player" events for the YMAL rail in two forms. One form is built from
 * playback plus an open/closed flag, the other from a content item picked on the rail. The label
 * switches on whether content is set, and YmalRailTracker reads getContent and getRailOpen to
 * decide whether to send at once or debounce.
 */
package com.lorvorio.hbo.tv.analytics.engagement;

import com.lorvorio.hbo.tv.analytics.AnalyticsFiller;
import com.lorvorio.hbo.tv.analytics.AnalyticsLabels;
import com.lorvorio.hbo.tv.analytics.GtmBean;
import com.lorvorio.hbo.tv.bean.PlayBackBean;
import com.lorvorio.hbo.tv.bean.response.ContentBean;

public class PlayerRailEvent extends TrackingEvent
{
    private PlayBackBean playBack;

    private ContentBean content;

    private boolean railOpen;

    public PlayerRailEvent(PlayBackBean playBack, boolean railOpen)
    {
        this.playBack = playBack;
        this.railOpen = railOpen;
    }

    /**
     * This form leaves playBack null and railOpen false, so the label takes the content branch.
     */
    public PlayerRailEvent(ContentBean content)
    {
        this.content = content;
    }

    public ContentBean getContent()
    {
        return content;
    }

    public boolean getRailOpen()
    {
        return railOpen;
    }

    @Override
    protected String getLabel()
    {
        // With content, the label is the title name at location "YMAL", or "" as the name when
        // title information is missing. Without content, it is a fixed open or close label chosen
        // by railOpen.
        return content != null ?
                AnalyticsLabels.buildTitleLocation(content.getTitleInformation() != null
                        ? content.getTitleInformation().getName() : "", "YMAL")
                : (railOpen ? "Label=YMALRailOpen" : "Label=YMALRailClose");
    }

    @Override
    protected String getAction()
    {
        return "Player";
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
        // For an event built from content, playBack is null here and is passed on as it is.
        AnalyticsFiller.fillPlayback(bean, playBack);
        return bean;
    }
}
