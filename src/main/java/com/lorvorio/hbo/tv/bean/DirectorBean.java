/*
 * Serializable holder of one director name, kept in TitleInformationsBean's directors list.
 */
package com.lorvorio.hbo.tv.bean;

import java.io.Serializable;

public class DirectorBean implements Serializable {

    private String name;

    public String getName() {
        return name;
    }
}
