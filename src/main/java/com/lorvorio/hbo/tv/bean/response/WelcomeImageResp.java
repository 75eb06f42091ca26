/*
 * Wraps a list of WelcomeImageBean results with an int total; unlike WatchListsResp, the total is
 * numeric and reads 0 until set.
 */
package com.lorvorio.hbo.tv.bean.response;

import java.io.Serializable;
import java.util.List;

public class WelcomeImageResp implements Serializable {
    private List<WelcomeImageBean> results;
    private int total;

    public List<WelcomeImageBean> getResults() {
        return results;
    }

    public int getTotal() {
        return total;
    }

    public void setResults(List<WelcomeImageBean> results) {
        this.results = results;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
