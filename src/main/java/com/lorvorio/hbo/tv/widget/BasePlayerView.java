/*
 * A television player view built on the library's PlayerView that runs one stream at a time.
 * startPlayback releases any earlier player, builds an optional DRM session manager and a media
 * source chosen by the URL, styles the subtitles, then creates the player, attaches listeners and
 * starts the reporting session and a 120-second timer. release stops the player, cancels every
 * position-triggered message and pending retry, and sends a Close event. Retries go back through
 * startPlayback after a delay. The track getters and setters use the shared trackSelector, which
 * only exists after the first startPlayback.
 */
package com.lorvorio.hbo.tv.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.MediaDrmCallback;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.PlayerMessage;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory;
import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.exoplayer2.util.Util;
import com.lorvorio.hbo.tv.analytics.engagement.VideoEvent;
import com.lorvorio.hbo.tv.bean.PlayBackBean;
import com.lorvorio.hbo.tv.bean.SerializablePair;
import com.lorvorio.hbo.tv.bean.TrackBean;
import com.lorvorio.hbo.tv.bean.response.ProfileResp;
import com.lorvorio.hbo.tv.conviva.ConvivaSessionManager;
import com.lorvorio.hbo.tv.conviva.TrackingManager;
import com.lorvorio.hbo.tv.http.RetrofitProvider;
import com.lorvorio.hbo.tv.model.DolbyConfigModel;
import com.lorvorio.hbo.tv.model.RegionConfig;
import com.lorvorio.hbo.tv.utils.Logger;
import com.lorvorio.hbo.tv.utils.PlayerViewUtils;
import com.lorvorio.hbo.tv.utils.SharedPrefs;
import com.lorvorio.hbo.tv.utils.SubtitleOffsetHelper;
import com.lorvorio.onwardssdk.bean.base.UserBean;
import com.lorvorio.onwardssdk.manager.OnwardsSdk;
import com.lorvorio.onwardssdk.updater.PlayerUpdater;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 单播放器widget
 */
public class BasePlayerView extends PlayerView {

    /**
     * Created fresh by each startPlayback and set to null by release, so every method that touches
     * it checks for null first, except scheduleProgressReports and the delayed retry.
     */
    private ForwardingSafePlayer player;
    private DefaultTrackSelector trackSelector;
    /**
     * Captured in release, together with duration, just before the player is dropped. Both stay
     * readable afterwards through getMarkCurrentPosition and the hadDestroy callback.
     */
    private long markPosition;
    private long duration;
    private PlaybackEventListener eventListener;
    /**
     * Package-visible bean that hadDestroy reports as the closed item. release sets it from
     * currentBean when it is still empty, or when the content id has changed.
     */
    PlayBackBean lastBean;
    private PlayBackBean currentBean;
    /**
     * Count of retries for the current bean. Each scheduled retry adds one, and retryPlaybackAfter
     * stops once it reaches 3. Its parity picks between the primary and backup URL in
     * startPlayback.
     */
    private int retryCount;
    private Handler retryHandler;
    private Handler timeoutHandler;
    private Runnable timeoutRunnable;

    private long startTime;

    /**
     * Each of the five holds the message last sent by its scheduleAction method. Rescheduling
     * cancels the old message first, so each slot has at most one live trigger.
     */
    private PlayerMessage timedActionOne;
    private PlayerMessage timedActionTwo;
    private PlayerMessage timedActionThree;
    private PlayerMessage timedActionFour;
    private PlayerMessage timedActionFive;

    /**
     * Milestone messages set up by scheduleProgressReports. Both that method and release cancel
     * them.
     */
    private PlayerMessage progress25Message;
    private PlayerMessage progress50Message;
    private PlayerMessage progress75Message;

    private Context context;

    /**
     * Extends the player listener with a close callback. It is attached to each new player in
     * startPlayback and removed in release.
     */
    public interface PlaybackEventListener extends Player.EventListener {
        void onPlaybackClosed(PlayBackBean playBackBean, long markPosition, long duration);
    }

    private OnwardsSdk onwardsSdk;

    public BasePlayerView(Context context) {
        this(context, null);
    }

    public BasePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // One reporting SDK instance serves the whole life of the view. release and
        // retryPlaybackAfter call destroy on it, and each startSession calls startReport on it
        // again.
        onwardsSdk = new OnwardsSdk.Builder()
                .setDelayTime(10000)
                .setServerUrl("https://report.example:20023")
                .build();
    }

    public void setEventListener(PlaybackEventListener listener) {
        this.eventListener = listener;
    }

    /**
     * Media requests go through the OkHttp client shared via RetrofitProvider, and the user agent
     * is built from the context with "VideoPlayer".
     */
    private com.google.android.exoplayer2.upstream.DataSource.Factory createDataSourceFactory() {
        return new OkHttpDataSourceFactory(RetrofitProvider.getOkHttpClient(),
                Util.getUserAgent(context, "VideoPlayer"));
    }

    /**
     * Built without a license callback. Only the offline branch of buildDrmSessionManager uses it,
     * and there the key set id given to setMode stands in for an online license request.
     */
    private DrmSessionManager createDrmSessionManager() {
        return new DefaultDrmSessionManager.Builder().build((MediaDrmCallback) null);
    }

    /**
     * Clearing timeoutRunnable makes a second call a no-op. The handler itself is kept and
     * replaced on the next startPlayback.
     */
    private void cancelTimeout() {
        if (timeoutHandler != null && timeoutRunnable != null) {
            timeoutHandler.removeCallbacks(timeoutRunnable);
            timeoutRunnable = null;
        }
    }

    /**
     * Reports false when no player exists, for example between release and the next start.
     */
    public boolean isPlayWhenReady() {
        return player != null && player.getPlayWhenReady();
    }

    /**
     * Renderer index 1 is the one this view treats as audio. getLanguageTracks does the filtering.
     */
    public List<TrackBean> getAudioLanguageTrack() {
        // 音频渲染器
        return getLanguageTracks(1);
    }

    public long getMarkCurrentPosition() {
        return markPosition;
    }

    public PlayerControlView getPlayerControlView() {
        return PlayerViewUtils.getControlView(this);
    }

    /**
     * 获取当前进度
     */
    public long getPlayerPosition() {
        // Returns -1 with no player. The SDK's getPlayerPosition callback returns 0 in the same
        // case instead.
        if (player == null) {
            return -1;
        }
        return player.getCurrentPosition();
    }

    /**
     * 返回开始播放后经过的时间
     */
    public long getStartTimestemp() {
        // startTime is 0 until the first startPlayback and release never resets it. The Close
        // event sent by release therefore measures from the start of the stream being closed.
        if (startTime <= 0) {
            return 0;
        }
        return System.currentTimeMillis() - startTime;

    }

    public List<TrackBean> getSubtitleLanguageTrack() {
        // 字幕渲染器
        return getLanguageTracks(2);
    }

    public void release() {
        // lastBean only changes when the content id differs. Releasing the same content again
        // keeps the earlier bean object.
        if (lastBean != null) {
            if (currentBean != null) {
                if (!currentBean.getContentId().equalsIgnoreCase(lastBean.getContentId())) {
                    lastBean = currentBean;
                }
            }
        } else {
            lastBean = currentBean;
        }

        // Dropping pending retries here prevents a queued startPlayback from reviving playback
        // after the view has been released.
        if (retryHandler != null) {
            retryHandler.removeCallbacksAndMessages(null);
            retryHandler = null;
        }

        // Position-triggered messages are cancelled before the player is released, so none of
        // their callbacks run against a dead player.
        if (timedActionOne != null) {
            timedActionOne.cancel();
        }
        if (timedActionTwo != null) {
            timedActionTwo.cancel();
        }
        if (timedActionThree != null) {
            timedActionThree.cancel();
        }
        if (timedActionFour != null) {
            timedActionFour.cancel();
        }
        if (timedActionFive != null) {
            timedActionFive.cancel();
        }
        if (progress25Message != null) {
            progress25Message.cancel();
        }
        if (progress50Message != null) {
            progress50Message.cancel();
        }
        if (progress75Message != null) {
            progress75Message.cancel();
        }
        cancelTimeout();

        // The listener is detached before player.release so it gets no final state changes from
        // the teardown.
        if (eventListener != null) {
            removePlayerListener(eventListener);
        }

        // Position and the player.getDuration() value are captured before the player is dropped, so
        // onPlaybackClosed can still report them after release.
        if (player != null) {
            markPosition = player.getCurrentPosition();
            duration = player.getDuration();
            player.setPlayWhenReady(false);
            player.release();
            player = null;
            setPlayer(null);
        }

        // By this point lastBean, markPosition and duration have already been updated, and those
        // are the values the hadDestroy callback passes on.
        onwardsSdk.destroy();

        // Sent last, using the elapsed time since the stream now ending was started.
        if (currentBean != null) {
            new VideoEvent(currentBean,
                    "Close",
                    getStartTimestemp()).send();
        }
    }

    /**
     * Needs a non-null player. Markers are set at 25, 50 and 75 percent of player.getDuration(). For
     * example, 3,600,000 gives 900,000, 1,800,000 and 2,700,000. When that value is 0 or less,
     * nothing new is scheduled.
     */
    public void scheduleProgressReports() {
        // Rescheduling replaces earlier milestones, so each milestone is reported at most once per
        // scheduled set.
        if (progress25Message != null) {
            progress25Message.cancel();
        }
        if (progress50Message != null) {
            progress50Message.cancel();
        }
        if (progress75Message != null) {
            progress75Message.cancel();
        }

        // Live or not-yet-known durations return C.TIME_UNSET, which is negative, and therefore
        // also stop here.
        if (player.getDuration() <= 0) {
            return;
        }

        // Each milestone reads currentBean when it fires, not when it is scheduled.
        this.progress25Message = player.createMessage((messageType, payload) -> {
            new VideoEvent(currentBean,
                    "25",
                    getStartTimestemp()).send();
        });
        // The handler binds to the calling thread's Looper, so this must be called from a thread
        // that has one, and the VideoEvent is sent on that thread.
        this.progress25Message.setHandler(new Handler());
        this.progress25Message.setPosition((long) (player.getDuration() * 0.25f));
        this.progress25Message.send();


        this.progress50Message = player.createMessage((messageType, payload) -> {
            new VideoEvent(currentBean,
                    "50",
                    getStartTimestemp()).send();
        });
        this.progress50Message.setHandler(new Handler());
        this.progress50Message.setPosition((long) (player.getDuration() * 0.5f));
        this.progress50Message.send();


        this.progress75Message = player.createMessage((messageType, payload) -> {
            new VideoEvent(currentBean,
                    "75",
                    getStartTimestemp()).send();
        });
        this.progress75Message.setHandler(new Handler());
        this.progress75Message.setPosition((long) (player.getDuration() * 0.75f));
        this.progress75Message.send();


    }

    /**
     * Does nothing when no player exists.
     */
    public void setPlay(boolean play) {
        if (player != null) {
            player.setPlayWhenReady(play);
        }
    }

    /**
     * Returns null, meaning clear playback, when the license link is empty or when building
     * throws. Exceptions from the online branch are swallowed here.
     */
    private DrmSessionManager buildDrmSessionManager(final PlayBackBean item) {
        String licenseUrl = item.getLicenseLink();
        Logger.debug("licenseLink: ", licenseUrl);
        DrmSessionManager drmSessionManager = null;
        try {
            if (!TextUtils.isEmpty(licenseUrl)) {
                DrmSessionManager manager;
                // A link beginning with "http" is fetched as a remote license. Anything else is
                // treated as a local file path that holds a stored key set id.
                if (licenseUrl.startsWith("http")) {
                    manager = createDrmManager(licenseUrl, item.isUseL3Only());
                    Logger.debug("licenseLink: ", "build on line");
                } else {
                    Logger.debug("licenseLink: ", "build offline");
                    manager = createDrmSessionManager();
                    // The first 12 bytes of the file are used as the key set id. If reading fails
                    // the array stays zero-filled and is still passed on. setMode(0, ...) puts the
                    // manager in playback mode with that id.
                    byte[] offlineLicenseKeySetId = new byte[12];
                    try {
                        BufferedInputStream fis = new BufferedInputStream(new FileInputStream(licenseUrl));
                        fis.read(offlineLicenseKeySetId, 0, 12);
                        fis.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ((DefaultDrmSessionManager) manager).setMode(0, offlineLicenseKeySetId);
                }
                drmSessionManager = manager;
            }
        } catch (Exception e) {
        }

        return drmSessionManager;
    }

    /**
     * Called from startPlayback after the new player exists. It hands the reporting SDK user
     * details and live player-state callbacks, then opens the tracking session.
     */
    private void startSession(PlayBackBean playBackBean) {
        // A user bean is only built when a session token is stored. Without one, null is passed to
        // startReport. The profile adds an email and account id only when they are present.
        String token = (String) SharedPrefs.getValue("session_token", "");
        UserBean userBean = null;
        if (!TextUtils.isEmpty(token)) {
            ProfileResp profile = SharedPrefs.getObject("profile");
            userBean = new UserBean();
            userBean.setSessionToken(token);
            userBean.setTerritory(RegionConfig.getInstance().territory);
            if (profile != null) {
                if (profile.getContactMessage() != null) {
                    userBean.setUserID(profile.getContactMessage().getEmail());
                }
                userBean.setSpAccountID(profile.getSpAccountID());
            }
        }
        // The PlayerUpdater reads the player field at call time, so after release it sees null and
        // reports idle (1) and position 0.
        onwardsSdk.startReport(context, playBackBean.getContentId(), playBackBean.getType(),
                playBackBean.getUrl(), playBackBean.isOnline(), playBackBean.isFree(), userBean
                , new PlayerUpdater() {
                    @Override
                    public boolean getPlayWhenReady() {
                        return isPlayWhenReady();
                    }

                    @Override
                    public int getPlaybackState() {
                        // 1: 空闲状态
                        return player == null ? 1 : player.getPlaybackState();
                    }

                    @Override
                    public long getPlayerPosition() {
                        return player == null ? 0 : player.getCurrentPosition();
                    }

                    // The SDK's own timing arguments are ignored. Instead the listener receives
                    // lastBean plus the position and duration that release captured.
                    @Override
                    public void hadDestroy(long endTime, long startTime, long duration, long playTime) {
                        if (eventListener != null) {
                            eventListener.onPlaybackClosed(lastBean, markPosition, BasePlayerView.this.duration);
                        }
                    }
                });
        // setPlaybackUrl is given the bean URL, even when startPlayback actually played the backup
        // URL.
        onwardsSdk.setPlaybackUrl(playBackBean.getUrl());

        // Every playback state change is forwarded to the SDK. Reaching STATE_READY also clears the
        // retry count.
        player.addListener(new Player.EventListener() {

            @Override
            public void onPlaybackStateChanged(int playbackState) {
                if (playbackState == Player.STATE_READY) {
                    retryCount = 0;
                }
                onwardsSdk.notifyDataChange();

            }
        });

        // Tracking failures are caught so they cannot stop playback from starting. The session is
        // only given the player when both exist.
        try {
            ConvivaSessionManager.createSession(this.currentBean, false);
            TrackingManager.getInstance().startPlayback(this.getContext(), this.currentBean, "", player);
            if (this.player != null && ConvivaSessionManager.getSession() != null) {
                ConvivaSessionManager.getSession().setPlayer(this.player);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * delayMs is used as a playback position in milliseconds, not as wall-clock time. The callback
     * fires when playback reaches that point and receives whatever currentBean is at that moment.
     * Nothing happens without a player or a callback.
     */
    public void scheduleActionTwo(long delayMs, PositionCallback callback) {
        if (player != null && callback != null) {
            if (timedActionTwo != null) {
                timedActionTwo.cancel();
            }
            // The message is built in a local variable and stored only after it is configured, so
            // the field never holds a half-built message.
            PlayerMessage tempTimedActionTwo = player.createMessage((messageType, payload) -> {
                callback.onPosition(currentBean);
            });
            tempTimedActionTwo.setHandler(new Handler());
            tempTimedActionTwo.setPosition(delayMs);
            timedActionTwo = tempTimedActionTwo;
            timedActionTwo.send();
        }
    }

    public void scheduleActionOne(long delayMs, PositionCallback callback) {
        if (player != null && callback != null) {
            if (timedActionOne != null) {
                timedActionOne.cancel();
            }
            PlayerMessage tempTimedActionOne = player.createMessage((messageType, payload) -> {

                callback.onPosition(currentBean);
            });
            tempTimedActionOne.setHandler(new Handler());
            tempTimedActionOne.setPosition(delayMs);
            timedActionOne = tempTimedActionOne;
            timedActionOne.send();
        }
    }

    /**
     * Only cancels. The field keeps the cancelled message until scheduleActionFive replaces it.
     */
    public void cancelActionFive() {
        if (timedActionFive != null) {
            timedActionFive.cancel();
        }
    }

    /**
     * Cancels all five timed actions, so only triggers scheduled afterwards can fire.
     */
    public void clearScheduledCallbacks() {
        if (timedActionOne != null) {
            timedActionOne.cancel();
        }
        if (timedActionTwo != null) {
            timedActionTwo.cancel();
        }
        if (timedActionThree != null) {
            timedActionThree.cancel();
        }
        if (timedActionFour != null) {
            timedActionFour.cancel();
        }
        cancelActionFive();
    }

    /**
     * The URL alternates on the parity of retryCount, so with a backup URL the attempts go primary
     * (0), backup (1), primary (2), backup (3). retryCount goes back to 0 when the playback
     * state reaches 3 or another bean is started, and retryPlaybackAfter stops at 3 retries.
     */
    public void startPlayback(boolean playWhenReady, PlayBackBean bean, long position) {
        if (trackSelector == null) {
            trackSelector = new DefaultTrackSelector(this.getContext());
        }
        // This compares references, so retries that pass currentBean itself keep the count. Any
        // other bean object, even one with the same content, resets it to 0.
        if (bean != currentBean) {
            retryCount = 0;
        }
        String playbackUrl = bean.getUrl();
        if (!TextUtils.isEmpty(bean.getBackupUrl())) {
            if (retryCount % 2 != 0) {
                playbackUrl = bean.getBackupUrl();
            }
        }
        Logger.debug("playbackUrl:", playbackUrl);
        // An empty URL returns before release, so any current playback continues untouched.
        if (TextUtils.isEmpty(playbackUrl)) {
            return;
        }
        // release must come before startTime and currentBean are updated. That way its Close event
        // and lastBean refer to the previous stream, not this one.
        release();
        startTime = System.currentTimeMillis();
        currentBean = bean;
        long temp = getStartTimestemp();
        new VideoEvent(bean, "Start", temp).send();
        // A null manager picks the clear createMediaSource overload. Otherwise the DRM-aware one
        // is used.
        DrmSessionManager drmSessionManager = buildDrmSessionManager(bean);
        MediaSource mediaSource = null;
        if (drmSessionManager == null) {
            mediaSource = this.createMediaSource(playbackUrl);
        } else {
            mediaSource = this.createMediaSource(playbackUrl, drmSessionManager);
        }


        // Embedded subtitle styles are ignored. Text is drawn white at 25 dip with an outline edge
        // and a dark grey window colour.
        SubtitleView subtitle = getSubtitleView();
        subtitle.setApplyEmbeddedStyles(false);
        int bgColor = Color.argb(255, 0x2B, 0x2B, 0x2B);
        com.google.android.exoplayer2.ui.CaptionStyleCompat style = new com.google.android.exoplayer2.ui.CaptionStyleCompat(Color.WHITE, Color.TRANSPARENT, Color.TRANSPARENT, CaptionStyleCompat.EDGE_TYPE_OUTLINE, bgColor, null);
        subtitle.setStyle(style);
        subtitle.setFixedTextSize(TypedValue.COMPLEX_UNIT_DIP, 25.0f);
        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            display.getRealSize(point);
        } else {
            display.getSize(point);
        }

        // The bottom padding is 10% of the real display height. For example, 1080 pixels gives
        // 1080 * 10 / 100 = 108 pixels.
        subtitle.setPadding(0, 0, 0, point.y * 10 / 100);


        SimpleExoPlayer.Builder builder = new SimpleExoPlayer.Builder(getContext());
        builder.setTrackSelector(trackSelector);

        // Minimum buffer 5 s, maximum 10 s, and 5 s needed before playback starts or resumes after
        // a rebuffer.
        DefaultLoadControl.Builder loadControl = new DefaultLoadControl.Builder();
        loadControl.setBufferDurationsMs(5000,
                10000,
                5000,
                5000);
        builder.setLoadControl(loadControl.build());

        // The trackSelector is reused across players, so parameters set by setAudioTrack or
        // setSubtitleTrack carry over into later streams.
        player = new ForwardingSafePlayer(builder);

        // A secure SurfaceView keeps its content out of screenshots and non-secure displays. Other
        // surface types are left as they are.
        View videoSurfaceView = getVideoSurfaceView();
        if (videoSurfaceView instanceof SurfaceView) {
            ((SurfaceView) videoSurfaceView).setSecure(true);
        }
        //设置音频参数
        com.google.android.exoplayer2.audio.AudioAttributes.Builder audioAttributesBuilder = new com.google.android.exoplayer2.audio.AudioAttributes.Builder();
        audioAttributesBuilder.setContentType(C.CONTENT_TYPE_MUSIC);
        com.google.android.exoplayer2.audio.AudioAttributes audioAttributes = audioAttributesBuilder.build();
        // Passing true lets the player handle audio focus itself.
        player.setAudioAttributes(audioAttributes, true);
        setPlayer(player);
        // A new helper is attached for each player, tied to this view and the new instance.
        new SubtitleOffsetHelper().attach(this, player);
        if (eventListener != null) {
            player.addListener(eventListener);
        }
        // Marks the bean as played once a frame renders. retryPlaybackAfter uses that flag to
        // decide whether to force L3. The listener also forwards seek, bitrate, frame-rate and
        // resolution changes to tracking, and catches their failures.
        player.addAnalyticsListener(new AnalyticsListener() {

            @Override
            public void onRenderedFirstFrame(AnalyticsListener.EventTime eventTime, Object output, long renderTimeMs) {
                if (currentBean != null) {
                    currentBean.setHadSuccessPlay(true);
                }
            }

            @Override
            public void onSeekProcessed(AnalyticsListener.EventTime eventTime) {
                try {
                    ConvivaSessionManager.reportEvent("Conviva.playback_seek_ended");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onDownstreamFormatChanged(AnalyticsListener.EventTime eventTime, MediaLoadData mediaLoadData) {
                if (mediaLoadData != null) {
                    Format format = mediaLoadData.trackFormat;
                    if (format != null) {
                        int bitrate = format.bitrate;
                        // The && binds tighter, so a format qualifies when its container type
                        // contains "video", or when it contains "mpeg" and the bitrate is above
                        // 100000.
                        if (format.containerMimeType != null && (format.containerMimeType.contains("video") || mediaLoadData.trackFormat.containerMimeType.contains("mpeg") && bitrate > 100000)) {
                            double frameRate = (double) mediaLoadData.trackFormat.frameRate;

                            try {
                                // Bitrate is reported in kbps. For example, 2500000 becomes 2500.
                                ConvivaSessionManager.reportEvent("Conviva.playback_bitrate", bitrate / 1000);
                                // A missing frame rate (0 or less) is reported as 25 when the
                                // bitrate is positive. Otherwise the frame rate is truncated to an
                                // int.
                                ConvivaSessionManager.reportEvent("Conviva.playback_frame_rate", bitrate > 0 && frameRate <= 0.0D ? 25 : (int) frameRate);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }
            }

            @Override
            public void onVideoSizeChanged(AnalyticsListener.EventTime eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
                try {
                    ConvivaSessionManager.reportEvent("Conviva.playback_resolution", width, height);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // Playback only seeks when the position is positive, so 0 starts at the default position
        // without a seek report.
        player.setMediaSource(mediaSource);
        player.prepare();
        player.setPlayWhenReady(playWhenReady);
        if (position > 0) {
            player.seekTo(position);
            try {
                ConvivaSessionManager.reportSeekStarted((int) position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Reporting errors are caught so the timeout is still armed below.
        try {
            startSession(currentBean);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Clearing first keeps only one 120-second report pending per stream. Its Runnable sends a
        // fixed 120000 rather than the measured elapsed time, and it fires even when paused,
        // unless release runs first.
        cancelTimeout();
        timeoutHandler = new Handler(Looper.getMainLooper());
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                // 播放120秒报告
                new VideoEvent(currentBean, "120s", 120000).send();
            }
        };
        timeoutHandler.postDelayed(timeoutRunnable, 120000);
    }

    /**
     * Zero and negative positions are ignored, so this cannot seek back to the very start.
     */
    public void seekTo(long pos) {
        if (pos > 0 && player != null) {
            player.seekTo(pos);
        }
    }

    /**
     * Expects a mapped track info, which exists only after a stream has been prepared with the
     * shared trackSelector. Group and track indices come from getLanguageTracks on renderer 2.
     */
    public void setSubtitleTrack(TrackBean track) {
        MappingTrackSelector.MappedTrackInfo info = trackSelector.getCurrentMappedTrackInfo();
        if (info == null || track == null) {
            return;
        }
        TrackGroupArray groups = info.getTrackGroups(2);
        DefaultTrackSelector.ParametersBuilder selectBuilder = trackSelector.buildUponParameters();

        SerializablePair pair = track.getPair();
        int groupIndex = (Integer) pair.first;
        int trackIndex = (Integer) pair.second;
        //close subtitle
        if (groupIndex == -1 && trackIndex == -1) {
            // The pair (-1, -1) is the off choice. Any other pair re-enables the renderer, because
            // an earlier off choice stays in the selector parameters.
            selectBuilder.setRendererDisabled(2, true);
        } else {
            selectBuilder.setRendererDisabled(2, false);
            selectBuilder.setSelectionOverride(2, groups, new DefaultTrackSelector.SelectionOverride(groupIndex, trackIndex));
        }
        trackSelector.setParameters(selectBuilder);
    }

    @Override
    public void onPause() {

        // Tracking cleanup runs before the superclass call, and its failures are caught so
        // super.onPause() always runs.
        try {
            ConvivaSessionManager.cleanupSession();
            TrackingManager.getInstance().stopPlayback(this.getContext(), this.currentBean, this.markPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onPause();
    }

    public void seekBack(int seconds) {
        if (player != null) {
            // The target is clamped to 0. For example, 10 seconds back from 4000 ms gives -6000,
            // which becomes 0.
            long targetPos = player.getCurrentPosition() - seconds * 1000;
            if (targetPos < 0) {
                targetPos = 0;
            }
            player.seekTo(targetPos);
        }

    }

    /**
     * Lists playable tracks of one renderer index, each holding its group and track indices.
     * Tracks with no language are skipped. When a track has the same language as the entry just
     * before it, the earlier entry is dropped, so [en, en, fr] gives the second en and fr.
     */
    public List<TrackBean> getLanguageTracks(int type) {
        List<TrackBean> trackList = new ArrayList<TrackBean>();
        MappingTrackSelector.MappedTrackInfo info = trackSelector.getCurrentMappedTrackInfo();
        if (info == null) {
            return trackList;
        }

        TrackGroupArray groups = info.getTrackGroups(type);
        for (int groupIndex = 0; groupIndex < groups.length; groupIndex++) {
            TrackGroup group = groups.get(groupIndex);
            for (int i = 0; i < group.length; i++) {
                // Only tracks the device reports as fully handled are listed.
                int support = info.getTrackSupport(type, groupIndex, i);
                if (support == C.FORMAT_HANDLED) {
                    TrackBean track = new TrackBean();
                    track.setPair(SerializablePair.create(groupIndex, i));
                    String lang = group.getFormat(i).language;
                    if (!TextUtils.isEmpty(lang)) {
                        // The default flag comes from the format's selection flags, so several
                        // tracks can be marked as default.
                        if ((group.getFormat(i).selectionFlags & C.SELECTION_FLAG_DEFAULT) != 0) {
                            track.setDefault(true);
                        } else {
                            track.setDefault(false);
                        }
                        track.setCode(lang);
                        track.setLanguage(lang);

                        if (trackList.size() > 0) {
                            if (trackList.get(trackList.size() - 1).
                                    getLanguage().equals(track.getLanguage())) {
                                trackList.remove(trackList.size() - 1);
                            }
                        }
                        //过滤不支持的音轨
                        if (lang != null && lang.contains("5.1") && !DolbyConfigModel.isDolbySupported()) {
                            // This break leaves only the inner loop. The rest of that group is
                            // skipped, and scanning resumes with the next group.
                            break;
                        }
                        trackList.add(track);

                    }

                }
            }
        }

        return trackList;
    }

    /**
     * Works the same way as scheduleActionTwo, using the third slot.
     */
    public void scheduleActionThree(long delayMs, PositionCallback callback) {
        if (player != null && callback != null) {
            if (timedActionThree != null) {
                timedActionThree.cancel();
            }
            PlayerMessage tempTimedActionThree = player.createMessage((messageType, payload) -> {
                callback.onPosition(currentBean);
            });
            tempTimedActionThree.setHandler(new Handler());
            tempTimedActionThree.setPosition(delayMs);
            timedActionThree = tempTimedActionThree;
            timedActionThree.send();
        }
    }

    /**
     * Works the same way as scheduleActionTwo, using the fourth slot.
     */
    public void scheduleActionFour(long delayMs, PositionCallback callback) {
        if (player != null && callback != null) {
            if (timedActionFour != null) {
                timedActionFour.cancel();
            }
            PlayerMessage tempTimedActionFour = player.createMessage((messageType, payload) -> {
                callback.onPosition(currentBean);
            });
            tempTimedActionFour.setHandler(new Handler());
            tempTimedActionFour.setPosition(delayMs);
            timedActionFour = tempTimedActionFour;
            timedActionFour.send();
        }
    }

    /**
     * Retries the current bean with its own URL and license, so only the retry count and the L3
     * flag change.
     */
    public void retryCurrentAfter(long delayMs) {
        retryPlaybackAfter(currentBean, delayMs);
    }

    /**
     * Uses a fixed 5000 ms delay.
     */
    public void retryPlayback(PlayBackBean playBackBean) {
        retryPlaybackAfter(playBackBean, 5000);
    }

    /**
     * Allowed only while retryCount is below 3, so one stream gets at most three retries. The URL
     * and license from the given bean overwrite those in currentBean.
     */
    public void retryPlaybackAfter(PlayBackBean playBackBean, long delayMs) {
        if (currentBean != null && retryCount < 3) {
            currentBean.setLicenseLink(playBackBean.getLicenseLink());
            currentBean.setUrl(playBackBean.getUrl());
            // Once set, the L3-only flag stays on. It also turns on when no frame has rendered
            // yet. createDrmManager then forces the L3 path.
            currentBean.setUseL3Only(currentBean.isUseL3Only() || !currentBean.isHadSuccessPlay());
            retryCount++;
            // Any pending retry is replaced, so only the latest delay applies.
            if (retryHandler != null) {
                retryHandler.removeCallbacksAndMessages(null);
                retryHandler = null;
            }
            onwardsSdk.destroy();
            retryHandler = new Handler();
            // The resume position is read from the player when the delay expires, not when the
            // retry is scheduled.
            retryHandler.postDelayed(() -> startPlayback(true, currentBean, player.getCurrentPosition()), delayMs);
        }
    }

    /**
     * The source type is chosen by substring: ".m3u8" gives HLS, ".mpd" gives DASH, and anything
     * else, including an empty URL, is treated as a progressive file.
     */
    private MediaSource createMediaSource(String url) {
        com.google.android.exoplayer2.upstream.DataSource.Factory mediaDataSourceFactory = createDataSourceFactory();
        if (TextUtils.isEmpty(url)) {
            url = "";
        }
        com.google.android.exoplayer2.source.BaseMediaSource mediaSource;
        if (url.contains(".m3u8")) {
            HlsMediaSource.Factory factory = new HlsMediaSource.Factory(mediaDataSourceFactory);
            // With chunkless preparation off, HLS preparation loads media segments to find the
            // track formats instead of trusting the playlist alone.
            factory.setAllowChunklessPreparation(false);
            MediaItem.Builder builder = new MediaItem.Builder();
            builder.setUri(Uri.parse(url));
            mediaSource = factory.createMediaSource(builder.build());
        } else if (url.contains(".mpd")) {
            mediaSource = new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(mediaDataSourceFactory),
                    mediaDataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(Uri.parse(url)));
        } else {
            mediaSource = new ProgressiveMediaSource.Factory(
                    mediaDataSourceFactory,
                    new com.google.android.exoplayer2.extractor.DefaultExtractorsFactory())
                    .createMediaSource(MediaItem.fromUri(Uri.parse(url)));
        }
        return mediaSource;
    }

    /**
     * Uses the same substring dispatch as the clear overload, but passes the DRM manager to every
     * factory.
     */
    private MediaSource createMediaSource(String url, DrmSessionManager drmSessionManager) {
        com.google.android.exoplayer2.upstream.DataSource.Factory mediaDataSourceFactory = this.createDataSourceFactory();
        if (TextUtils.isEmpty(url)) {
            url = "";
        }

        MediaSource mediaSource;
        MediaItem.Builder builder;
        if (url.contains(".m3u8")) {
            HlsMediaSource.Factory factory = new HlsMediaSource.Factory(mediaDataSourceFactory);
            factory.setAllowChunklessPreparation(false);
            factory.setDrmSessionManager(drmSessionManager);
            builder = new MediaItem.Builder();
            builder.setUri(Uri.parse(url));
            mediaSource = factory.createMediaSource(builder.build());
        } else if (url.contains(".mpd")) {
            DashMediaSource.Factory factory = new DashMediaSource.Factory(mediaDataSourceFactory);
            factory.setDrmSessionManager(drmSessionManager);
            builder = new MediaItem.Builder();
            builder.setUri(Uri.parse(url));
            mediaSource = factory.createMediaSource(builder.build());
        } else {
            // For other URLs, DefaultMediaSourceFactory infers the type from the URI itself.
            DefaultMediaSourceFactory factoryx = new DefaultMediaSourceFactory(mediaDataSourceFactory);
            factoryx.setDrmSessionManager(drmSessionManager);
            builder = new MediaItem.Builder();
            builder.setUri(Uri.parse(url));
            mediaSource = factoryx.createMediaSource(builder.build());
        }

        return mediaSource;
    }


    /**
     * Builds a manager that fetches licenses from the given URL over the shared OkHttp client.
     */
    private DrmSessionManager createDrmManager(String licenseUrl, boolean useL3Only) {

        OkHttpDataSourceFactory dataSourceFactory = new OkHttpDataSourceFactory(RetrofitProvider.getOkHttpClient(),
                Util.getUserAgent(this.context, "VideoPlayer"));
        com.google.android.exoplayer2.drm.HttpMediaDrmCallback callback = new com.google.android.exoplayer2.drm.HttpMediaDrmCallback(licenseUrl, dataSourceFactory);
        // These three device models always get the default manager, whatever useL3Only says.
        if ("B860H V2.1".equalsIgnoreCase(Build.MODEL)
                || "Now_E hk101".equalsIgnoreCase((Build.BRAND + " " + Build.MODEL).trim())
                || "FLNET ba101".equalsIgnoreCase((Build.BRAND + " " + Build.MODEL).trim())) {
            return new DefaultDrmSessionManager.Builder().build(callback);
        } else if (!useL3Only && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return (new DefaultDrmSessionManager.Builder()).build(callback);
        } else {
            HashMap<String, String> keyRequestProperties = new HashMap<>();
            keyRequestProperties.put("securityLevel", "L3");
            // The provider sets the Widevine security level to L3 on each new DRM instance. If the
            // scheme is unsupported it returns a dummy instance, so building does not fail.
            DefaultDrmSessionManager.Builder builder = new DefaultDrmSessionManager.Builder();
            // 强制使用L3安全级别
            builder.setUuidAndExoMediaDrmProvider(C.WIDEVINE_UUID, uuid -> {
                try {
                    FrameworkMediaDrm mediaDrm = FrameworkMediaDrm.newInstance(uuid);
                    mediaDrm.setPropertyString("securityLevel", "L3");
                    mediaDrm.getPropertyString("securityLevel");
                    return mediaDrm;
                } catch (UnsupportedDrmException e) {
                    return new com.google.android.exoplayer2.drm.DummyExoMediaDrm();
                }
            });
            return builder.build(callback);
        }
    }

    /**
     * Safe to call with no player; it then does nothing.
     */
    public void removePlayerListener(Player.EventListener listener) {
        if (player != null) {
            player.removeListener(listener);
        }
    }

    /**
     * Multiplying seconds by 1000 is done in int arithmetic before it is added to the long
     * position.
     */
    public void seekForward(int seconds) {
        if (player != null) {
            long currentPos = player.getCurrentPosition();
            long maxPos = player.getDuration();
            // The target is clamped to the value player.getDuration() returns, when known. For example, 30 seconds ahead
            // from 50,000 with a limit of 60,000 gives 60,000.
            long fastForwardPos = currentPos + seconds * 1000;
            if (maxPos != C.TIME_UNSET && fastForwardPos > maxPos) {
                fastForwardPos = maxPos;
            }
            player.seekTo(fastForwardPos);
        }

    }

    /**
     * Overrides renderer 1 with the pair from getLanguageTracks. Unlike the subtitle setter, it
     * has no way to disable the renderer.
     */
    public void setAudioTrack(TrackBean track) {
        MappingTrackSelector.MappedTrackInfo info = trackSelector.getCurrentMappedTrackInfo();
        if (info == null || track == null) {
            return;
        }
        TrackGroupArray groups = info.getTrackGroups(1);
        DefaultTrackSelector.ParametersBuilder selectBuilder = trackSelector.buildUponParameters();

        SerializablePair pair = track.getPair();
        selectBuilder.setSelectionOverride(1, groups,
                new DefaultTrackSelector.SelectionOverride((Integer) pair.first, (Integer) pair.second));
        trackSelector.setParameters(selectBuilder);
    }

    /**
     * Receives currentBean as it is when the scheduled position is reached.
     */
    public interface PositionCallback {
        void onPosition(PlayBackBean bean);
    }

    /**
     * Works the same way as scheduleActionTwo, using the fifth slot. cancelActionFive can cancel
     * it on its own.
     */
    public void scheduleActionFive(long delayMs, PositionCallback callback) {
        if (player != null && callback != null) {
            if (timedActionFive != null) {
                timedActionFive.cancel();
            }
            PlayerMessage tempTimedActionFive = player.createMessage((messageType, payload) -> {
                callback.onPosition(currentBean);
            });
            tempTimedActionFive.setHandler(new Handler());
            tempTimedActionFive.setPosition(delayMs);
            timedActionFive = tempTimedActionFive;
            timedActionFive.send();
        }
    }

}
