/*
 * Explore event for a content item, labelled with its English title. The carousel name, id and
 * grid position come from CarouselState, a set of static fields shared across the app. Whoever
 * shows the carousel must store the current selection before the event is built, and the stored
 * values last until they are overwritten.
 */
package com.lorvorio.hbo.tv.analytics.engagement;

import com.lorvorio.hbo.tv.analytics.AnalyticsFiller;
import com.lorvorio.hbo.tv.analytics.GtmBean;
import com.lorvorio.hbo.tv.bean.response.ContentBean;

public class ExploreEvent extends TrackingEvent {
    private ContentBean content;

    public ExploreEvent(ContentBean content) {
        this.content = content;
    }

    @Override
    protected GtmBean buildParams() {
        GtmBean bean = new GtmBean();
        // fillContent later sets series season again for non-null content, so the carousel title
        // stays on the bean only when content is null.
        bean.setSeriesSeason(CarouselState.getCarouselTitle());
        bean.setLocation(CarouselState.getCarouselId());
        bean.setTitleIndex(CarouselState.getPositionLabel());
        AnalyticsFiller.fillDefaults(bean);
        AnalyticsFiller.fillContent(bean, content);
        return bean;
    }

    @Override
    protected String getLabel() {
        if (content != null) {
            return "Title=" + content.getEnglishTitle();
        }
        return "";
    }

    @Override
    protected String getAction() {
        return "Explore";
    }

    @Override
    protected String getCategory() {
        return "HBOGO-Engagement";
    }


    public static class CarouselState {
        private static String carouselTitle;
        private static String carouselId;
        /**
         * Index 0 holds the row and index 1 the column. The array is updated in place and starts
         * as zeros.
         */
        private static int[] carouselPosition = new int[2];

        public static void setCarousel(String title, String id, int row, int column) {
            carouselTitle = title;
            carouselId = id;
            carouselPosition[0] = row;
            carouselPosition[1] = column;
        }

        public static String getCarouselId() {
            return carouselId;
        }

        /**
         * Returns "{row,column}" only when the row is above zero, so row 1, column 4 gives
         * "{1,4}". A row of 0, including the initial state, gives an empty string whatever the
         * column is.
         */
        public static String getPositionLabel() {
            if (carouselPosition[0] > 0) {
                return "{" + carouselPosition[0] + "," + carouselPosition[1] + "}";
            } else {
                // return default title Index when no carousel selected.
                return "";
            }
        }

        public static void setCarouselId(String carouselId) {
            CarouselState.carouselId = carouselId;
        }

        public static String getCarouselTitle() {
            return carouselTitle;
        }

        public static void setCarouselTitle(String carouselTitle) {
            CarouselState.carouselTitle = carouselTitle;
        }

        public static void setCarouselPosition(int row, int column) {
            CarouselState.carouselPosition[0] = row;
            CarouselState.carouselPosition[1] = column;
        }
    }
}
