package com.lorvorio.hbo.tv.view;

import android.util.Pair;

import com.lorvorio.hbo.tv.bean.response.ContentBean;
import com.lorvorio.hbo.tv.bean.response.SeriesDetailResp;

/**
 * Series player screen: the episode to play, its position in its season, and the season selector.
 */
public interface SeriesDetailView extends PlaybackView {
    void onEpisodeChanged(ContentBean episode);

    void onDetailLoaded(Pair<SeriesDetailResp, Integer> seriesDetailAndIndex);

    void showSelector(SeriesDetailResp seriesDetail, String curSeason);
}
