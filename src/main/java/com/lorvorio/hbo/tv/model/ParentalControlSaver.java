/*
 * Final step of the parental control update chain. It fetches the current parental control
 * settings using the session token and partner id from the update request, stores them under
 * "parental_control", and emits the update response it was given unchanged. A failed fetch fails
 * the stream.
 */
package com.lorvorio.hbo.tv.model;

import com.lorvorio.hbo.tv.bean.response.ParentalControlResp;
import com.lorvorio.hbo.tv.bean.response.UpdateParentalControlResp;
import com.lorvorio.hbo.tv.http.RetrofitProvider;
import com.lorvorio.hbo.tv.utils.LanguageUtils;
import com.lorvorio.hbo.tv.utils.SharedPrefs;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

class ParentalControlSaver implements Function<UpdateParentalControlResp, ObservableSource<UpdateParentalControlResp>> {

    /**
     * Held only for its request; ProfileSyncMapper passes itself in when it creates this saver.
     */
    final ProfileSyncMapper syncMapper;

    ParentalControlSaver(ProfileSyncMapper mapper) {
        syncMapper = mapper;
    }

    @Override public ObservableSource<UpdateParentalControlResp> apply(UpdateParentalControlResp response) throws Exception {
        // Unlike the territory-gated requests, the territory here comes from getTerritory when
        // apply runs, without waiting on fetchTerritory.
        return RetrofitProvider.getApiService()
            .getParentalControl(syncMapper.request.getSessionToken(),
                    "0",
                    RegionConfig.getInstance().getTerritory(),
                    syncMapper.request.getChannelPartnerID(),
                    LanguageUtils.getLanguageCode())
            .map(new Function<ParentalControlResp, UpdateParentalControlResp>() {
                @Override
                public UpdateParentalControlResp apply(ParentalControlResp parentalControlResp) throws Exception {
                    SharedPrefs.putObject("parental_control", parentalControlResp);
                    return response;
                }
            });
    }
}
