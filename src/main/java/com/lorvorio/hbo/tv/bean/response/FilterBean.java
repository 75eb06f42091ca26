/*
 * Serializable holder of one content_package string, exposed through a getter only.
 */
package com.lorvorio.hbo.tv.bean.response;

import java.io.Serializable;

public class FilterBean implements Serializable {

    private String content_package;

    public String getContent_package() {
        return content_package;
    }
}
