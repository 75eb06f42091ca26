/*
 * Callbacks that hand over a profile once it is loaded or updated, or report that the operation
 * was cancelled.
 */
package com.lorvorio.hbo.tv.callback;

import com.lorvorio.hbo.tv.bean.response.ProfileResp;

public interface ProfileListener {
    void onProfileLoaded(ProfileResp profile);

    void onProfileUpdated(ProfileResp profile);

    void onCancel();
}
