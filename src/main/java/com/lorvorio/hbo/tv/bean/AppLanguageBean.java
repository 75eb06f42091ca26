package com.lorvorio.hbo.tv.bean;

/**
 * One row of the app-language picker: the language's display name, its code and whether it is the
 * chosen one.
 */
public class AppLanguageBean {

    private String name;
    private String code;
    private boolean selected;

    public AppLanguageBean(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
