/*
 * Builds the request that reports playback progress for continue-watching. It copies the content
 * id and the mapped type from the previous playback and takes resume time, watch status and
 * session token from the caller.
 */
package com.lorvorio.hbo.tv.utils;

import android.text.TextUtils;

import com.lorvorio.hbo.tv.bean.PlayBackBean;
import com.lorvorio.hbo.tv.bean.request.ContinueWatchRequest;

public class ContinueWatchUtils {
    public static ContinueWatchRequest buildContinueWatchRequest(PlayBackBean previousPlayBackBean, String resumeTime,
                                                                 String watchStatus, String sessionToken) {
        ContinueWatchRequest continueWatchRequest = new ContinueWatchRequest();
        continueWatchRequest.setContentId(previousPlayBackBean.getContentId());
        continueWatchRequest.setContentType(ContentTypeUtils.mapContentTypeToApi(previousPlayBackBean.getType()));
        continueWatchRequest.setMultiProfileId("0"); // Fixed value
        continueWatchRequest.setResumeTime(resumeTime);
        continueWatchRequest.setSessionToken(sessionToken);
        continueWatchRequest.setWatchStatus(watchStatus);
        // The channel partner id comes from the SharedPrefs key "HBO_Asia", or an empty string
        // when that key is unset.
        continueWatchRequest.setChannelPartnerID((String) SharedPrefs.getValue("HBO_Asia", ""));
        String seriesId = previousPlayBackBean.getSeriesId();
        // The series id is set only when non-empty, so content without a series leaves that
        // request field at its default.
        if (!TextUtils.isEmpty(seriesId)) {
            continueWatchRequest.setTvseriesId(seriesId);
        }

        return continueWatchRequest;
    }
}
