package com.lorvorio.hbo.tv.model;

import com.lorvorio.hbo.tv.bean.response.DolbyConfigResp;
import com.lorvorio.hbo.tv.http.RetrofitProvider;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Dolby config: whether Dolby audio (badges, 5.1 tracks) is offered. The server's answer is kept
 * for the whole process.
 */
public class DolbyConfigModel {

    /**
     * False until checkDolbySupport has an answer.
     */
    private static boolean dolbySupported = false;

    public static boolean isDolbySupported() {
        return dolbySupported;
    }

    /**
     * Emits one value and never an error, so the startup zip does not fail on it. A failed
     * request reads as not supported.
     */
    public static Observable<Boolean> checkDolbySupport() {
        return RetrofitProvider.getApiService().getDolbyConfig()
                .map(new Function<DolbyConfigResp, Boolean>() {
                    @Override
                    public Boolean apply(DolbyConfigResp dolbyConfigResp) throws Exception {
                        dolbySupported = dolbyConfigResp.isSupportDolby();
                        return dolbySupported;
                    }
                })
                .onErrorReturn(new Function<Throwable, Boolean>() {
                    @Override
                    public Boolean apply(Throwable throwable) throws Exception {
                        dolbySupported = false;
                        return false;
                    }
                })
                .subscribeOn(Schedulers.io());
    }
}
