package com.lorvorio.hbo.tv.bean.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A live channel: its ids, name, title, type, stream and backup stream, thumbnail and genres. code
 * carries the answer's status (403/406/407 when too many viewers watch).
 */
public class LiveBean implements Serializable {

    private ArrayList<String> channelId;
    private String channelName;
    private String title;
    private String type;
    private String url;
    private String backup_url;
    private String thumbnail;
    private List<String> genres;
    private int code;

    public String getBackup_url() {
        return backup_url;
    }

    public ArrayList<String> getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public int getCode() {
        return code;
    }

    public List<String> getGenres() {
        return genres;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
