package com.lorvorio.onwardssdk.bean.base;

import android.content.Context;
import android.os.Build;

/**
 * What every uploaded report carries: its type (from reportType()), the app and the device.
 */
public abstract class BaseReport {

    private String reportType;
    private String appID;
    private String deviceModel;
    private String deviceOS;

    public BaseReport(Context context) {
        this.reportType = reportType();
        this.appID = context.getPackageName();
        this.deviceModel = Build.MODEL;
        this.deviceOS = Build.VERSION.RELEASE;
    }

    /**
     * Tells the kinds of report apart.
     */
    protected abstract String reportType();
}
