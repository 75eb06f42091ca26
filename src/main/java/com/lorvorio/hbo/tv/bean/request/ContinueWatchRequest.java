/*
 * Request body for one continue-watching entry: the partner, session and profile it belongs to,
 * the content and its type, an optional series ID, a resume time and a watch status. Every field
 * is a String and every setter stores its argument unchanged, so callers must format each value,
 * numbers included, before setting it.
 */
package com.lorvorio.hbo.tv.bean.request;

public class ContinueWatchRequest {

    /**
     * channelPartnerID : HBO_GO
     * sessionToken : <session-token>
     * multiProfileId : <multi-profile-id>
     * contentId : TVA-cT5Vvp0oUpS8XKWV-20180709142610
     * contentType : Episode
     * tvseriesId :
     * resumeTime : 7
     * watchStatus : inprogress
     */

    private String channelPartnerID;
    private String sessionToken;
    private String multiProfileId;
    private String contentId;
    private String contentType;
    /**
     * The sample leaves this blank for an Episode, so an empty value is accepted here; nothing
     * turns it into null.
     */
    private String tvseriesId;
    /**
     * A String rather than a number, so a position must be converted first, for example 7 set as
     * "7".
     */
    private String resumeTime;
    /**
     * Free text with no check here; the sample value is "inprogress".
     */
    private String watchStatus;

    public String getChannelPartnerID() {
        return channelPartnerID;
    }

    public String getContentId() {
        return contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public String getMultiProfileId() {
        return multiProfileId;
    }

    public String getResumeTime() {
        return resumeTime;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public String getTvseriesId() {
        return tvseriesId;
    }

    public String getWatchStatus() {
        return watchStatus;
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

    public void setMultiProfileId(String multiProfileId) {
        this.multiProfileId = multiProfileId;
    }

    public void setResumeTime(String resumeTime) {
        this.resumeTime = resumeTime;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void setTvseriesId(String tvseriesId) {
        this.tvseriesId = tvseriesId;
    }

    public void setWatchStatus(String watchStatus) {
        this.watchStatus = watchStatus;
    }
}
