/*
 * Holds a rating answer: a response code, a message and a float rating, read only through getters.
 */
package com.lorvorio.hbo.tv.bean.response;

public class RatingResp {

    private String responseCode;
    private String message;
    private float rating;

    public String getMessage() {
        return message;
    }

    public float getRating() {
        return rating;
    }

    public String getResponseCode() {
        return responseCode;
    }
}
