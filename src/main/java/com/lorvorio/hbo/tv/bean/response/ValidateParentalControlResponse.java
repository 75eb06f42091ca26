/*
 * Carries only the response code of a parental control check.
 */
package com.lorvorio.hbo.tv.bean.response;

public class ValidateParentalControlResponse {

    private String responseCode;

    public String getResponseCode() {
        return responseCode;
    }
}
