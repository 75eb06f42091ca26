/*
 * Holds the payload of an uploaded crash report: the crash detail text and a user bean, added on
 * top of whatever BaseReport builds from the Context.
 */
package com.lorvorio.onwardssdk.bean.report;

import android.content.Context;

import com.lorvorio.onwardssdk.bean.base.BaseReport;
import com.lorvorio.onwardssdk.bean.base.UserBean;

/**
 * Crash 日志上传的数据结构
 */
public class CrashReport extends BaseReport {

    private String crashDetail;
    private UserBean userReport;

    public CrashReport(Context context) {
        super(context);
    }

    public String getCrashDetail() {
        return crashDetail;
    }

    public UserBean getUserBean() {
        return userReport;
    }

    public void setCrashDetail(String crashDetail) {
        this.crashDetail = crashDetail;
    }

    public void setUserBean(UserBean userReport) {
        this.userReport = userReport;
    }

    /**
     * 用来区分日志类型
     */
    @Override
    protected String reportType() {
        // Returns a fixed tag that differs from the one PlayerReport returns.
        return "CrashReport";
    }

}
