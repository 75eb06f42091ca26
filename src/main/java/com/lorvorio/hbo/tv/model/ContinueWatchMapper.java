package com.lorvorio.hbo.tv.model;

import com.lorvorio.hbo.tv.bean.response.ContinueWatchListResp;

import io.reactivex.functions.Function;

/**
 * A single shared instance. It passes the response through HomeModel.sortContinueWatchItems and emits the
 * same object, so any exception thrown there fails the stream.
 */
public final class ContinueWatchMapper implements Function {
    public static final ContinueWatchMapper INSTANCE = new ContinueWatchMapper();

    private ContinueWatchMapper() {
    }

    @Override
    public final Object apply(Object it) throws Exception {
        ContinueWatchListResp resp = (ContinueWatchListResp) it;
        HomeModel.sortContinueWatchItems(resp);
        return resp;
    }
}
