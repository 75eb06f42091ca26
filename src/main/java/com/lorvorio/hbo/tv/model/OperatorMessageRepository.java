/*
 * Fetches the message for one operator id from the API service and emits it.
 */
package com.lorvorio.hbo.tv.model;

import com.lorvorio.hbo.tv.bean.response.OperatorMessageResponse;
import com.lorvorio.hbo.tv.http.RetrofitProvider;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Operator message API
 */
public class OperatorMessageRepository {

    /**
     * Subscribes on the io scheduler, so callers still choose where results are observed.
     */
    public Observable<OperatorMessageResponse> getOperatorMessage(String operatorId) {
        return RetrofitProvider.getApiService().getOperatorMessage(operatorId)
                .subscribeOn(Schedulers.io());
    }
}
