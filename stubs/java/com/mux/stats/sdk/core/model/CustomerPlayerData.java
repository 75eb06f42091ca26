// Stand-in for the Mux Data SDK's CustomerPlayerData (not served by any registry here): only the members this app
// calls; a plain holder of the data it is given, it sends nothing.
package com.mux.stats.sdk.core.model;

public class CustomerPlayerData {

    private String playerName;
    private String playerVersion;
    private String viewerUserId;
    private Boolean playerAutoplayOn;

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public void setPlayerVersion(String playerVersion) {
        this.playerVersion = playerVersion;
    }

    public void setViewerUserId(String viewerUserId) {
        this.viewerUserId = viewerUserId;
    }

    public void setPlayerAutoplayOn(Boolean playerAutoplayOn) {
        this.playerAutoplayOn = playerAutoplayOn;
    }
}
