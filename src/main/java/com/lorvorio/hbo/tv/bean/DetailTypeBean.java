package com.lorvorio.hbo.tv.bean;

/**
 * One tab of a detail page: its label, its icon and the icon shown while the tab is selected.
 */
public class DetailTypeBean {

    private String type;
    private int res;
    private int res_selected;

    public DetailTypeBean(String type, int res) {
        this.type = type;
        this.res = res;
    }

    public DetailTypeBean(String type, int res, int res_selected) {
        this.type = type;
        this.res = res;
        this.res_selected = res_selected;
    }

    public int getRes() {
        return res;
    }

    public int getRes_selected() {
        return res_selected;
    }

    public String getType() {
        return type;
    }
}
