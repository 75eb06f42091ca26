package com.lorvorio.hbo.tv.bean;

import java.io.Serializable;

/**
 * An audio or subtitle track of the player: its language code and label, whether it is the
 * stream's default and the chosen one, its sort order and the (group, track) index pair that
 * selects it.
 */
public class TrackBean implements Serializable {

    private SerializablePair<Integer, Integer> pair;
    private String code;
    private String language;
    private boolean isDefault;
    private boolean selected;
    private int orderIndex;

    public TrackBean() {
    }

    public TrackBean(SerializablePair<Integer, Integer> pair, String language, int orderIndex) {
        this.pair = pair;
        this.language = language;
        this.orderIndex = orderIndex;
    }

    public String getCode() {
        return code;
    }

    public String getLanguage() {
        return language;
    }

    public int getOrderIndex() {
        return orderIndex;
    }

    public SerializablePair<Integer, Integer> getPair() {
        return pair;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }

    public void setPair(SerializablePair<Integer, Integer> pair) {
        this.pair = pair;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
