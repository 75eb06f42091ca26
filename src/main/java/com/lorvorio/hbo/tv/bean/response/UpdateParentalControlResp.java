/*
 * Result of a parental control update: a response code and a message.
 */
package com.lorvorio.hbo.tv.bean.response;

public class UpdateParentalControlResp {

    private String responseCode;
    private String message;

    public String getMessage() {
        return message;
    }

    public String getResponseCode() {
        return responseCode;
    }
}
