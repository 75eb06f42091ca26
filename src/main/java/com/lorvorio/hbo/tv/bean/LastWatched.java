package com.lorvorio.hbo.tv.bean;

import java.io.Serializable;

/**
 * Where the user stopped in a title: the continue-watch record id, the season and episode, the
 * resume time ("HH:mm:ss") and whether the title was finished or hidden.
 */
public class LastWatched implements Serializable {

    private String _id;
    private int seasonNumber;
    private int episodeNumber;
    private String resumeTime;
    private boolean completed;
    private boolean hide;

    public int getEpisodeNumber() {
        return episodeNumber;
    }

    public String getResumeTime() {
        return resumeTime;
    }

    public int getSeasonNumber() {
        return seasonNumber;
    }

    public String get_id() {
        return _id;
    }

    public boolean isCompleted() {
        return completed;
    }

    public boolean isHide() {
        return hide;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public void setEpisodeNumber(int episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }

    public void setResumeTime(String resumeTime) {
        this.resumeTime = resumeTime;
    }

    public void setSeasonNumber(int seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
