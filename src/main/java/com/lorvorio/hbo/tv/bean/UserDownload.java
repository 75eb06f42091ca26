/*
 * Serializable holder of a user's download count and a twice-monthly limit flag, read and written
 * through plain accessors.
 */
package com.lorvorio.hbo.tv.bean;

import java.io.Serializable;

public class UserDownload implements Serializable{

    /**
     * totalDownload : 10
     * twiceMonthlyLimitReached : true
     */

    private int     totalDownload;
    /**
     * Stored on its own; nothing here derives the flag from totalDownload.
     */
    private boolean twiceMonthlyLimitReached;

    public int getTotalDownload() {
        return totalDownload;
    }

    public boolean isTwiceMonthlyLimitReached() {
        return twiceMonthlyLimitReached;
    }

    public void setTotalDownload(int totalDownload) {
        this.totalDownload = totalDownload;
    }

    public void setTwiceMonthlyLimitReached(boolean twiceMonthlyLimitReached) {
        this.twiceMonthlyLimitReached = twiceMonthlyLimitReached;
    }
}
