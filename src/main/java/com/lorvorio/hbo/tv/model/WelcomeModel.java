/*
 * Two welcome-screen requests, each resolving the territory code through RegionConfig and sending
 * the current language code. getWelcomeImages also sends the fixed values "home" and "active" as
 * channel and deploy status, while getWelcome sends only territory and language. Neither sets a
 * scheduler, so threading is left to the subscriber.
 */
package com.lorvorio.hbo.tv.model;

import com.lorvorio.hbo.tv.bean.response.WelcomeImageResp;
import com.lorvorio.hbo.tv.bean.response.WelcomeResp;
import com.lorvorio.hbo.tv.http.RetrofitProvider;
import com.lorvorio.hbo.tv.utils.LanguageUtils;

import io.reactivex.Observable;

public class WelcomeModel {

    public Observable<WelcomeImageResp> getWelcomeImages() {
        final String channel = "home";
        final String deplyStatus = "active";
        final String languageCode = LanguageUtils.getLanguageCode();
        return RegionConfig.getInstance().fetchTerritory().flatMap(territoryCode -> RetrofitProvider.getApiService()
                .getWelcomeImage(territoryCode, channel, deplyStatus, languageCode));
    }

    public Observable<WelcomeResp> getWelcome() {
        final String languageCode = LanguageUtils.getLanguageCode();
        return RegionConfig.getInstance().fetchTerritory().flatMap(territoryCode ->
                RetrofitProvider.getApiService().getWelcome(territoryCode, languageCode));
    }

}
