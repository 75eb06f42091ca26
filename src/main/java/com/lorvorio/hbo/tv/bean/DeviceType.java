/*
 * Groups six device-kind String constants in a source-retained annotation, so the compiler
 * discards any use of the annotation.
 */
package com.lorvorio.hbo.tv.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface DeviceType {
    String COMP = "comp";
    String IPHONE = "iphone";
    String TABLET = "tablet";
    String COMPUTER = "computer";
    String MOBILE = "mobile";
    String TV = "tv";
}
