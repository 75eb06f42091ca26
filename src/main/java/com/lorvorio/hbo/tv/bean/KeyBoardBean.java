package com.lorvorio.hbo.tv.bean;

/**
 * A key of the on-screen keyboard: a character key has text, an icon key has a drawable id.
 */
public class KeyBoardBean {

    private String text;
    private int res;

    public KeyBoardBean(String text) {
        this.text = text;
    }

    public KeyBoardBean(int res) {
        this.res = res;
    }

    public int getRes() {
        return res;
    }

    public String getText() {
        return text;
    }
}
