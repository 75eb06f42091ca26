/*
 * Asks the platform Widevine MediaDrm for its reported security level. It checks that the scheme
 * is supported, builds a MediaDrm, and opens and closes one session while a listener records
 * events. It then reads a fixed list of string and byte-array properties into a JSON object and
 * returns its securityLevel entry. Any failure along the way yields an empty string, and once the
 * MediaDrm exists it is released in a finally block.
 */
package com.lorvorio.hbo.tv.utils;

import android.media.MediaDrm;
import android.media.UnsupportedSchemeException;
import android.util.Base64;

import com.google.android.exoplayer2.C;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONArray;

public class DrmInfoUtils {

    /**
     * Reads the DRM properties and returns the reported security level, or an empty string.
     */
    public static String getDrmSecurityLevel() {

        try {
            // Returns "" when the scheme C.WIDEVINE_UUID is not supported, before trying to construct a
            // MediaDrm.
            if (!MediaDrm.isCryptoSchemeSupported(C.WIDEVINE_UUID)) {
                return "";
            }
            MediaDrm mediaDrm;
            try {
                // A constructor failure is also mapped to an empty string, separately from the
                // support check above.
                mediaDrm = new MediaDrm(C.WIDEVINE_UUID);
            } catch (UnsupportedSchemeException e) {
                return "";
            }
            try {
            JSONArray events = new JSONArray();
            // Events are stored as JSON with Base64 data, but only the properties object feeds the
            // returned value.
            mediaDrm.setOnEventListener((md, sessionId, event, extra, data) -> {
                try {
                    String message = data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
                    events.put(
                            new JSONObject().put("event", event).put("extra", extra).put("data", message));
                } catch (JSONException ignored) {

                }
            });
            try {
                // A failure to open or close the session is recorded among the events rather than
                // aborting the property reads.
                byte[] sessionId = mediaDrm.openSession();
                mediaDrm.closeSession(sessionId);
            } catch (Exception e) {
                events.put(new JSONObject().put("Exception(openSession)", e.toString()));
            }
            String[] stringProperties = {"vendor", "version", "description", "algorithms", "securityLevel", "systemId", "privacyMode", "sessionSharing", "usageReportingSupport", "appId", "origin", "hdcpLevel", "maxHdcpLevel", "maxNumberOfSessions", "numberOfOpenSessions"};
            String[] byteProperties = {"deviceUniqueId", "provisioningUniqueId", "serviceCertificate"};
            JSONObject json = new JSONObject();
            for (String property : stringProperties) {
                String value;
                try {
                    value = mediaDrm.getPropertyString(property);
                } catch (IllegalStateException ignored) {
                    // An unreadable property is stored as "<unknown>", so the returned
                    // securityLevel can be that placeholder rather than a real level.
                    value = "<unknown>";
                }
                json.put(property, value);
            }
            for (String property : byteProperties) {
                String value;
                try {
                    // Byte properties are Base64-encoded without line wrapping; an
                    // IllegalStateException or NullPointerException here stores "<unknown>"
                    // instead.
                    value = Base64.encodeToString(mediaDrm.getPropertyByteArray(property), Base64.NO_WRAP);
                } catch (IllegalStateException | NullPointerException ignored) {
                    value = "<unknown>";
                }
                json.put(property, value);
            }
            JSONObject drmInfo = new JSONObject()
                    .put("properties", json)
                    .put("events", events);
            // Reads back the value stored above; if getString throws JSONException, the outer
            // catch turns it into an empty string.
            JSONObject propertiesJSONObject = drmInfo.getJSONObject("properties");
            return propertiesJSONObject.getString("securityLevel");
            } finally {
                // Runs on every path after construction, including the return above and any
                // exception.
                mediaDrm.release();
            }
        } catch (Exception e) {
            return "";
        }

    }
}
