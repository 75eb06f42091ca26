/*
 * Reports the result of a log upload with a short toast. On both failure and success it turns off
 * the main activity's loading indicator.
 */
package com.lorvorio.hbo.tv.activity;

import com.lorvorio.hbo.tv.utils.Logger;
import com.lorvorio.hbo.tv.utils.ToastUtils;

class UploadCallback implements Logger.LogUploadCallback {
    final MainActivity activity;

    UploadCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String error) {
        ToastUtils.showShortToast(error);
        activity.setLoading(false);
    }

    @Override
    public void onSuccess() {
        ToastUtils.showShortToast("Upload success!");
        activity.setLoading(false);
    }
}
