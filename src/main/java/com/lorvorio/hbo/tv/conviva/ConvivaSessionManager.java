/*
 * Reports video playback to the Conviva analytics SDK through static state that the whole process
 * shares. fetchSwitch reads a remote flag and initializes the SDK only when that flag is "true".
 * Until that happens, every reporting method returns or logs and does nothing. getSession lazily
 * builds one video analytics object. createSession sends a playback request with view metadata
 * once per content id, and cleanupSession ends it. The flags initialized and sessionActive, the
 * cached session and contentId tie these calls together. release tears down the session and then
 * the SDK, so initialize must run again before any further reporting.
 */
package com.lorvorio.hbo.tv.conviva;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.conviva.sdk.ConvivaAnalytics;
import com.conviva.sdk.ConvivaSdkConstants;
import com.conviva.sdk.ConvivaVideoAnalytics;
import com.lorvorio.hbo.tv.MyApplication;
import com.lorvorio.hbo.tv.bean.PlayBackBean;
import com.lorvorio.hbo.tv.bean.response.KeyValueRsp;
import com.lorvorio.hbo.tv.bean.response.ProfileResp;
import com.lorvorio.hbo.tv.http.RetrofitProvider;
import com.lorvorio.hbo.tv.model.RegionConfig;
import com.lorvorio.hbo.tv.utils.DateTimeUtils;
import com.lorvorio.hbo.tv.utils.Logger;
import com.lorvorio.hbo.tv.utils.NetworkUtils;
import com.lorvorio.hbo.tv.utils.SharedPrefs;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ConvivaSessionManager {

    private static final String TAG = "ConvivaSessionManager";
    /**
     * Id of the content whose playback request was last reported; createSession compares against
     * it to decide between a new request and reuse, and cleanupSession clears it.
     */
    public static String contentId;
    /**
     * Gate checked by every reporting method; it is set only after the SDK init returns without
     * throwing.
     */
    private static boolean initialized = false;
    /**
     * Built on demand by getSession and dropped by releasePlayerState, so at most one analytics
     * object exists at a time.
     */
    private static ConvivaVideoAnalytics session;
    /**
     * True from a reported playback request until cleanupSession or release.
     */
    public static boolean sessionActive = false;

    /**
     * Idempotent: after one success, later calls do nothing. If init throws, the flag stays false,
     * so a later call retries.
     */
    public static void initialize(final Context context) {
        try {
            if (!initialized) {
                Map<String, Object> settings = new HashMap<String, Object>();
                settings.put("gatewayUrl", "");
                settings.put("logLevel", ConvivaSdkConstants.LogLevel.DEBUG);
                ConvivaAnalytics.init(context, "", settings);
                initialized = true;
            }
        } catch (Exception e) {
            Logger.error(TAG, "Failed to initialize LivePass");
            e.printStackTrace();
        }
    }


    public static void release() {
        if (!initialized) {
            return;
        }
        // The video analytics object is released before the SDK itself. Both flags are reset even
        // if either release throws, so the next initialize calls init again.
        try {
            releasePlayerState();
            ConvivaAnalytics.release();
        } catch (Exception e) {
            Logger.error(TAG, "Failed to release client");
        }
        sessionActive = false;
        initialized = false;
    }


    /**
     * Network or server errors become a response with value "false", so subscribers always get one
     * item and never an error. The request runs on the io scheduler and the check runs on the main
     * thread. Only the exact, case-sensitive "true" initializes. Nothing is fetched until the
     * caller subscribes.
     */
    public static Observable<KeyValueRsp> fetchSwitch() {
        return RetrofitProvider.getApiService().getConvivaConfig()
                .onErrorReturn(new Function<Throwable, KeyValueRsp>() {
                    @Override
                    public KeyValueRsp apply(Throwable throwable) throws Exception {
                        KeyValueRsp keyValueRsp = new KeyValueRsp();
                        keyValueRsp.setValue("false");
                        return keyValueRsp;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<KeyValueRsp>() {
                    @Override
                    public void accept(KeyValueRsp keyValueRsp) throws Exception {
                        if ("true".equals(keyValueRsp.getValue())) {
                            initialize(MyApplication.appContext);
                        }
                    }
                });
    }

    /**
     * Returns null before initialization. Otherwise it builds the analytics object once, sets the
     * player info only at creation and returns the cached instance on every later call.
     */
    public static ConvivaVideoAnalytics getSession() {
        if (!initialized) {
            return null;
        }
        if (session == null) {
            session = ConvivaAnalytics.buildVideoAnalytics(MyApplication.appContext);
            Map<String ,Object> playerInfo =new HashMap<>();
            playerInfo.put("Conviva.framework", "Exoplayer");
            playerInfo.put("Conviva.frameworkVersion",  "2.9.5");
            session.setPlayerInfo(playerInfo);
        }
        return session;
    }

    /**
     * Nulling the field makes the next getSession build a fresh object; sessionActive and
     * contentId are left as they are.
     */
    public static void releasePlayerState() {
        try {
            if (session != null) {
                session.release();
                session = null;
            }
        } catch (Exception e) {
            Logger.error(TAG, "Failed to release mPlayerStateManager");
        }
    }

    /**
     * Unlike the other reporting methods, this one does not catch exceptions from the SDK, so they
     * reach the caller.
     */
    public static void reportEvent(String eventName, Object... args){
        if(!initialized){
            return;
        }
        getSession().reportPlaybackMetric(eventName,args);
    }

    /**
     * Ends the current session first if a different content is active, then builds the view
     * metadata. A playback request is reported only when the content id differs from the last one.
     * Any exception is logged rather than thrown, and a null bean or an uninitialized client only
     * logs an error.
     */
    public static void createSession(PlayBackBean playBackBean, boolean isFromLocal) {
        if (initialized && playBackBean != null) {
            try {
                // A null content id throws here; the exception is caught and logged, and building
                // the metadata still proceeds.
                if (sessionActive && !playBackBean.getContentId().equals(contentId)) {
                    cleanupSession();
                }
            } catch (Exception e) {
                Logger.error(TAG, "Unable to cleanup session: " + e.toString());
            }
            try {
                // Setup the tags for each video
                Map<String, Object> viewInfo = new HashMap<String, Object>();
                ProfileResp profileResp = SharedPrefs.getObject("profile");
                String convivaBusinessUnit = (String) SharedPrefs.getValue("", "");
                // Viewer id and email are attached only when a profile object is stored; the email
                // also needs contact details to be present.
                if (profileResp != null) {
                    viewInfo.put("Conviva.viewerId", profileResp.getSpAccountID());
                    ProfileResp.ContactMessageBean contactMessage = profileResp.getContactMessage();
                    if (contactMessage != null) {
                        viewInfo.put("UserAccount", contactMessage.getEmail());
                    }

                }
                String showExternalId = "";
                // Live content uses the lowercased id, for example "ABC12" becomes "abc12"; other
                // content keeps the id unchanged.
                if (playBackBean.isHboLive()) {
                    showExternalId += playBackBean.getContentId().toLowerCase();
                } else {
                    showExternalId = playBackBean.getContentId();
                }
                viewInfo.put("BusinessUnit", convivaBusinessUnit);
                viewInfo.put("PlayerVersion", "2.12.2");
                viewInfo.put("AppType", "Android TV");
                viewInfo.put("DeviceModel", Build.MODEL);
                viewInfo.put("CountryName", RegionConfig.getInstance().getTerritory());
                viewInfo.put("DeviceVendor", Build.MANUFACTURER);
                // An empty or null subtitle is sent as a single space. The asset name below tests
                // only for null, so an empty subtitle yields "[id] " with nothing after it.
                viewInfo.put("EpisodeName", !TextUtils.isEmpty(playBackBean.getDefaultSubTitle()) ? playBackBean.getDefaultSubTitle() : " ");
                viewInfo.put("EpisodeNumber", String.valueOf(playBackBean.getEpisodeNumber()));
                viewInfo.put("ExternalId", showExternalId);
                viewInfo.put("Genre", playBackBean.getGenre());
                viewInfo.put("IsTrailer", String.valueOf(playBackBean.isFree()));
                viewInfo.put("Language", playBackBean.getLang());
                viewInfo.put("NetStatus", NetworkUtils.getNetworkStatus(MyApplication.appContext));
                viewInfo.put("Operator", convivaBusinessUnit);
                viewInfo.put("Rating", playBackBean.getRating());
                viewInfo.put("Season", String.valueOf(playBackBean.getSeason()));
                viewInfo.put("SecondaryGenre", playBackBean.getSecondaryGenre());
                viewInfo.put("ServerHostName", "https://api.media.example");
                viewInfo.put("", playBackBean.getContentId());
                viewInfo.put("PlayerSessionId", (String)SharedPrefs.getValue("session_token", ""));
                viewInfo.put("c3.app.version", "");
                // Example: id "e1", a null subtitle and title "Pilot" give asset name "[e1] Pilot"
                // and show "Pilot".
                StringBuilder assetName = new StringBuilder();
                if (playBackBean.getDefaultSubTitle() == null){
                    assetName.append("[" + showExternalId + "] " + playBackBean.getDefaultTitle());
                    viewInfo.put("Show", playBackBean.getDefaultTitle());
                }else{
                    assetName.append("[" + showExternalId + "] " + playBackBean.getDefaultSubTitle());
                    viewInfo.put("Show", playBackBean.getDefaultSubTitle());
                }
                viewInfo.put("Conviva.assetName", assetName.toString());
                viewInfo.put("Conviva.playerName", String.format("%s_%s_%s", "StreamApp", "AndroidTV", "Exoplayer"));
                String url = playBackBean.getUrl();
                if(!TextUtils.isEmpty(url) && isFromLocal){
                    url = url.replace("http://", "file://");
                    url = url.replace("https://", "file://");
                }

                // The resource is chosen by the substring "cloudfront" in the URL. With an empty
                // URL no resource is set, but streamUrl is still put with that value.
                if(!TextUtils.isEmpty(url)){
                    if(url.contains("cloudfront")){
                        viewInfo.put("Conviva.defaultResource", "");
                    }else{
                        viewInfo.put("Conviva.defaultResource", "AKAMAI");
                    }
                }
                viewInfo.put("Conviva.streamUrl",url);
                viewInfo.put("Conviva.isLive", playBackBean.isHboLive());
                // An empty duration is sent as 0; otherwise the string is converted by
                // DateTimeUtils.
                viewInfo.put("Conviva.duration", TextUtils.isEmpty(playBackBean.getDuration()) ? 0 : DateTimeUtils.parseHmsSecondsOrDefault(playBackBean.getDuration()));
                viewInfo.put("Conviva.encodedFrameRate", -1);
                Logger.debug(TAG, "duration:" + playBackBean.getDuration());
                // Create the session for the video with the attached  system
                if (playBackBean.getContentId() != null && !playBackBean.getContentId().equals(contentId)) {
                    ConvivaSessionManager.getSession().reportPlaybackRequested(viewInfo);
                    Logger.debug(TAG, "convivaSet Creating a session");
                    contentId = playBackBean.getContentId();
                    sessionActive = true;
                } else {
                    Logger.debug(TAG, "convivaSet use old session: ");
                }

                Logger.debug(TAG, "Session created attaching streamer" + ConvivaSessionManager.getSession());

            } catch (Exception e) {
                Logger.error(TAG, "Failed to create session");
                e.printStackTrace();
            }
        } else {
            Logger.error(TAG, "Unable to create session since client not initialized");
        }

    }

    /**
     * The state goes out as the "Conviva.playback_state" metric; SDK failures are logged, not
     * thrown.
     */
    public static void setPlayerState(ConvivaSdkConstants.PlayerState playerState) {
        if (!initialized) {
            return;
        }
        try {
            ConvivaSessionManager.getSession().reportPlaybackMetric("Conviva.playback_state", playerState);
        } catch (Exception e) {
            Logger.error(TAG, "Failed to set player state:" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Marks the player as stopped and then sends a fatal error. The session is not ended, so
     * sessionActive stays true until cleanupSession.
     */
    public static void reportError(String errorMsg) {
        if (!initialized) {
            return;
        }
        Logger.error(TAG, "set error:" + errorMsg);
        try {
            setPlayerState(ConvivaSdkConstants.PlayerState.STOPPED);
            ConvivaSessionManager.getSession().reportPlaybackError(errorMsg,ConvivaSdkConstants.ErrorSeverity.FATAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only while a session is active. contentId and sessionActive are cleared even if
     * reporting the end fails, so the next createSession with the same id reports a new request.
     */
    public static void cleanupSession() {
        if (!initialized) {
            Logger.error(TAG, "Unable to clean session since client not initialized");
            return;
        }
        if (sessionActive) {
            Logger.debug(TAG, "cleanup session: ");
            try {
                ConvivaSessionManager.getSession().reportPlaybackEnded();
            } catch (Exception e) {
                Logger.error(TAG, "Failed to cleanup");
                e.printStackTrace();
            }
            contentId = null;
            sessionActive = false;
        }
    }

    /**
     * The target position is passed to the SDK as given, and failures are only printed.
     */
    public static void reportSeekStarted(int toPosIn) {
        if (!initialized) {
            return;
        }
        try {
            if(getSession()!=null){
                getSession().reportPlaybackMetric("Conviva.playback_seek_started", toPosIn);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
