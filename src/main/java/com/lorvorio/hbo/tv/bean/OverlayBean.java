/*
 * Serializable holder of one overlay record: ids, availability and creation times kept as text, a
 * batch id and name, a territory, a MediaBean, and lists of OverlayLocalizationBean, badge strings
 * and FreePeriodsBean. Every field is a reference that starts null, with one getter and one setter
 * each and no logic between them.
 */
package com.lorvorio.hbo.tv.bean;

import java.io.Serializable;
import java.util.List;

public class OverlayBean implements Serializable {

    /**
     * availableFrom and createdAt stay unparsed strings; no format or order between them is
     * checked.
     */
    private String availableFrom;
    private String batchId;
    private String batchName;
    private MediaBean media;
    private String content_id;
    private String createdAt;
    private String territory;
    private String _id;
    /**
     * Each OverlayLocalizationBean carries its own locale; nothing here looks entries up by
     * locale, so choosing one is left to callers.
     */
    private List<OverlayLocalizationBean> localizations;
    private List<String> badges;
    private List<FreePeriodsBean> freePeriods;

    public String getAvailableFrom() {
        return availableFrom;
    }

    public void setAvailableFrom(String availableFrom) {
        this.availableFrom = availableFrom;
    }

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public String getBatchName() {
        return batchName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public MediaBean getMedia() {
        return media;
    }

    public void setMedia(MediaBean media) {
        this.media = media;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getTerritory() {
        return territory;
    }

    public void setTerritory(String territory) {
        this.territory = territory;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * Returns the stored list itself, not a copy, so edits through it change this bean; the badges
     * and freePeriods getters behave the same way.
     */
    public List<OverlayLocalizationBean> getLocalizations() {
        return localizations;
    }

    public void setLocalizations(List<OverlayLocalizationBean> localizations) {
        this.localizations = localizations;
    }

    public List<String> getBadges() {
        return badges;
    }

    public void setBadges(List<String> badges) {
        this.badges = badges;
    }

    public List<FreePeriodsBean> getFreePeriods() {
        return freePeriods;
    }

    public void setFreePeriods(List<FreePeriodsBean> freePeriods) {
        this.freePeriods = freePeriods;
    }

}
