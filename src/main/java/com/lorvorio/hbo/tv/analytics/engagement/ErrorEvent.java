/*
 * Core-category error event labelled "Error=<message>", so a null message gives "Error=null". The
 * bean starts with the defaults, then takes content fields or playback fields, and content wins
 * when both are present.
 */
package com.lorvorio.hbo.tv.analytics.engagement;

import com.lorvorio.hbo.tv.analytics.AnalyticsFiller;
import com.lorvorio.hbo.tv.analytics.GtmBean;
import com.lorvorio.hbo.tv.bean.PlayBackBean;
import com.lorvorio.hbo.tv.bean.response.ContentBean;

public class ErrorEvent extends TrackingEvent {

    private ContentBean content;
    private PlayBackBean playback;
    private String errorMessage;

    public ErrorEvent(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public ErrorEvent(PlayBackBean playback, String errorMessage) {
        this.playback = playback;
        this.errorMessage = errorMessage;
    }

    @Override
    protected GtmBean buildParams() {
        GtmBean bean = new GtmBean();
        AnalyticsFiller.fillDefaults(bean);
        if (content != null) {
            AnalyticsFiller.fillContent(bean, content);
        } else if (playback != null) {
            // Filling playback after the defaults empties the login, payment, birthdate and date
            // fields that were just set.
            AnalyticsFiller.fillPlayback(bean, playback);
        }
        return bean;
    }

    @Override
    protected String getLabel() {
        return "Error=" + errorMessage;
    }

    @Override
    protected String getAction() {
        return "Error";
    }

    @Override
    protected String getCategory() {
        return "HBOGO-Core";
    }
}
