package com.lorvorio.hbo.tv.bean.response;

import java.util.List;

/**
 * A list of titles: trailers, extras or recommendations. The no-arg form is an empty answer.
 */
public class TrailersAndRecResp {

    private List<ContentBean> results;

    public List<ContentBean> getResults() {
        return results;
    }
}
