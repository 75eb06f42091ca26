/*
 * Request body that pairs a channel partner ID, customer ID and operator JWT with the current
 * session token. The first three setters turn an empty string into null, while the session token
 * is stored exactly as given.
 */
package com.lorvorio.hbo.tv.bean.request;

import android.text.TextUtils;

public class LinkSubscriptionWithCurrentRequest {

    /**
     * channelPartnerID : HBOGO
     * cpCustomerID : <cp-customer-id>
     * operatorJWT : <operator-jwt>
     * sessionToken : <session-token>
     */

    private String channelPartnerID;
    private String cpCustomerID;
    private String operatorJWT;
    private String sessionToken;

    public LinkSubscriptionWithCurrentRequest() {
    }

    public String getChannelPartnerID() {
        return channelPartnerID;
    }

    public String getCpCustomerID() {
        return cpCustomerID;
    }

    public String getOperatorJWT() {
        return operatorJWT;
    }

    /**
     * Reads sessionToken under the shorter accessor name.
     */
    public String getToken() {
        return sessionToken;
    }

    public void setChannelPartnerID(String channelPartnerID) {
        this.channelPartnerID = TextUtils.isEmpty(channelPartnerID)?null:channelPartnerID;
    }

    public void setCpCustomerID(String cpCustomerID) {
        this.cpCustomerID = TextUtils.isEmpty(cpCustomerID)?null:cpCustomerID;
    }

    public void setOperatorJWT(String operatorJWT) {
        this.operatorJWT = TextUtils.isEmpty(operatorJWT)?null:operatorJWT;
    }

    /**
     * Unlike the other setters, keeps an empty string as it is rather than turning it into null.
     */
    public void setToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }
}
