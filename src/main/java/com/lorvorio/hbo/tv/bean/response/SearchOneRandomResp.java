/*
 * Names one title by its content id and type, both null until filled.
 */
package com.lorvorio.hbo.tv.bean.response;

public class SearchOneRandomResp {

    private String contentId;
    private String type;

    public String getContentId() {
        return contentId;
    }

    public String getType() {
        return type;
    }
}
