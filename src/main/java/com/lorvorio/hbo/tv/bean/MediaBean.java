/*
 * Serializable wrapper that exposes a single MetadataBean through a getter.
 */
package com.lorvorio.hbo.tv.bean;

import java.io.Serializable;

public class MediaBean implements Serializable {

    private MetadataBean metadata;

    public MetadataBean getMetadata() {
        return metadata;
    }
}
