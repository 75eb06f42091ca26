/*
 * Serializable holder pairing an image reference string (href) with a sub_type label, both null
 * until set through the plain accessors.
 */
package com.lorvorio.hbo.tv.bean.response;

import java.io.Serializable;

public class ImageBean implements Serializable {

    private String href;
    private String sub_type;

    public String getHref() {
        return href;
    }

    public String getSub_type() {
        return sub_type;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public void setSub_type(String sub_type) {
        this.sub_type = sub_type;
    }
}
