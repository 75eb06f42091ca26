/*
 * Carries three rating figures as plain Serializable fields with getters and setters, and derives
 * nothing from them.
 */
package com.lorvorio.hbo.tv.bean.response;

import java.io.Serializable;

public class ListRatingResp implements Serializable {

    /**
     * The float fields default to 0.0f and total to 0 when never set, so a missing value reads the
     * same as a stored zero.
     */
    private float ratingOfUser;
    private float ratingSum;
    private int total;

    public float getRatingOfUser() {
        return ratingOfUser;
    }

    public void setRatingOfUser(float ratingOfUser) {
        this.ratingOfUser = ratingOfUser;
    }

    public float getRatingSum() {
        return ratingSum;
    }

    public void setRatingSum(float ratingSum) {
        this.ratingSum = ratingSum;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
