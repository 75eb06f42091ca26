package com.lorvorio.hbo.tv.bean;

/**
 * Error body of a failed request; the server puts its text in msg or in message.
 */
public class ErrorResponseBean {

    private String msg;
    private String message;

    public String getMessage() {
        return message;
    }

    public String getMsg() {
        return msg;
    }
}
