/*
 * Response body that adds one validPlayback flag to the fields inherited from NormalResponse; the
 * flag reads false until it is set.
 */
package com.lorvorio.hbo.tv.bean;

import com.lorvorio.hbo.tv.bean.response.NormalResponse;

public class VerifyLivePlaybackRsp extends NormalResponse{


    /**
     * validPlayback : true
     */

    private boolean validPlayback;

    public boolean isValidPlayback() {
        return validPlayback;
    }

    public void setValidPlayback(boolean validPlayback) {
        this.validPlayback = validPlayback;
    }
}
