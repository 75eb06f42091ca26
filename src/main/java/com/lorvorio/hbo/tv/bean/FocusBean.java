/*
 * Holds six int values, each with a getter and setter and no other logic; all start at 0 because
 * Java zeroes int fields, so 0 cannot be told apart from never set.
 */
package com.lorvorio.hbo.tv.bean;

public class FocusBean {

    /**
     * No setter checks ranges or relations, so focus_index, focus_childAt, show_first_view and
     * show_last_view may be negative or exceed itemCount.
     */
    private int focus_index;
    private int focus_childAt;
    private int child_style;
    private int show_first_view;
    private int show_last_view;
    private int itemCount;

    public int getFocus_index() {
        return focus_index;
    }

    public void setFocus_index(int focus_index) {
        this.focus_index = focus_index;
    }

    public int getFocus_childAt() {
        return focus_childAt;
    }

    public void setFocus_childAt(int focus_childAt) {
        this.focus_childAt = focus_childAt;
    }

    public int getChild_style() {
        return child_style;
    }

    public void setChild_style(int child_style) {
        this.child_style = child_style;
    }

    public int getShow_first_view() {
        return show_first_view;
    }

    public void setShow_first_view(int show_first_view) {
        this.show_first_view = show_first_view;
    }

    public int getShow_last_view() {
        return show_last_view;
    }

    public void setShow_last_view(int show_last_view) {
        this.show_last_view = show_last_view;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }
}
