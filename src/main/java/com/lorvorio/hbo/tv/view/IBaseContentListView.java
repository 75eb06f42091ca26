/*
 * These are the callbacks a presenter makes into a page of rails: the collections to build, the
 * continue-watching and watch-list data delivered together, playback progress, an item's
 * Atmos/Dolby badge, and a rating.
 */
package com.lorvorio.hbo.tv.view;

import android.util.Pair;

import androidx.lifecycle.LifecycleOwner;

import com.lorvorio.hbo.tv.bean.PlayBackBean;
import com.lorvorio.hbo.tv.bean.response.ContentBean;
import com.lorvorio.hbo.tv.bean.response.ContinueWatchListResp;
import com.lorvorio.hbo.tv.bean.response.HomeCollectionResp;
import com.lorvorio.hbo.tv.bean.response.WatchListsResp;
import com.lorvorio.hbo.tv.common.BaseView;

import java.util.List;

/**
 * A page of content rails. The presenter observes playback updates with the view as the
 * lifecycle owner.
 */
public interface IBaseContentListView extends BaseView, LifecycleOwner {
    void showContent();

    void loadCollections(List<HomeCollectionResp> collections);

    /**
     * The pair's first element is the continue-watching list and its second is the watch list, so
     * both arrive in one call.
     */
    void setContinueWatchData(Pair<ContinueWatchListResp, WatchListsResp> watchData);

    void onPlaybackProgress(PlayBackBean playBackBean);

    void setAtmosDolbyVisibility(ContentBean item);

    void setRating(float rating);
}
