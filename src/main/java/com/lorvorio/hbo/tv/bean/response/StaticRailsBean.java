/*
 * Pairs a content_id with a position. Position is a boxed Integer, so it is null when unset and
 * must be checked before unboxing.
 */
package com.lorvorio.hbo.tv.bean.response;

import java.io.Serializable;

public class StaticRailsBean implements Serializable {
    private String content_id;
    private Integer position;

    public String getContent_id() {
        return content_id;
    }

    public Integer getPosition() {
        return position;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }
}
