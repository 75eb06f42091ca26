/*
 * Wraps the welcome entries as a list of WelcomeBean items.
 */
package com.lorvorio.hbo.tv.bean.response;

import java.util.List;

public class WelcomeResp {

    private List<WelcomeBean> results;

    public List<WelcomeBean> getResults() {
        return results;
    }
}
