/*
 * Parental control requests. getClassification runs once the territory resolves.
 * updateParentalControl sends the update, then ProfileSyncMapper refreshes the stored profile and
 * parental settings before the original update response is emitted.
 */
package com.lorvorio.hbo.tv.model;

import com.lorvorio.hbo.tv.bean.request.UpdateParentalControlRequest;
import com.lorvorio.hbo.tv.bean.response.ClassificationResp;
import com.lorvorio.hbo.tv.bean.response.UpdateParentalControlResp;
import com.lorvorio.hbo.tv.http.RetrofitProvider;
import com.lorvorio.hbo.tv.utils.LanguageUtils;

import io.reactivex.Observable;

public class ParentalControlModel {

    public Observable<ClassificationResp> getClassification() {
        String language = LanguageUtils.getLanguageCode();
        return RegionConfig.getInstance().fetchTerritory().flatMap(
                t -> RetrofitProvider.getApiService().getClassification(t, language));
    }

    /**
     * If either refresh fails, the whole stream fails, even when the update request itself
     * succeeded.
     */
    public Observable<UpdateParentalControlResp> updateParentalControl(UpdateParentalControlRequest request) {
        return RetrofitProvider.getApiService()
                .updateParentalControl(request)
                .flatMap(new ProfileSyncMapper(this, request));
    }
}
