/*
 * Wraps the live channel, programme guide and live playback requests. Each one first resolves the
 * territory through RegionConfig.fetchTerritory and then makes its call with it. getLiveBeanDetail
 * also maps the playback answer through LiveBeanMapper, and checkViewerLimit turns a viewer-limit
 * answer into an HTTP error.
 */
package com.lorvorio.hbo.tv.model;

import android.text.TextUtils;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.MyApplication;
import com.lorvorio.hbo.tv.bean.response.EpgResp;
import com.lorvorio.hbo.tv.bean.response.LiveBean;
import com.lorvorio.hbo.tv.bean.response.LiveResp;
import com.lorvorio.hbo.tv.http.RetrofitProvider;
import com.lorvorio.hbo.tv.utils.LanguageUtils;
import com.lorvorio.hbo.tv.utils.SharedPrefs;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.HttpException;
import retrofit2.Response;

public class LiveModel {

    public Observable<LiveResp> getLive() {
        // The language is read when the method is called, not when the stream is subscribed.
        String language = LanguageUtils.getLanguageCode();
        return RegionConfig.getInstance().fetchTerritory().flatMap(t -> {
            return RetrofitProvider.getApiService().getLive(t, language);
        });
    }

    public Observable<List<EpgResp.ResultsBean>> getEpg(String channelId) {
        String language = LanguageUtils.getLanguageCode();
        return RegionConfig.getInstance().fetchTerritory().flatMap(t -> {
            return RetrofitProvider.getApiService().getNowEpg(t, channelId, language);
        });
    }


    public Observable<LiveBean> getLiveBeanDetail(LiveBean stateBean) {
        if (stateBean != null) {
            List<String> channelId = stateBean.getChannelId();
            if (channelId != null && channelId.size() > 0) {
                String id = channelId.get(0);
                return RegionConfig.getInstance().fetchTerritory().flatMap(t -> {
                    // These values are read inside flatMap, so the stored token and the other
                    // stored value are the ones present at subscription time, not at call time.
                    String sessionToken = (String) SharedPrefs.getValue("session_token", "");
                    String hboAsia = (String) SharedPrefs.getValue("HBO_Asia", "");

                    String language = LanguageUtils.getLanguageCode();

                    return RetrofitProvider.getApiService()
                            .getLivePlaybackUrl(t, id,
                                    // If there's no session token, not logged in, pass null
                                    TextUtils.isEmpty(sessionToken) ? null : sessionToken,
                                    TextUtils.isEmpty(sessionToken) ? null : hboAsia,
                                    TextUtils.isEmpty(sessionToken) ? null : "0",
                                    language)
                            .map(LiveBeanMapper.INSTANCE);
                });
            }
        }
        // A null bean or an empty channel list gives a stream that completes with no item and no
        // error. When a list is present, only its first channel id is used.
        return Observable.empty();
    }

    // Codes 403, 406 and 407 are turned into an HTTP 403 error carrying the viewer limit message
    static LiveBean checkViewerLimit(LiveBean bean) throws Exception {
        // Any other code returns the bean unchanged. The original code is not kept, because all
        // three codes become status 403.
        if (bean.getCode() == 403 || bean.getCode() == 407 || bean.getCode() == 406) {
            throw new HttpException(Response.error(403,
                    ResponseBody.create(MediaType.parse("application/json"),
                            MyApplication.appContext.getString(R.string.maximum_number_viewers))));
        }
        return bean;
    }
}
