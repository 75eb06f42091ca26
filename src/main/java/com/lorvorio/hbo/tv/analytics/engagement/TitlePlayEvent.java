/*
 * Logs an HBOGO-Engagement "Play" event for a title at a given depth. Both the label and the
 * parameters prefer the content item and fall back to playback data, so the two describe the same
 * source.
 */
package com.lorvorio.hbo.tv.analytics.engagement;

import com.lorvorio.hbo.tv.analytics.AnalyticsFiller;
import com.lorvorio.hbo.tv.analytics.AnalyticsLabels;
import com.lorvorio.hbo.tv.analytics.GtmBean;
import com.lorvorio.hbo.tv.bean.PlayBackBean;
import com.lorvorio.hbo.tv.bean.response.ContentBean;

public class TitlePlayEvent extends TrackingEvent
{
    private PlayBackBean playBack;
    private ContentBean content;
    private String depth;

    public TitlePlayEvent(ContentBean content, String depth)
    {
        this.content = content;
        this.depth = depth;
    }

    @Override
    protected String getLabel()
    {
        // Content is checked first. Missing title information yields an empty name instead of
        // dereferencing null.
        if (content != null)
        {
            return AnalyticsLabels.buildTitleLocation(content.getTitleInformation() != null ? content.getTitleInformation().getName() : "", depth);
        }
        // Playback is consulted only when no content was given.
        if (playBack != null)
        {
            return AnalyticsLabels.buildTitleLocation(playBack.getTitle(), depth);
        }
        // With neither source set, the label is an empty string.
        return "";
    }

    @Override
    protected String getAction()
    {
        return "Play";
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
        // This follows the same order as getLabel: content, then playback, otherwise defaults
        // only.
        if (content != null)
        {
            AnalyticsFiller.fillContent(bean, content);
        }
        else if (playBack != null)
        {
            AnalyticsFiller.fillPlayback(bean, playBack);
        }
        return bean;
    }
}
