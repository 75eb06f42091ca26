package com.lorvorio.hbo.tv.bean.response;

import java.io.Serializable;

/**
 * A plain answer carrying only its status code.
 */
public class NormalResponse implements Serializable {

    private int code;

    public int getCode() {
        return code;
    }
}
