/*
 * Holds one playback progress update: the item being played, a position and a status string, all
 * set by the constructor and replaceable through setters. toString builds a one-line summary that
 * labels the item by its subtitle when that is non-empty and by its main title otherwise.
 */
package com.lorvorio.hbo.tv.bean;

import android.text.TextUtils;

public class UpdateProgressBean {

    /**
     * status : true
     * position : 100
     */

    private String   status;
    private long     position;
    private PlayBackBean mPlayBackBean;

    public UpdateProgressBean(PlayBackBean PlayBackBean, long position, String status) {
        this.mPlayBackBean = PlayBackBean;
        this.position = position;
        this.status = status;
    }

    public PlayBackBean getPlayBackBean() {
        return mPlayBackBean;
    }

    public long getPosition() {
        return position;
    }

    public String getStatus() {
        return status;
    }

    public void setPlayBackBean(PlayBackBean PlayBackBean) {
        this.mPlayBackBean = PlayBackBean;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Calls methods on mPlayBackBean directly, so the playback item must be set before
        // logging. For example, subtitle "" and title "Pilot" give title=Pilot, while subtitle
        // "Part 2" gives title=Part 2.
        return "UpdateProgressBean{" +
                "title=" + (TextUtils.isEmpty(mPlayBackBean.getSubTitle())?mPlayBackBean.getTitle():mPlayBackBean.getSubTitle()) +
                ", position=" + position +
                ", status='" + status + '\'' +
                ", mPlayBackBean=" + mPlayBackBean +
                '}';
    }
}
