/*
 * Holds one welcome image entry with the same fields as WelcomeBean: content and record ids,
 * creation time, an int position, status, territory and a list of localizations. Its single
 * derived accessor hands the list to TextUtil.pickLocalization. All other members are plain
 * accessors, and Serializable lets instances pass through Java serialization.
 */
package com.lorvorio.hbo.tv.bean.response;

import com.lorvorio.hbo.tv.utils.TextUtil;

import java.io.Serializable;
import java.util.List;

public class WelcomeImageBean implements Serializable {
    private String contentId;
    private String createdAt;
    private List<LocalizationsBean> localizations;
    /**
     * Primitive, so it reads 0 until it is set.
     */
    private int position;
    private String status;
    private String territory;
    private String _id;

    public String getContentId() {
        return contentId;
    }

    public String getCreatedAt() {
        return createdAt;
    }


    /**
     * Re-evaluated on each call against the list as it stands at that moment, so replacing the
     * list through setLocalizations changes what it returns.
     */
    public LocalizationsBean getLocalization() {
        return TextUtil.pickLocalization(getLocalizations());
    }

    public List<LocalizationsBean> getLocalizations() {
        return localizations;
    }

    public int getPosition() {
        return position;
    }

    public String getStatus() {
        return status;
    }

    public String getTerritory() {
        return territory;
    }

    public String get_id() {
        return _id;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setLocalizations(List<LocalizationsBean> localizations) {
        this.localizations = localizations;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTerritory(String territory) {
        this.territory = territory;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

}
