/*
 * Groups five layout-name String constants in a source-retained annotation, so the compiler
 * discards any use of the annotation.
 */
package com.lorvorio.hbo.tv.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LayoutType {
    String HOME = "home";
    String KIDS_FAMILY = "kids_family";
    String MOVIES = "movies";
    String SERIES = "series";
    String HOME_GUEST = "home_guest";
}
