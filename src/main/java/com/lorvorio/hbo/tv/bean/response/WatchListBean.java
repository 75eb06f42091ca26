/*
 * Only contentId and contentType have both a getter and a setter. _id and media can only be read,
 * and the request fields can only be written. Java serialization also serializes media and
 * deviceDetails, so they must be Serializable when they are set.
 */
package com.lorvorio.hbo.tv.bean.response;

import com.lorvorio.hbo.tv.bean.request.DeviceDetailsBean;

import java.io.Serializable;

/**
 * A watch-list entry as the server returns it (_id, contentId, contentType, media), and the body
 * that adds or changes one (status "active"/"inactive", with the session and device).
 */
public class WatchListBean implements Serializable {

    private String _id;
    private String contentId;
    private String contentType;
    /**
     * The title's full details. No setter exists, so only a server answer fills this.
     */
    private ContentBean media;
    /**
     * Has no getter. It is only written into a body that adds or changes an entry.
     */
    private String status;
    private String lang;
    private String sessionToken;
    private String multiProfileId;
    private String channelPartnerID;
    /**
     * Built by the caller and attached as is. Its contents are not checked here.
     */
    private DeviceDetailsBean deviceDetails;

    public String getContentId() {
        return contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public ContentBean getMedia() {
        return media;
    }

    public String get_id() {
        return _id;
    }

    public void setChannelPartnerID(String channelPartnerID) {
        this.channelPartnerID = channelPartnerID;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setDeviceDetails(DeviceDetailsBean deviceDetails) {
        this.deviceDetails = deviceDetails;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setMultiProfileId(String multiProfileId) {
        this.multiProfileId = multiProfileId;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
