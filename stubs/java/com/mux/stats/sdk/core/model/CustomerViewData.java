// Stand-in for the Mux Data SDK's CustomerViewData (not served by any registry here): only the members this app
// calls; a plain holder of the data it is given, it sends nothing.
package com.mux.stats.sdk.core.model;

public class CustomerViewData {

    private String viewSessionId;

    public void setViewSessionId(String viewSessionId) {
        this.viewSessionId = viewSessionId;
    }
}
