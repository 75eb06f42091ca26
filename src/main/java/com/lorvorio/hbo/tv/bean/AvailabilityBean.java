/*
 * Serializable holder of one availableFrom string, exposed through a getter only.
 */
package com.lorvorio.hbo.tv.bean;

import java.io.Serializable;

public class AvailabilityBean implements Serializable {

    private String availableFrom;

    public String getAvailableFrom() {
        return availableFrom;
    }
}
