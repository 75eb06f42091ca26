/*
 * Maps app content types to the names the API expects; unknown types pass through unchanged, and a
 * null type throws NullPointerException from the string switch.
 */
package com.lorvorio.hbo.tv.utils;

public class ContentTypeUtils {
    public static String mapContentTypeToApi(String contentType) {
        switch (contentType) {
            case "series":
                return "tvseries";
            case "season":
                return "tvseason";
            case "episode":
                return "tvepisode";
            case "production":
                return "movie";
            default:
                return contentType;
        }
    }
}
