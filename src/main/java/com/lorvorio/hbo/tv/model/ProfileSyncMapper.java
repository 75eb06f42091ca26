/*
 * First step after a parental control update succeeds. It fetches the profile with the request's
 * session token and partner id, saves it under "profile", and updates the analytics user id. It
 * then hands the original update response to ParentalControlSaver. The response passes through
 * both steps unchanged, and if either request fails, the stream fails.
 */
package com.lorvorio.hbo.tv.model;

import com.lorvorio.hbo.tv.analytics.GtmAnalytics;
import com.lorvorio.hbo.tv.bean.request.UpdateParentalControlRequest;
import com.lorvorio.hbo.tv.bean.response.ProfileResp;
import com.lorvorio.hbo.tv.bean.response.UpdateParentalControlResp;
import com.lorvorio.hbo.tv.http.RetrofitProvider;
import com.lorvorio.hbo.tv.utils.LanguageUtils;
import com.lorvorio.hbo.tv.utils.SharedPrefs;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

class ProfileSyncMapper implements Function<UpdateParentalControlResp, ObservableSource<UpdateParentalControlResp>> {

    /**
     * Also read by ParentalControlSaver, which takes the session token and partner id from it.
     */
    final UpdateParentalControlRequest request;

    ProfileSyncMapper(ParentalControlModel model, UpdateParentalControlRequest request) {
        this.request = request;
    }

    @Override public ObservableSource<UpdateParentalControlResp> apply(UpdateParentalControlResp response) throws Exception {
        // Refreshes the stored profile, then the stored parental control settings
        return RetrofitProvider.getApiService().getProfile(request.getSessionToken(), "0", request.getChannelPartnerID(), LanguageUtils.getLanguageCode())
                    .map(new Function<ProfileResp, UpdateParentalControlResp>() {
                        @Override
                        public UpdateParentalControlResp apply(ProfileResp profileResp) throws Exception {
                            // MenuModel reads the first name from this stored profile; setUserId
                            // runs only after the save.
                            SharedPrefs.putObject("profile", profileResp);
                            GtmAnalytics.setUserId();
                            return response;
                        }
                    })
                    .flatMap(new ParentalControlSaver(this));
    }
}
