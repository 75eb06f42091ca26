/*
 * Wraps one home-screen row as an int type code plus whichever payload that type uses: a
 * HomeCollectionResp with a collection name and position, a ContinueWatchListResp, or a
 * WatchListsResp. Each constructor fills only its own payload and leaves the others null, so
 * readers pick the getter that matches getType(). Nothing enforces that pairing, because setType
 * and the payload setters change either side on their own.
 */
package com.lorvorio.hbo.tv.bean;

import com.lorvorio.hbo.tv.bean.response.ContinueWatchListResp;
import com.lorvorio.hbo.tv.bean.response.HomeCollectionResp;
import com.lorvorio.hbo.tv.bean.response.WatchListsResp;

public class HomeTypeBean {

    /**
     * Type codes 0 to 6 are plain ints; no constructor or setType call checks that a value is one
     * of them.
     */
    public static final int TYPE_SHADOW_COVER = 0;
    public static final int TYPE_NORMAL_CONNECT = 1;
    public static final int TYPE_CONTINUE_WATCH = 2;
    public static final int TYPE_MY_LIST = 3;
    public static final int TYPE_GALLERY = 4;
    public static final int TYPE_COG_NORMAL_CONNECT = 5;
    public static final int TYPE_GRID_VIEW = 6;

    /**
     * Sets only the type; every payload and collectionName stay null, colPosition stays 0 and free
     * stays false.
     */
    public HomeTypeBean(int type) {
        this.type = type;
    }
    // for normal connect
    public HomeTypeBean(int type, HomeCollectionResp homeCollectionResp, String collectionName, int colPosition) {
        this.type = type;
        this.homeCollectionResp = homeCollectionResp;
        this.collectionName = collectionName;
        this.colPosition = colPosition;
    }
    // for continue watch
    public HomeTypeBean(int type, ContinueWatchListResp continueWatchListResp) {
        this.type = type;
        this.continueWatchListResp = continueWatchListResp;
    }

    /**
     * Stores a WatchListsResp payload; the other payloads and collectionName stay null and
     * colPosition stays 0.
     */
    public HomeTypeBean(int type, WatchListsResp watchListsResp) {
        this.type = type;
        this.watchListsResp = watchListsResp;
    }

    private int type;
    private HomeCollectionResp homeCollectionResp;
    private String newType;
    private String collectionName;
    /**
     * collectionName and colPosition are set only by the four-argument constructor and have no
     * setters, so they cannot change afterwards.
     */
    private int colPosition;
    private ContinueWatchListResp continueWatchListResp;
    private boolean free;
    private WatchListsResp watchListsResp;

    public boolean isFree() {
        return free;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public int getColPosition() {
        return colPosition;
    }

    public String getCollectionName() {
        return collectionName;
    }

    public void setHomeCollectionResp(HomeCollectionResp homeCollectionResp) {
        this.homeCollectionResp = homeCollectionResp;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public HomeCollectionResp getHomeCollectionResp() {
        return homeCollectionResp;
    }
    public ContinueWatchListResp getContinueWatchListResp() {
        return continueWatchListResp;
    }

    public void setContinueWatchListResp(ContinueWatchListResp continueWatchListResp) {
        this.continueWatchListResp = continueWatchListResp;
    }

    public WatchListsResp getWatchListsResp() {
        return watchListsResp;
    }

    public void setWatchListsResp(WatchListsResp watchListsResp) {
        this.watchListsResp = watchListsResp;
    }
}
