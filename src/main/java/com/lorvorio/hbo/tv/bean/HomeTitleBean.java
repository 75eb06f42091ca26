package com.lorvorio.hbo.tv.bean;

/**
 * Header of a home rail: its title, content id, 1-based index, analytics name and 0-based
 * position.
 */
public class HomeTitleBean {

    private String title;
    private String contentId;
    private int index;
    private String collectionName;
    private int colPosition;

    public HomeTitleBean(String title, String contentId, int index, String collectionName, int colPosition) {
        this.title = title;
        this.contentId = contentId;
        this.index = index;
        this.collectionName = collectionName;
        this.colPosition = colPosition;
    }

    public int getColPosition() {
        return colPosition;
    }

    public String getCollectionName() {
        return collectionName;
    }

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }
}
