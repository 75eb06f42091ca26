/*
 * Loads and updates the user's watch list and a list of recommended titles drawn from app
 * channels. loadWatchList fetches the list for a session token, and loadChannels flattens channel
 * results into their media items. addToWatchList marks an item inactive and sends it through
 * removeFromWatchList. On success it reloads the list and calls
 * WatchListTracker.removeFromWatchNext for the title.
 */
package com.lorvorio.hbo.tv.presenter;

import android.content.Context;

import com.lorvorio.hbo.tv.bean.response.AppChannelResp;
import com.lorvorio.hbo.tv.bean.response.ContentBean;
import com.lorvorio.hbo.tv.bean.response.WatchListBean;
import com.lorvorio.hbo.tv.bean.response.WatchListsResp;
import com.lorvorio.hbo.tv.channel.playnext.WatchListTracker;
import com.lorvorio.hbo.tv.common.BasePresenter;
import com.lorvorio.hbo.tv.http.DefaultObserver;
import com.lorvorio.hbo.tv.model.AppChannelModel;
import com.lorvorio.hbo.tv.model.WatchListModel;
import com.lorvorio.hbo.tv.utils.SharedPrefs;
import com.lorvorio.hbo.tv.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class WatchListPresenter extends BasePresenter<MyListView> {

    private WatchListModel watchListModel = new WatchListModel();
    /**
     * Created in the constructor, while watchListModel is created at field initialization; both
     * live as long as the presenter.
     */
    private AppChannelModel channelModel;

    public WatchListPresenter(Context context, MyListView view) {
        super(context, view);
        channelModel = new AppChannelModel();
    }

    public void loadWatchList(String sessionToken) {
        subscribe(watchListModel.getWatchLists(sessionToken, "0"), new DefaultObserver<WatchListsResp>() {
            @Override
            public void onSuccess(WatchListsResp watchListsResp) {
                view.onWatchListLoaded(watchListsResp);
            }
        });
    }

    public void loadChannels() {
        subscribe(channelModel.getAppChannels(), new DefaultObserver<AppChannelResp>() {
            @Override
            public void onSuccess(AppChannelResp channelResp) {
                // A null or empty channel response skips onRecommendLoaded, so the view keeps whatever
                // it showed before.
                if (channelResp != null) {
                    List<AppChannelResp.ResultsBean> results = channelResp.getResults();
                    if (results != null && results.size() > 0) {
                        List<ContentBean> items = new ArrayList<>();
                        for (AppChannelResp.ResultsBean bean : results) {
                            ContentBean media = bean.getMedia();
                            // Entries without media are dropped. If every entry lacks media,
                            // onRecommendLoaded still receives an empty list.
                            if (media == null) continue;
                            items.add(media);
                        }
                        view.onRecommendLoaded(items);
                    }
                }
            }
        });
    }

    public void addToWatchList(WatchListBean watchList, String sessionToken) {
        // All three fields are set on the caller's bean before the request, so the caller's object
        // changes too. The partner id is read from SharedPrefs with an empty default.
        watchList.setSessionToken(sessionToken);
        watchList.setStatus("inactive");
        watchList.setChannelPartnerID((String) SharedPrefs.getValue("HBO_Asia", ""));
        subscribe(watchListModel.removeFromWatchList(watchList), new DefaultObserver<Response<Void>>() {
            @Override
            public void onError(Throwable e) {
                // Only the loading flag is cleared on failure; the list is not reloaded.
                view.setLoading(false);
            }

            @Override
            public void onSuccess(Response<Void> voidResponse) {
                // The list is reloaded from the server rather than edited locally. The tracker
                // call uses the bean's content id with the source label "watchlist".
                loadWatchList(sessionToken);

                String contentId = watchList.getContentId();
                new WatchListTracker().removeFromWatchNext(context, contentId, "watchlist");
            }
        });
    }

}
