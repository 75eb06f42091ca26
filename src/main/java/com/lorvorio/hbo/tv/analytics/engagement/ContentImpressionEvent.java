/*
 * Impression event for a tile shown in a carousel, labelled with the name and pack joined as "name
 * | pack".
 */
package com.lorvorio.hbo.tv.analytics.engagement;

import com.lorvorio.hbo.tv.analytics.AnalyticsFiller;
import com.lorvorio.hbo.tv.analytics.GtmBean;

public class ContentImpressionEvent extends TrackingEvent {
    private final String title;
    private final String contentId;
    private final String carouselName;
    private final int row;
    private final int column;

    public ContentImpressionEvent(String name, String pack, String id, String carouselName,  int row, int column) {
        this.title = name + " | " + pack;
        this.contentId = id;
        this.carouselName = carouselName;
        this.row = row;
        this.column = column;
    }

    @Override
    protected GtmBean buildParams() {
        // The carousel name goes into the series-season slot, the content id into location and the
        // grid position into title index, so row 2, column 5 gives "{2,5}". These are set before
        // fillDefaults, which does not write any of these three fields.
        GtmBean bean = new GtmBean();
        bean.setSeriesSeason(carouselName);
        bean.setLocation(contentId);
        bean.setTitleIndex("{" + row + "," + column + "}");
        AnalyticsFiller.fillDefaults(bean);
        return bean;
    }

    @Override
    protected String getLabel() {
        return title;
    }

    @Override
    protected String getAction() {
        return "Content_Impression";
    }

    @Override
    protected String getCategory() {
        return "HBOGO-Impression";
    }
}
