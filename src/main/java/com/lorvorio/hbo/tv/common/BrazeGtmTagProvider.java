package com.lorvorio.hbo.tv.common;

import android.content.Context;

/**
 * Keeps the application context for tag-manager custom tags that pass events on to the engagement
 * SDK. It is set once Braze is configured.
 */
public class BrazeGtmTagProvider {

    private static Context applicationContext;

    public static void setApplicationContext(Context context) {
        applicationContext = context;
    }
}
