package com.lorvorio.hbo.tv.bean;

import java.io.Serializable;

/**
 * Start (in) and end (out) of an opening or end credit, as "HH:mm:ss" text.
 */
public class Credit implements Serializable {

    private String in;
    private String out;

    public String getIn() {
        return in;
    }

    public String getOut() {
        return out;
    }
}
