package com.lorvorio.hbo.tv.view;

import com.lorvorio.hbo.tv.bean.response.ContentBean;
import com.lorvorio.hbo.tv.bean.response.SearchOneRandomResp;
import com.lorvorio.hbo.tv.bean.response.SeriesDetailResp;
import com.lorvorio.hbo.tv.common.BaseView;

/**
 * Random pick screen: the picked item first, then its movie or series detail.
 */
public interface RandomContentView extends BaseView {
    void showRandomItem(SearchOneRandomResp item);

    void showMovieDetail(ContentBean contentBean);

    void showSeriesDetail(SeriesDetailResp seriesDetailResp);
}
