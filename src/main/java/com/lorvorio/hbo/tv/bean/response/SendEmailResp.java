/*
 * Carries only the response code of a send-email request.
 */
package com.lorvorio.hbo.tv.bean.response;

public class SendEmailResp {

    private String responseCode;

    public String getResponseCode() {
        return responseCode;
    }
}
