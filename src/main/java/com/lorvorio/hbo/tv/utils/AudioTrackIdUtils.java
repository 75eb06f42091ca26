/*
 * Looks up an audio track id for a language in a name-to-id map, giving 0 for a null or empty map
 * or a missing key.
 */
package com.lorvorio.hbo.tv.utils;

import java.util.HashMap;

/**
 * Looks up an audio track id by language name.
 */
public class AudioTrackIdUtils {
    public static int getAudioTrackId(HashMap<String, Integer> trackMap, int playMode, String localLan) {
        int localLanId = 0;
        if (trackMap != null && trackMap.size() != 0) {
            Integer val;
            // Mode 1 prefixes "AUDIO_", so "en" looks up "AUDIO_EN"; other modes look up "EN".
            if (playMode == 1) {
                String trackName = "AUDIO_" + localLan;
                val = trackMap.get(trackName.toUpperCase().trim());
                localLanId = val == null ? 0 : val;
            } else {
                val = trackMap.get(localLan.toUpperCase().trim());
                localLanId = val == null ? 0 : val;
            }
        }
        return localLanId;
    }
}
