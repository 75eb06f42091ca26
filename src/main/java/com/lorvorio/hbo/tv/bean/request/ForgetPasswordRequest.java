/*
 * Same shape as EmailRequest: one email string, set only by the constructor.
 */
package com.lorvorio.hbo.tv.bean.request;

public class ForgetPasswordRequest {

    private String email;

    public ForgetPasswordRequest(String email) {
        this.email = email;
    }
}
