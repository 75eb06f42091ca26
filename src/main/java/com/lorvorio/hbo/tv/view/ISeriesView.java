package com.lorvorio.hbo.tv.view;

import com.lorvorio.hbo.tv.bean.response.SeriesDetailResp;

/**
 * Series detail screen: the season detail with the last watched episode number (-1 for none), and
 * the trailers and extras section.
 */
public interface ISeriesView extends IBaseDetailView {
    void onSeriesDetailLoaded(SeriesDetailResp seriesDetailResp, int episodeNumber);

    void onPromoLoaded(SeriesDetailResp seriesDetailResp);
}
