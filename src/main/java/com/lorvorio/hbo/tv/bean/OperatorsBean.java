/*
 * Serializable holder of one operator entry: two id strings, two boolean flags and a download
 * expiry split into days and hours. The flags and counts are primitives, so unset values read as
 * false and 0, while the strings start null.
 */
package com.lorvorio.hbo.tv.bean;

import java.io.Serializable;

public class OperatorsBean implements Serializable {
    private String _id;
    private String operatorId;
    /**
     * The field name already starts with "is", so its accessors are named isIsDownloadable and
     * setIsDownloadable.
     */
    private boolean isDownloadable;
    private boolean accessRights;
    /**
     * Days and hours are separate ints; nothing here combines them or rejects negative values.
     */
    private int downloadExpiryDays;
    private int downloadExpiryHours;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public boolean isIsDownloadable() {
        return isDownloadable;
    }

    public void setIsDownloadable(boolean isDownloadable) {
        this.isDownloadable = isDownloadable;
    }

    public boolean isAccessRights() {
        return accessRights;
    }

    public void setAccessRights(boolean accessRights) {
        this.accessRights = accessRights;
    }

    public int getDownloadExpiryDays() {
        return downloadExpiryDays;
    }

    public void setDownloadExpiryDays(int downloadExpiryDays) {
        this.downloadExpiryDays = downloadExpiryDays;
    }

    public int getDownloadExpiryHours() {
        return downloadExpiryHours;
    }

    public void setDownloadExpiryHours(int downloadExpiryHours) {
        this.downloadExpiryHours = downloadExpiryHours;
    }
}
