/*
 * Error handler for the thematic rails request that catches any failure and emits a new empty
 * list, so the rails stream completes instead of signalling onError.
 */
package com.lorvorio.hbo.tv.model;

import com.lorvorio.hbo.tv.bean.response.ThematicrailResp;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

class EmptyThematicRailFallback implements Function<Throwable, List<ThematicrailResp>> {
    EmptyThematicRailFallback(HomeModel homeModel) {
    }

    @Override
    public List<ThematicrailResp> apply(Throwable throwable) throws Exception {
        return new ArrayList<>();
    }
}
