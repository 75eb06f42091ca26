/*
 * Stores and reads one boolean preference flag through SharedPrefs under a single key, defaulting
 * to false when it has never been set.
 */
package com.lorvorio.hbo.tv.model;

import com.lorvorio.hbo.tv.utils.SharedPrefs;

public class IndiHomePrefs {

    public static void setIndiHome(boolean isIndiHome){
        SharedPrefs.putValue("IS_INDI_HOME", isIndiHome);
    }

    public static boolean isIndiHome() {
        return (Boolean) SharedPrefs.getValue("IS_INDI_HOME", false);
    }
}
