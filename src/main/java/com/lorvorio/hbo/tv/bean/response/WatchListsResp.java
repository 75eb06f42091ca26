/*
 * Wraps a list of WatchListBean results, a total carried as a string, and a HomeTitleBean, and
 * exposes each through a plain getter and setter.
 */
package com.lorvorio.hbo.tv.bean.response;

import com.lorvorio.hbo.tv.bean.HomeTitleBean;

import java.util.List;

public class WatchListsResp {

    private HomeTitleBean homeTitleBean;
    private List<WatchListBean> results;
    /**
     * Stored as a string, so any arithmetic on the count needs a parse first.
     */
    private String total;

    public HomeTitleBean getHomeTitleBean() {
        return homeTitleBean;
    }

    public List<WatchListBean> getResults() {
        return results;
    }

    public String getTotal() {
        return total;
    }

    public void setHomeTitleBean(HomeTitleBean homeTitleBean) {
        this.homeTitleBean = homeTitleBean;
    }

    public void setResults(List<WatchListBean> results) {
        this.results = results;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
