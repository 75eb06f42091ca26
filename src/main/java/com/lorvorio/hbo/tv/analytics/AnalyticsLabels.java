/*
 * Builds the label and type strings attached to analytics events by joining fixed prefixes such as
 * "Label=", "Type=" or "Title=" with the values passed in. Most builders are plain concatenation,
 * so a null argument appears as the text "null". buildSearchResult adds only the parts that are
 * present, and buildTypePair resolves string resources through the application context.
 */
package com.lorvorio.hbo.tv.analytics;

import android.text.TextUtils;

import com.lorvorio.hbo.tv.MyApplication;
import com.lorvorio.hbo.tv.bean.response.LiveBean;
import com.lorvorio.hbo.tv.bean.response.ProgramInfomationTableBean;
import com.lorvorio.hbo.tv.utils.ContentTypeUtils;

public class AnalyticsLabels {

    /**
     * Appends each present part directly after the previous one with no separator. Id "c1",
     * keyword "war" and count 5 give Type="SearchId"=c1"Search Keyword"=war"ResultCount"=5. An
     * empty id or keyword and a count of -1 are left out, so with all three missing the result is
     * "Type=".
     */
    public static String buildSearchResult(String contentId, String keyword, int count) {
        StringBuilder sb = new StringBuilder();
        sb.append("Type=");
        if (!TextUtils.isEmpty(contentId)) {
            sb.append("\"SearchId\"=");
            sb.append(contentId);
        }
        if (!TextUtils.isEmpty(keyword)) {
            sb.append("\"Search Keyword\"=");
            sb.append(keyword);
        }
        if (count != -1) {
            sb.append("\"ResultCount\"=");
            sb.append(count);
        }
        if (sb.charAt(sb.length() - 1) == ',') {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString().trim();
    }

    public static String buildVideoPlayerLabel(String event) {
        return "Label=" + "Video Player-Video-"+ event;
    }

    public static String buildTitleLocation(String name, String eventId) {
        return  "Title=" +  name + ",Loc=" + eventId;
    }

    public static String buildMoreLabel(String videoId, String eventId) {
        return  "Label=" + "More-" + videoId + "-" + eventId;
    }

    public static String buildMoreMyListLabel(String videoId, String eventId) {
        return  "Label=" + "MoreMYList-Button-" + eventId;
    }

    public static String buildMyListLabel(String contentType, String label) {
        return  "Label=" + "My List-" + contentType + "-" + label;
    }

    public static String buildButtonLabel(String videoId, String eventId ) {
        return  "Label=" + videoId + "-Button-" + eventId;
    }

    /**
     * Returns an empty string, not a bare "Type=" prefix, when there is no channel.
     */
    public static String buildLiveChannelType( String videoId, LiveBean channel) {
        if (channel != null) {
            return "Type=" + videoId + "-" + channel.getChannelName();
        }
        return "";
    }

    /**
     * program must be non-null, because its content type is read without a check and passed
     * through ContentTypeUtils before joining.
     */
    public static String buildProgramLabel(String section, String subSection, ProgramInfomationTableBean program, String event) {
        return "Label=" + section + "-" + subSection + "-" + ContentTypeUtils.mapContentTypeToApi(program.getContentType()) + "-" + event;
    }

    /**
     * Both arguments are string resource ids; an unknown id makes Context.getString throw
     * Resources.NotFoundException.
     */
    public static String buildTypePair(int fromTitleResId, int toTitleResId) {
        return "Type=" + getResourceString(fromTitleResId)  + "-" + getResourceString(toTitleResId);
    }

    private static String getResourceString(int tag) {
        return MyApplication.appContext.getString(tag);
    }

    /**
     * Section Home and event Back give "Label={Home-Back}".
     */
    public static String buildBraceLabel(String section, String event) {
        return "Label=" + "{" + section + "-" + event + "}";
    }

    public static String buildLabel(String label) {
        return "Label=" + label;
    }

    public static String buildNoResultLabel() {
        return "Type=No Result Found" ;
    }

    public static String buildAudioSubtitleLabel() {
        return "Label=Video Play-Button-Audio/Subtitle Options";
    }
}
