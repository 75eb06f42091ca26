/*
 * Request body carrying one email string, set only through the constructor.
 */
package com.lorvorio.hbo.tv.bean.request;

public class EmailRequest {

    private String email;

    public EmailRequest(String email) {
        this.email = email;
    }
}
