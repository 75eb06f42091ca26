/*
 * Serializable holder of one type string, exposed through a getter only.
 */
package com.lorvorio.hbo.tv.bean.response;

import java.io.Serializable;

public class MaterialsBean implements Serializable {

    private String type;

    public String getType() {
        return type;
    }
}
