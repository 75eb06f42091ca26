package com.lorvorio.hbo.tv.bean.response;

import java.io.Serializable;

/**
 * The account's parental control: on or off ("true"/"false"), the age level and the PIN.
 * responseCode is "1" when the answer is valid.
 */
public class ParentalControlResp implements Serializable {

    private String responseCode;
    private String parentalControl;
    private String parentalControlLevel;
    private String parentalControlPIN;

    public String getParentalControl() {
        return parentalControl;
    }

    public String getParentalControlLevel() {
        return parentalControlLevel;
    }

    public String getParentalControlPIN() {
        return parentalControlPIN;
    }

    public String getResponseCode() {
        return responseCode;
    }
}
