/*
 * A mutable holder filled one field at a time through setters. Nothing is checked or derived, so
 * unset longs stay 0, strings stay null and flags stay false until a setter runs.
 */
package com.lorvorio.onwardssdk.bean.base;

/**
 * The player part of a report: the title played, its stream, and when and how long it played
 * (times in milliseconds).
 */
public class PlayerBean {

    private String contentId;
    private String contentType;
    private String playbackUrl;
    private boolean online;
    private boolean free;
    private long startTime;
    private long endTime;
    /**
     * duration and playTime are kept apart from startTime and endTime. No field is computed from
     * another, so callers must set each one.
     */
    private long duration;
    private long playTime;

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public void setPlaybackUrl(String playbackUrl) {
        this.playbackUrl = playbackUrl;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
