/*
 * Logs an HBOGO-Engagement "Video" event labelled only by depth. Its parameters hold the content
 * or playback details plus a play duration, which is derived from the stored position each time
 * the parameters are built.
 */
package com.lorvorio.hbo.tv.analytics.engagement;

import com.lorvorio.hbo.tv.analytics.AnalyticsFiller;
import com.lorvorio.hbo.tv.analytics.GtmBean;
import com.lorvorio.hbo.tv.bean.PlayBackBean;
import com.lorvorio.hbo.tv.bean.response.ContentBean;

import java.util.Formatter;
import java.util.Locale;

public class VideoEvent extends TrackingEvent
{
    private PlayBackBean playBack;

    private ContentBean content;

    private String depth;

    private long position;

    public VideoEvent(PlayBackBean playBack, String depth, long position)
    {
        this.playBack = playBack;
        this.depth = depth;
        this.position = position;
    }

    @Override
    protected String getLabel()
    {
        // For depth "25" this gives "Depth=25"; a null depth gives "Depth=null" through Java
        // string concatenation.
        return "Depth=" + depth;
    }

    @Override
    protected String getAction()
    {
        return "Video";
    }

    @Override
    protected String getCategory()
    {
        return "HBOGO-Engagement";
    }

    @Override
    protected GtmBean buildParams()
    {
        StringBuilder sb = new StringBuilder();
        new Formatter(sb, Locale.getDefault());
        GtmBean bean = new GtmBean();
        AnalyticsFiller.fillDefaults(bean);
        // Content takes precedence over playback, as in TitlePlayEvent, and only one of the two
        // fill calls runs.
        if (content != null)
        {
            AnalyticsFiller.fillContent(bean, content);
        }
        else if (playBack != null)
        {
            AnalyticsFiller.fillPlayback(bean, playBack);
        }
        // A negative position is clamped to 0 and written back to the field, so later sends also
        // see 0.
        if (position <= 0)
        {
            position = 0;
        }
        // Integer division drops the remainder: a position of 90500 gives "90", and any value
        // below 1000 gives "0".
        bean.setPlayDuration(String.valueOf(position / 1000));
        return bean;
    }
}
