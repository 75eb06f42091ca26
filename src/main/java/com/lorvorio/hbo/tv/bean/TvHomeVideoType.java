/*
 * Groups four String constants in a source-retained annotation; unlike the others,
 * CONTINUE_WATCH's value contains a space.
 */
package com.lorvorio.hbo.tv.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface TvHomeVideoType {
    String WATCHLIST = "watchlist";
    String CHANNEL = "channel";
    String CONTINUE_WATCH = "continue watch";
    String SEARCH = "search";
}
