/*
 * Request body for submitting a content rating, built in full by its five-argument constructor and
 * later editable through setters. All five values are Strings, including the rating, and none is
 * checked here.
 */
package com.lorvorio.hbo.tv.bean.request;

public class RatingCreateReq {
    //channelPartnerID      true   String       :运营商渠道标示
    //    sessionToken          true   String
    //    multiProfileId        true   String      :ProfileId
    //    contentId             true   String      内容唯一标记或内容ID
    //    rating                true   String       :1--很低（1 颗星）  2--较低（2颗星）3--标准（3颗星）4--较高（4颗星）5--很高（5颗星）

    private String channelPartnerID;
    private String sessionToken;
    private String multiProfileId;
    private String contentId;
    private String rating;

    /**
     * Stores each argument unchanged. Since all five parameters are Strings, passing them in the
     * wrong order still compiles, so keep the order channelPartnerID, sessionToken,
     * multiProfileId, contentId, rating. Nothing here limits the rating to "1" through "5".
     */
    public RatingCreateReq(String channelPartnerID, String sessionToken, String multiProfileId, String contentId, String rating) {

        this.channelPartnerID = channelPartnerID;
        this.sessionToken = sessionToken;
        this.multiProfileId = multiProfileId;
        this.contentId = contentId;
        this.rating = rating;
    }

    public String getChannelPartnerID() {
        return channelPartnerID;
    }

    public String getContentId() {
        return contentId;
    }

    public String getMultiProfileId() {
        return multiProfileId;
    }

    public String getRating() {
        return rating;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setChannelPartnerID(String channelPartnerID) {
        this.channelPartnerID = channelPartnerID;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setMultiProfileId(String multiProfileId) {
        this.multiProfileId = multiProfileId;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }
}
