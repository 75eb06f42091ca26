/*
 * Reduces the nine results zipped in JwtLoginPresenter.loadInitialData to the three its handler
 * reads. It drops the timer, translation, sign-in, Dolby, switch and impression results.
 */
package com.lorvorio.hbo.tv.presenter;

import androidx.core.util.Pair;

import com.lorvorio.hbo.tv.bean.response.ContentBean;
import com.lorvorio.hbo.tv.bean.response.GeogBean;
import com.lorvorio.hbo.tv.bean.response.ProfileResp;
import com.lorvorio.hbo.tv.bean.response.StaticListResp;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

class ZipResultMapper implements Function<Object[], List<Object>> {

    ZipResultMapper(JwtLoginPresenter presenter) {
    }

    @Override
    public List<Object> apply(Object[] objects) throws Exception {
        List<Object> results = new ArrayList<>();
        // geog static list
        Pair<GeogBean, StaticListResp> geogsts = ((Pair<GeogBean, StaticListResp>) objects[1]);
        ProfileResp profile = (ProfileResp) objects[2];
        ContentBean content = (ContentBean) objects[4];
        results.add(geogsts);
        results.add(profile);
        results.add(content);
        return results;
    }
}
