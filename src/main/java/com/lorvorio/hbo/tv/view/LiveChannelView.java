package com.lorvorio.hbo.tv.view;

import android.util.SparseArray;

import com.lorvorio.hbo.tv.bean.response.LiveResp;
import com.lorvorio.hbo.tv.bean.response.ProgramInfomationTableBean;

import java.util.List;

/**
 * Live player screen: the channel list, then each day's programme schedule keyed by day index.
 */
public interface LiveChannelView extends PlaybackView {
    void onLiveResponse(LiveResp response);

    void onProgramsLoaded(SparseArray<List<ProgramInfomationTableBean>> programList);
}
