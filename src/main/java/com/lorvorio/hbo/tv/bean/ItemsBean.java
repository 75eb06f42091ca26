/*
 * Entry of HomeLayoutBean's rails and items lists: content_id can be read and replaced, while type
 * can only be written.
 */
package com.lorvorio.hbo.tv.bean;

import java.io.Serializable;

public class ItemsBean implements Serializable {

    private String content_id;
    private String type;

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public void setType(String type) {
        this.type = type;
    }
}
