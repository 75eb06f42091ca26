/*
 * Request body of four strings naming a session, a multi-profile id, a channel partner and a
 * device serial number; each has a setter and none a getter.
 */
package com.lorvorio.hbo.tv.bean.request;

public class RemoveDeviceRequest {

    private String sessionToken;
    private String multiProfileId;
    private String channelPartnerID;
    private String serialNo;

    public void setChannelPartnerID(String channelPartnerID) {
        this.channelPartnerID = channelPartnerID;
    }

    public void setMultiProfileId(String multiProfileId) {
        this.multiProfileId = multiProfileId;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }
}
