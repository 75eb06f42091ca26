/*
 * Holds a continue-watching list: a total, an optional HomeTitleBean, and a list of
 * ContinueWatchItem entries. Each item keeps its times and durations as raw text. getDuration and
 * getResumeTime convert that text to seconds on every call through the shared parseTime helper.
 * getDurationText and getResumeTimeString return the original strings unchanged.
 */
package com.lorvorio.hbo.tv.bean.response;

import android.text.TextUtils;

import com.lorvorio.hbo.tv.bean.HomeTitleBean;
import com.lorvorio.hbo.tv.utils.DeviceUtils;

import java.io.Serializable;
import java.util.List;

public class ContinueWatchListResp {

    /**
     * Set separately by callers. It is not part of the item list and does not appear in any
     * computation here.
     */
    private HomeTitleBean homeTitleBean;

    /**
     * Not tied to the list, so it may differ from results.size().
     */
    private int total;

    /**
     * One list reached through two accessor pairs, getResults/setResults and
     * getContinueWatchItems/setContinueWatchItems. Setting through either pair replaces what both
     * getters return.
     */
    private List<ContinueWatchItem> results;

    public List<ContinueWatchItem> getContinueWatchItems() {
        return results;
    }

    public HomeTitleBean getHomeTitleBean() {
        return homeTitleBean;
    }

    public List<ContinueWatchItem> getResults() {
        return results;
    }

    public int getTotal() {
        return total;
    }

    public void setContinueWatchItems(List<ContinueWatchItem> results) {
        this.results = results;
    }

    public void setHomeTitleBean(HomeTitleBean homeTitleBean) {
        this.homeTitleBean = homeTitleBean;
    }

    public void setResults(List<ContinueWatchItem> results) {
        this.results = results;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Serializable so an item can be written with Java serialization. Its media field must also be
     * Serializable at that time, or writing fails with NotSerializableException.
     */
    public static class ContinueWatchItem implements Serializable {

        private String _id;

        private String multiProfileId;

        private String contentId;

        private String contentType;

        private String tvseriesId;

        /**
         * resumeTime and duration are kept as text and parsed on each call of their long getters,
         * so the raw form is never lost.
         */
        private String resumeTime;

        private String watchStatus;

        private String createdAt;

        private String updatedAt;

        private String duration;

        /**
         * Only ever returned as raw text. Unlike duration it never goes through parseTime.
         */
        private String contentDuration;

        private ContentBean media;


        private boolean newEpisode;

        private boolean isHide;

        // Parses "hh:mm:ss" or a millisecond count into seconds; 1 when neither applies.
        private long parseTime(final String time) {
            // TextUtils.isEmpty is true for both null and "", so either one falls through to the
            // fallback value.
            if (!TextUtils.isEmpty(time)) {
                String[] split = time.split(":");
                // Exactly three colon-separated parts are read as hours, minutes and seconds. For
                // example, "01:02:03" gives (1*60+2)*60+3 = 3723. A non-numeric part such as
                // "1:aa:3" throws NumberFormatException instead of reaching the fallback.
                if (split.length == 3) {
                    return (Integer.valueOf(split[0]) * 60 + Integer.valueOf(split[1])) *
                            60 + Integer.valueOf(split[2]);
                } else if (DeviceUtils.isInteger(time)) {
                    return Long.valueOf(time) / 1000;
                }
            }
            // A parsed "00:00:00" or "0" still yields 0, so this fallback does not guarantee a
            // nonzero result.
            return 1;
        }

        public String getContentDuration() {
            return contentDuration;
        }

        public String getContentId() {
            return contentId;
        }

        public String getContentType() {
            return contentType;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        /**
         * Seconds via parseTime; getDurationText returns the raw text.
         */
        public long getDuration() {
            return parseTime(duration);
        }

        public String getDurationText() {
            return duration;
        }

        public ContentBean getMedia() {
            return media;
        }

        public String getMultiProfileId() {
            return multiProfileId;
        }

        /**
         * Same rules as getDuration. For example, "00:10:00" gives 600 and null gives 1.
         */
        public long getResumeTime() {
            return parseTime(resumeTime);
        }

        public String getResumeTimeString() {
            return resumeTime;
        }

        public String getTvseriesId() {
            return tvseriesId;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public String getWatchStatus() {
            return watchStatus;
        }

        public String get_id() {
            return _id;
        }

        public boolean isHide() {
            return isHide;
        }

        public boolean isNewEpisode() {
            return newEpisode;
        }

        public void setContentDuration(String contentDuration) {
            this.contentDuration = contentDuration;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        /**
         * Writes the isHide field that isHide() reads. The setter name drops the "is" prefix.
         */
        public void setHide(boolean hide) {
            isHide = hide;
        }

        public void setMedia(ContentBean media) {
            this.media = media;
        }

        public void setMultiProfileId(String multiProfileId) {
            this.multiProfileId = multiProfileId;
        }

        public void setNewEpisode(boolean newEpisode) {
            this.newEpisode = newEpisode;
        }

        public void setResumeTime(String resumeTime) {
            this.resumeTime = resumeTime;
        }

        public void setTvseriesId(String tvseriesId) {
            this.tvseriesId = tvseriesId;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

        public void setWatchStatus(String watchStatus) {
            this.watchStatus = watchStatus;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        /**
         * contentDuration is left out of this text, and media is rendered through its own
         * toString.
         */
        @Override
        public String toString() {
            return "ContinueWatchItem{" +
                    "_id='" + _id + '\'' +
                    ", multiProfileId='" + multiProfileId + '\'' +
                    ", contentId='" + contentId + '\'' +
                    ", contentType='" + contentType + '\'' +
                    ", tvseriesId='" + tvseriesId + '\'' +
                    ", resumeTime='" + resumeTime + '\'' +
                    ", watchStatus='" + watchStatus + '\'' +
                    ", createdAt='" + createdAt + '\'' +
                    ", updatedAt='" + updatedAt + '\'' +
                    ", duration='" + duration + '\'' +
                    ", media=" + media +
                    ", newEpisode=" + newEpisode +
                    ", isHide=" + isHide +
                    '}';
        }
    }
}
