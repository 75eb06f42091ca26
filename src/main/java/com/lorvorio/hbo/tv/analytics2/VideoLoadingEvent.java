/*
 * Sends a fixed "Video Loading" screen view. Its parameters are TrackedEvent's defaults plus the
 * fields of the given playback object, and since the name is never empty, send always proceeds.
 */
package com.lorvorio.hbo.tv.analytics2;

import com.lorvorio.hbo.tv.analytics.AnalyticsFiller;
import com.lorvorio.hbo.tv.analytics.GtmBean;
import com.lorvorio.hbo.tv.bean.PlayBackBean;

public class VideoLoadingEvent extends TrackedEvent
{
    private PlayBackBean playBack;

    public VideoLoadingEvent(PlayBackBean playBack)
    {
        this.playBack = playBack;
    }

    @Override
    protected String getName()
    {
        return "Video Loading";
    }

    @Override
    protected GtmBean buildParams()
    {
        GtmBean bean = super.buildParams();
        AnalyticsFiller.fillPlayback(bean, playBack);
        return bean;
    }
}
