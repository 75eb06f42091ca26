/*
 * Holder for one menu bar entry: a type code, a stringResId or a literal name, and an iconRes.
 * Five constructors fill different subsets of these, and every field also has a setter.
 */
package com.lorvorio.hbo.tv.bean;

public class MenuBarBean {
    public static final int TYPE_HEAD = 0;
    public static final int TYPE_CONTENT = 1;

    public MenuBarBean() {
    }

    /**
     * type stays 0, which equals TYPE_HEAD, as it does for every other constructor without a type
     * argument.
     */
    public MenuBarBean(int stringResId) {
        this.stringResId = stringResId;
    }

    public MenuBarBean(int stringResId, int iconRes) {
        this.stringResId = stringResId;
        this.iconRes = iconRes;
    }

    public MenuBarBean(int type, int stringResId, int iconRes) {
        this.type = type;
        this.stringResId = stringResId;
        this.iconRes = iconRes;
    }

    /**
     * Sets a literal name instead of stringResId, which stays 0; the other constructors leave name
     * null.
     */
    public MenuBarBean(int type, String name, int iconRes) {
        this.type = type;
        this.name = name;
        this.iconRes = iconRes;
    }

    /**
     * 0 - 头； 1 - 内容
     */
    private int type;
    private int stringResId;
    private int iconRes;
    private String name;

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStringResId() {
        return stringResId;
    }

    public void setStringResId(int stringResId) {
        this.stringResId = stringResId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
