package com.lorvorio.hbo.tv.bean;

/**
 * A label/value row of the info screen. The no-arg form is an empty row.
 */
public class InfoBean {

    private String key;
    private String value;

    public InfoBean() {
    }

    public InfoBean(String key) {
        this.key = key;
    }

    public InfoBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
