/*
 * Holds the payload of an uploaded playback report, pairing a player bean with a user bean on top
 * of whatever BaseReport builds from the Context. It has the same shape as CrashReport and differs
 * only in the tag returned by reportType.
 */
package com.lorvorio.onwardssdk.bean.report;

import android.content.Context;

import com.lorvorio.onwardssdk.bean.base.BaseReport;
import com.lorvorio.onwardssdk.bean.base.PlayerBean;
import com.lorvorio.onwardssdk.bean.base.UserBean;

/**
 * 播放日志上传的数据结构
 */
public class PlayerReport extends BaseReport {

    private PlayerBean playerReport;
    private UserBean userReport;

    public PlayerReport(Context context) {
        super(context);
    }

    public PlayerBean getPlayerBean() {
        return playerReport;
    }

    public UserBean getUserBean() {
        return userReport;
    }

    public void setPlayerBean(PlayerBean starttimes) {
        this.playerReport = starttimes;
    }

    public void setUserBean(UserBean userbean) {
        this.userReport = userbean;
    }

    /**
     * 用来区分日志类型
     */
    @Override
    protected String reportType() {
        return "PlayerReport";
    }
}
