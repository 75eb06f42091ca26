/*
 * Holds a single Dolby-support flag, which reads false until setSupportDolby(true) is called.
 */
package com.lorvorio.hbo.tv.bean.response;

public class DolbyConfigResp {

    private boolean supportDolby;

    public boolean isSupportDolby() {
        return supportDolby;
    }

    public void setSupportDolby(boolean supportDolby) {
        this.supportDolby = supportDolby;
    }
}
