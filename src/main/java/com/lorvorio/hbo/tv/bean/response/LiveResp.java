/*
 * Answer holding a list of LiveBean channels, returned as stored.
 */
package com.lorvorio.hbo.tv.bean.response;

import java.util.List;

public class LiveResp {

    private List<LiveBean> results;

    public List<LiveBean> getResults() {
        return results;
    }
}
