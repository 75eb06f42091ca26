/*
 * A single callback that reports a chosen episode together with its series response, the episode
 * list and the chosen index.
 */
package com.lorvorio.hbo.tv.callback;

import com.lorvorio.hbo.tv.bean.response.ContentBean;
import com.lorvorio.hbo.tv.bean.response.SeriesDetailResp;

import java.util.List;

public interface SeriesEpisodeListener {
    void onSeriesEpisodeSelected(SeriesDetailResp resp, List<ContentBean> contentList,
                                 ContentBean content, int index);
}
