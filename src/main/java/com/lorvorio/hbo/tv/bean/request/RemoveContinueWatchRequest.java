/*
 * Serializable request body carrying only a session token and a profile ID, which identify the
 * session and profile for a continue-watching removal.
 */
package com.lorvorio.hbo.tv.bean.request;

import java.io.Serializable;

public class RemoveContinueWatchRequest implements Serializable{

    /**
     * sessionToken : <session-token>
     * multiProfileId : <multi-profile-id>
     */

    private String sessionToken;
    private String multiProfileId;

    /**
     * There is no no-arg constructor, so both values must be given up front; the setters can
     * replace them later.
     */
    public RemoveContinueWatchRequest(String sessionToken, String multiProfileId) {
        this.sessionToken = sessionToken;
        this.multiProfileId = multiProfileId;
    }

    public String getMultiProfileId() {
        return multiProfileId;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setMultiProfileId(String multiProfileId) {
        this.multiProfileId = multiProfileId;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }
}
