/*
 * Holds one schedule event as four plain properties: an _id string, a published start time kept as
 * raw text, and the two flags firstBurst and simulcastAsset. Each getter returns its field
 * unchanged and each setter overwrites it, with no validation or derived value.
 */
package com.lorvorio.hbo.tv.bean.response;

import java.io.Serializable;

public class ScheduleEventBean implements Serializable {
    private String _id;
    private boolean firstBurst;
    /**
     * Stored as text exactly as set; nothing here parses it or applies a time zone.
     */
    private String publishedStartTime;
    private boolean simulcastAsset;

    public String getPublishedStartTime() {
        return publishedStartTime;
    }

    public String get_id() {
        return _id;
    }

    public boolean isFirstBurst() {
        return firstBurst;
    }

    public boolean isSimulcastAsset() {
        return simulcastAsset;
    }

    public void setFirstBurst(boolean firstBurst) {
        this.firstBurst = firstBurst;
    }

    public void setPublishedStartTime(String publishedStartTime) {
        this.publishedStartTime = publishedStartTime;
    }

    public void setSimulcastAsset(boolean simulcastAsset) {
        this.simulcastAsset = simulcastAsset;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
