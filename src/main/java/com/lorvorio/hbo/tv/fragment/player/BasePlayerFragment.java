/*
 * Runs video playback on a TV device. It asks the presenter for play permission and playback data,
 * hands that data to the player view, and drives the overlays around the player: the advisory
 * countdown, the skip-intro button, the next-episode prompt and the recommendation rail. Credit
 * times parsed from the playback data become position callbacks on the player view whenever the
 * first frame renders or a seek happens, and the same times decide whether a stopped video is
 * saved as complete. Player state changes feed analytics, a wake lock and a keep-alive timestamp.
 * Remote keys, a media session and screen or HDMI broadcasts steer the player or close the
 * activity.
 */
package com.lorvorio.hbo.tv.fragment.player;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.ResultReceiver;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.conviva.sdk.ConvivaSdkConstants;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.TimeBar;
import com.google.android.exoplayer2.video.VideoListener;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.MyApplication;
import com.lorvorio.hbo.tv.activity.parentalcontrol.PINVerifyActivity;
import com.lorvorio.hbo.tv.activity.player.PlayerSignInActivity;
import com.lorvorio.hbo.tv.adapter.detail.MovieTrailerAdapter;
import com.lorvorio.hbo.tv.analytics.engagement.AudioSubtitleOptionsEvent;
import com.lorvorio.hbo.tv.analytics.engagement.ErrorEvent;
import com.lorvorio.hbo.tv.analytics.engagement.PlaybackClickEvent;
import com.lorvorio.hbo.tv.analytics.engagement.PlayerRailEvent;
import com.lorvorio.hbo.tv.analytics.engagement.VideoEvent;
import com.lorvorio.hbo.tv.analytics.engagement.YmalRailTracker;
import com.lorvorio.hbo.tv.analytics2.VideoLoadingEvent;
import com.lorvorio.hbo.tv.bean.Credit;
import com.lorvorio.hbo.tv.bean.PlayBackBean;
import com.lorvorio.hbo.tv.bean.TrackBean;
import com.lorvorio.hbo.tv.bean.UpdateProgressBean;
import com.lorvorio.hbo.tv.bean.response.ContentBean;
import com.lorvorio.hbo.tv.bean.response.ParentalControlResp;
import com.lorvorio.hbo.tv.bean.response.ProfileResp;
import com.lorvorio.hbo.tv.bean.response.TrailersAndRecResp;
import com.lorvorio.hbo.tv.callback.VoidListener;
import com.lorvorio.hbo.tv.common.BaseFragment;
import com.lorvorio.hbo.tv.conviva.ConvivaSessionManager;
import com.lorvorio.hbo.tv.dialog.ErrMesDialogFragment;
import com.lorvorio.hbo.tv.dialog.MessageDialogFragment;
import com.lorvorio.hbo.tv.fragment.live.LivePlayFragment;
import com.lorvorio.hbo.tv.http.DefaultObserver;
import com.lorvorio.hbo.tv.model.ImpressionTracker;
import com.lorvorio.hbo.tv.model.ThumbnailHelper;
import com.lorvorio.hbo.tv.model.RegionConfig;
import com.lorvorio.hbo.tv.presenter.PlayPermissionPresenter;
import com.lorvorio.hbo.tv.utils.DateTimeUtils;
import com.lorvorio.hbo.tv.utils.DensityUtils;
import com.lorvorio.hbo.tv.utils.DeviceUtils;
import com.lorvorio.hbo.tv.utils.ErrorMessageUtils;
import com.lorvorio.hbo.tv.utils.GlideUtils;
import com.lorvorio.hbo.tv.utils.Logger;
import com.lorvorio.hbo.tv.utils.SharedPrefs;
import com.lorvorio.hbo.tv.view.PlaybackView;
import com.lorvorio.hbo.tv.widget.BasePlayerView;
import com.lorvorio.hbo.tv.widget.FocusKeepRecyclerView;
import com.lorvorio.hbo.tv.widget.HboPlayerView;
import com.lorvorio.hbo.tv.widget.MyDefaultTimeBar;
import com.lorvorio.hbo.tv.widget.MyHorizontalManager;
import com.lorvorio.hbo.tv.widget.RoundProgressBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.HttpException;

/**
 * Generic over the permission presenter so subclasses can use a more specific one. The presenter
 * reports back through the PlaybackView methods implemented here. Most bound views are marked
 * nullable, so each use checks for null first. mPlayerView carries no such mark, and many methods
 * call it without a check. Subclasses supply free-content status and hooks for the next episode,
 * the end of the video and picks from the rail.
 */
public abstract class BasePlayerFragment<P extends PlayPermissionPresenter> extends BaseFragment<P> implements PlaybackView, View.OnClickListener, MessageDialogFragment.MessageListener, BasePlayerView.PlaybackEventListener, View.OnKeyListener, ImpressionTracker.Refreshable {
    @BindView(R.id.player_view)
    HboPlayerView mPlayerView;
    @BindView(R.id.iv_subtitle)
    @Nullable
    ImageView mIvSubTitle;
    @BindView(R.id.iv_back)
    @Nullable
    ImageView mIvBack;
    @BindView(R.id.iv_rewind)
    @Nullable
    ImageView mIvRewind;
    @BindView(R.id.iv_forward)
    @Nullable
    ImageView mIvForward;
    @BindView(R.id.exo_play)
    @Nullable
    ImageView mIvPlay;
    @BindView(R.id.exo_pause)
    @Nullable
    ImageView mIvPause;
    @BindView(R.id.iv_advisory)
    @Nullable
    ImageView mIvAdvisory;
    @BindView(R.id.exo_progress)
    @Nullable
    MyDefaultTimeBar mDefaultTimeBar;
    @BindView(R.id.progress_bar)
    @Nullable
    ProgressBar mProgressBar;
    @BindView(R.id.tv_player_delay)
    @Nullable
    TextView mTvPlayerDelay;
    @BindView(R.id.rpbar_player_delay)
    @Nullable
    RoundProgressBar mRoundProgressBar;
    @BindView(R.id.cl_next_episode_prompt)
    @Nullable
    ConstraintLayout mClNextEpisodePrompt;
    @BindView(R.id.iv_next_episode_image)
    @Nullable
    ImageView mIvNextEpisodeImage;
    @BindView(R.id.tv_next_episode_title)
    @Nullable
    TextView mTvNextEpisodeTitle;
    @BindView(R.id.tv_next_episode_subtitle)
    @Nullable
    TextView mTvNextEpisodeSubtitle;
    @BindView(R.id.btn_skip_intro)
    @Nullable
    Button mSkipIntroBtn;
    @BindView(R.id.cl_recommend)
    @Nullable
    ConstraintLayout mClRecommend;
    @BindView(R.id.rv_recommend)
    @Nullable
    FocusKeepRecyclerView mRvRecommend;
    @BindView(R.id.seekbar_thumbnail)
    @Nullable
    ImageView mSeekBarThumbnailView;
    @BindView(R.id.seekbar_thumbnail_layout)
    @Nullable
    View mSeekBarThumbnailLayout;

    /**
     * Layout params of the thumbnail view, fetched once in initSeekThumbnail, so each scrub event
     * only changes horizontalBias and applies them again.
     */
    private ConstraintLayout.LayoutParams thumbnailLayoutParams;
    /**
     * Base URL of the seek thumbnails from the last loaded playback data. When it is empty or
     * null, every scrub listener returns at once.
     */
    private String thumbnailPath;
    private MediaSessionCompat mediaSession;

    /**
     * Opening-credit window in milliseconds, filled by loadCreditTimes, with -1 meaning no credit
     * data. A playhead inside [in, out) shows the skip-intro button, and pressing the button seeks
     * to the out time.
     */
    private long openCreditOutTime = -1, openCreditInTime = -1;
    /**
     * End-credit window in milliseconds, -1 when absent. Reaching the in time starts the
     * next-episode countdown or the rail, and reaching the out time ends the video. A stop at or
     * after a positive in time is saved as complete.
     */
    private long endCreditInTime = -1, endCreditOutTime = -1;

    protected static final String TAG = BasePlayerFragment.class.getSimpleName();
    /**
     * Posts the keep-alive runnable. onDestroyView sets it to null, and the runnable checks for
     * null before posting itself again.
     */
    protected Handler keepAliveHandler;
    private Runnable keepAliveRunnable;
    /**
     * When true, the next playback start begins at 0 instead of the saved continue-watching
     * position. Each start that reads it sets it back to false.
     */
    public boolean resumeFromStart = false;
    /**
     * Playback data of the current item, set in onPlayBackLoaded and read by the analytics events,
     * the credit parsing, the thumbnails and the progress saving.
     */
    PlayBackBean playBackBean;

    /**
     * Countdown animator of the advisory screen, kept so that a new countdown can cancel one that
     * is still running.
     */
    ValueAnimator delayAnimator;
    private PowerManager.WakeLock wakeLock;
    private MovieTrailerAdapter movieTrailerAdapter;
    private Trace performanceTrace;

    /**
     * Key throttles for the time bar. Each flag stays false for 600 ms after a left or right seek,
     * or until the key is released, so a held key seeks at most once every 600 ms.
     */
    private boolean leftKeyReady = true;
    private boolean rightKeyReady = true;
    /**
     * onDestroyView clears its pending resets of the key flags.
     */
    private Handler keyHandler = new Handler();

    /**
     * Collects the rail's show and hide events. It is reset when new playback loads and when a
     * rail item is picked.
     */
    private YmalRailTracker eventPublisher = new YmalRailTracker();
    /**
     * Guards the screen receiver so that it is registered once and unregistered only when it was
     * registered.
     */
    private boolean receiverRegistered = false;
    /**
     * The last listener added by replaceVideoListener, kept so that the next call can remove it
     * before adding another.
     */
    private VideoListener videoListener;

    /**
     * Decides after a successful sign-in whether playback reloads directly or goes through the
     * permission check first. It is also sent to the sign-in screen as an extra.
     */
    protected abstract boolean isFreeContent();

    private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Screen-off, and any HDMI audio plug state other than 1 (including a missing extra,
            // read as -1), closes the player activity. The last plug state, which registering
            // delivers at once, is only the state the player opened in and closes nothing.
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                // nothing to do
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                if (BasePlayerFragment.this.context != null)
                    ((Activity) BasePlayerFragment.this.context).finish();
            } else if (AudioManager.ACTION_HDMI_AUDIO_PLUG.equals(action) && !isInitialStickyBroadcast()) {
                int state = intent.getIntExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, -1);
                if (state == 1) {
                    // HDMI audio plugged in, nothing to do
                } else {
                    if (BasePlayerFragment.this.context != null)
                        ((Activity) BasePlayerFragment.this.context).finish();
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_player;
    }

    @Override
    protected void initViews() {
        setLoading(true);
        // performance trace of the player page
        if (performanceTrace == null) {
            // Started at most once per fragment instance. onPlayerStateChanged stops it at the
            // first ready state and sets it to null, so later ready states add nothing to it.
            performanceTrace = FirebasePerformance.startTrace("Player_Page");
        }
        // The media session that takes transport controls is created only on Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            initMediaSession();
        }
        // Stores today's date under a shared-preferences key each time the player views are set
        // up.
        SharedPrefs.putValue("LAST_VIDEO_WATCHED_DATE", DateTimeUtils.getTodayMonthDayYearSlash());
    }

    @Override
    protected void initData() {
        if (mIvBack != null) mIvBack.setOnClickListener(this);
        if (mIvSubTitle != null) mIvSubTitle.setOnClickListener(this);
        if (mIvRewind != null) mIvRewind.setOnClickListener(this);
        if (mIvForward != null) mIvForward.setOnClickListener(this);
        // While the bar holds focus it uses brighter played, unplayed and buffered colors, and it
        // returns to muted ones when focus leaves.
        if (mDefaultTimeBar != null) {
            mDefaultTimeBar.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    mDefaultTimeBar.setPlayedColor(getResources().getColor(R.color.colorBlue7));
                    mDefaultTimeBar.setUnplayedColor(getResources().getColor(R.color.colorWhite));
                    mDefaultTimeBar.setBufferedColor(getResources().getColor(R.color.colorWhite));
                } else {
                    mDefaultTimeBar.setPlayedColor(getResources().getColor(R.color.colorBlue14));
                    mDefaultTimeBar.setUnplayedColor(getResources().getColor(R.color.colorGray10));
                    mDefaultTimeBar.setBufferedColor(getResources().getColor(R.color.colorGray10));
                }
            });
            // Sets the bar's own key step to 10 000 ms. The key listener set next consumes left
            // and right presses itself and seeks through the player view instead.
            mDefaultTimeBar.setKeyTimeIncrement(10000);
            mDefaultTimeBar.setOnKeyListener(this);
        }
        if (mIvPlay != null) {
            mIvPlay.setOnClickListener(this);
        }
        if (mIvPause != null) {
            mIvPause.setOnClickListener(this);
        }
        // Routes player events (state, errors, track changes, discontinuities and close) back into
        // this fragment.
        mPlayerView.setEventListener(this);
        // Screen on/off and HDMI audio plug broadcasts go to screenReceiver, which may finish the
        // activity.
        IntentFilter screenStatusIF = new IntentFilter();
        screenStatusIF.addAction(Intent.ACTION_SCREEN_OFF);
        screenStatusIF.addAction(Intent.ACTION_SCREEN_ON);
        screenStatusIF.addAction(AudioManager.ACTION_HDMI_AUDIO_PLUG);
        // If initData runs again on the same instance, the flag prevents a second registration.
        // onDestroyView uses the same flag so that it unregisters only once.
        if (!receiverRegistered) {
            getActivity().registerReceiver(screenReceiver, screenStatusIF);
            receiverRegistered = true;
        }
    }

    @Override
    protected void initComponents() {
        // The rail scrolls horizontally and leaves 25 dp of space to the right of each item.
        if (mRvRecommend != null) {
            mRvRecommend.setLayoutManager(new MyHorizontalManager(context, RecyclerView.HORIZONTAL, false));
            mRvRecommend.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    outRect.right = DensityUtils.dpToPx(context, 25.0f);
                }
            });
            movieTrailerAdapter = new MovieTrailerAdapter(R.layout.item_movie_trailer);
            // Picking a rail item first tears down the current playback: the tracker is reset, the
            // rail hidden, the player released and loading shown. Only then does the subclass hook
            // receive the chosen item, and the rail click event is sent.
            movieTrailerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    eventPublisher.reset();
                    hideRecommend();
                    if (mPlayerView != null) {
                        mPlayerView.release();
                        mPlayerView.hideController();
                    }
                    setLoading(true);
                    ContentBean contentBean = (ContentBean) adapter.getData().get(position);
                    onRecommendSelected(contentBean);
                    new PlayerRailEvent(contentBean).send();
                }
            });
            mRvRecommend.setAdapter(movieTrailerAdapter);
            mRvRecommend.setChildDrawingOrderCallback(movieTrailerAdapter);
            // Impressions are refreshed only when scrolling comes to rest, not on each scroll
            // step.
            mRvRecommend.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        ImpressionTracker.scheduleRefresh();
                    }
                }
            });
        }
        // Returns at once when the thumbnail view is not bound. Otherwise it also needs the time
        // bar, to which it adds the scrub listener.
        initSeekThumbnail();
    }

    /**
     * Hook for subclasses. It is empty here, so by default picking a rail item only stops the
     * current playback.
     */
    protected void onRecommendSelected(ContentBean recommendSelected) {
    }

    /**
     * Start timestamp from the player view, or 0 when there is no view. It is sent with the
     * end-of-video event.
     */
    public long getStartTimestamp() {
        return mPlayerView == null ? 0 : mPlayerView.getStartTimestemp();
    }

    /**
     * Holds at most one wake lock, so a call while one is held does nothing. The bright-screen
     * flag keeps the display on during playback. ON_AFTER_RELEASE pokes the user-activity timer on
     * release, so the screen does not dim at once.
     */
    @SuppressLint("InvalidWakeLockTag")
    protected void acquireWakeLock() {
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "cn");
            wakeLock.acquire();
        }
    }

    /**
     * Releases the lock and clears the field, so the next acquireWakeLock creates a fresh lock.
     * With no lock held it does nothing.
     */
    protected void releaseWakeLock() {
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10002 is the PIN check started in onPinRequired. Cancelling it closes the
        // player, and success reloads playback with prepare set to false.
        if (requestCode == 10002) {
            if (resultCode == Activity.RESULT_CANCELED) {
                ((Activity) context).finish();
            } else if (resultCode == Activity.RESULT_OK) {
                refreshPlayback(false);
            }
        } else if (requestCode == 10001) {
            onProfileResult(resultCode);
        }
    }

    @Override
    public void onAgeBelow21() {
        // This fragment is the listener, so both confirming through onAction and cancelling finish
        // the activity.
        MessageDialogFragment dialogFragment = MessageDialogFragment.newInstance(null, getString(R.string.age_below_21), getString(R.string.confirm));
        dialogFragment.setListener(this);
        dialogFragment.show(getSupportManager(), "ageBelow21");
    }

    /**
     * Cancelling any message or error dialog shown here closes the whole player activity. The cast
     * requires the context to be an Activity.
     */
    @Override
    public void onCancel() {
        ((Activity) context).finish();
    }

    /**
     * Passes the end-credit out time and a callback to scheduleActionFive. When the callback
     * fires, it hides the prompt and the rail, then runs the subclass's end-of-video hook.
     * updateProgressState withdraws it with cancelActionFive when the playhead already sits at the
     * end.
     */
    private void seekToEpisodeEnd(long position) {
        mPlayerView.scheduleActionFive(position, credit -> {
            hideNextEpisodePrompt();
            onVideoEnded();
        });
    }

    /**
     * Shows the advisory image over a placeholder background. The delayed reveal of the player
     * starts whether the image loads or fails, so a broken image does not hold playback back.
     */
    private void showAdvisoryImage(String advisoryImage) {
        if (mIvAdvisory != null) {
            mIvAdvisory.setVisibility(View.VISIBLE);
        }
        GlideUtils.loadImageFirst(mIvAdvisory, R.mipmap.large_screen_player_bg, advisoryImage, new GlideUtils.LoadListener() {
            @Override
            public void onFailure() {
                showPlayerAfterDelay();
            }

            @Override
            public void onSuccess() {
                showPlayerAfterDelay();
            }
        });
    }

    /**
     * Writes the current time into the shared RegionConfig timestamp now, and again every 300 000
     * ms (five minutes) while keepAliveHandler is non-null. The first post has zero delay, so it
     * runs on the next pass of the message loop. onDestroyView nulls the handler and removes
     * pending posts.
     */
    private void startKeepAlive() {
        keepAliveHandler = new Handler();
        keepAliveRunnable = () -> {
            RegionConfig.getInstance().timestamp = System.currentTimeMillis();
            if (keepAliveHandler != null) {
                keepAliveHandler.postDelayed(keepAliveRunnable, 300000);
            }
        };
        keepAliveHandler.postDelayed(keepAliveRunnable, 0);
    }

    /**
     * Called from onPause and onResume. It sets both the view's play flag and the player's
     * playWhenReady. With no player view it does nothing, and with no player yet only the flag
     * changes.
     */
    private void setPlaybackActive(boolean isActive) {
        if (mPlayerView != null) {
            if (isActive) {
                mPlayerView.setPlay(true);
            } else {
                mPlayerView.setPlay(false);
            }
            Player player = mPlayerView.getPlayer();
            if (player != null) {
                player.setPlayWhenReady(isActive);
            }
        }
    }

    /**
     * Fetches the playback data again after a player error. A 403 HTTP response shows the
     * maximum-viewers message, and other errors are mapped through ErrorMessageUtils. Either
     * message opens the error dialog, whose click closes the player. Success passes the new data
     * to retryPlayback.
     */
    private void fetchPlayBack() {
        subscribe(getPlayBackObservable(), new DefaultObserver<PlayBackBean>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                String message;
                if (e instanceof HttpException && 403 == (((HttpException) e).response().code())) {
                    message = context.getString(R.string.maximum_number_viewers);
                } else {
                    message = ErrorMessageUtils.getErrorMessage(e);
                }
                showErrorMessage(message);
            }

            @Override
            public void onSuccess(PlayBackBean playBackBean) {
                mPlayerView.retryPlayback(playBackBean);
            }
        });
    }

    /**
     * Reloads playback through the presenter with the given prepare flag. It is used after a PIN
     * check or sign-in succeeds.
     */
    void refreshPlayback(boolean prepare) {
        presenter.playContent(getPlayBackObservable(), prepare);
    }

    /**
     * Cancelling sign-in closes the player. On success, free content reloads directly, while other
     * content rechecks permissions with the profile and parental-control settings stored in shared
     * preferences. Any other result code does nothing.
     */
    protected void onProfileResult(int resultCode) {
        if (resultCode == Activity.RESULT_CANCELED) {
            ((Activity) context).finish();
        } else if (resultCode == Activity.RESULT_OK) {
            if (isFreeContent()) {
                refreshPlayback(false);
            } else {
                ProfileResp profile = ((ProfileResp) SharedPrefs.getObject("profile"));
                ParentalControlResp parentalControl = ((ParentalControlResp) SharedPrefs.getObject("parental_control"));
                presenter.checkPermissionList2(this, profile, parentalControl);
            }
        }
    }

    @Override
    public void showErrorMessage(String message) {
        // Shown through the child fragment manager. Its click listener closes the player through
        // onCancel.
        ErrMesDialogFragment errMesDialogFragment = ErrMesDialogFragment.newInstance(message);
        errMesDialogFragment.setOnItemClickListener(view -> onCancel());
        errMesDialogFragment.show(getChildFragmentManager(), "message");
    }

    @Override
    public void setTrackOptions(List<TrackBean> audioTracks, List<TrackBean> subtitleTracks) {
        // Passes the presenter's audio and subtitle lists to the player view, which uses them in
        // its track dialog.
        mPlayerView.setTracks(audioTracks, subtitleTracks);
    }

    /**
     * Starts the permission check for a content id and passes fromExtra on unchanged.
     */
    protected void requestPlayback(String contentId, String fromExtra) {
        presenter.checkPlayPermissions2(this, contentId, fromExtra);
    }

    @Override
    public void onPlayBackLoaded(PlayBackBean playBackBean, boolean isPrepare) {
        // Thumbnail capture starts only when the duration string contains a colon. The parsed
        // seconds are multiplied by 1000; for example, a parse result of 5400 gives the capture 5
        // 400 000 ms.
        thumbnailPath = playBackBean.getThumbnailPath();
        if (playBackBean.getDuration() != null && playBackBean.getDuration().contains(":")) {
            long duration = 1000L * DateTimeUtils.parseHmsSecondsOrDefault(playBackBean.getDuration());
            ThumbnailHelper.startThumbnailCapture(this, getContext(), playBackBean.getContentId(), duration, thumbnailPath);
        }
        new VideoLoadingEvent(playBackBean).send();
        mPlayerView.createDataSourceFactory();
        eventPublisher.reset();
        // Stored before loadCreditTimes, which reads it, and before the countdown callback, which
        // may start playback from it.
        this.playBackBean = playBackBean;
        if (mClNextEpisodePrompt != null) {
            mClNextEpisodePrompt.setVisibility(View.GONE);
        }
        if (mPlayerView != null) {
            // Resets the controller timeout to 5 seconds, undoing the 0 that an open rail sets.
            mPlayerView.setControllerShowTimeoutMs(5000);
        }
        loadCreditTimes();
        // Without prepare, the player stays hidden behind the advisory image until the four-second
        // countdown reveals it. With prepare, it is shown at once.
        if (!isPrepare) {
            mPlayerView.setVisibility(View.GONE);
            showAdvisoryImage(playBackBean.getAdvisoryImage());
        } else {
            mPlayerView.setVisibility(View.VISIBLE);
        }
        // On special devices, a start without prepare waits for the countdown, which calls
        // startPlayback itself. In every other case playback starts now, at 0 when resumeFromStart
        // is set or else at the last continue-watching time.
        if (!isPrepare && DeviceUtils.isSpecialDevice()) {
            //nothing to do
        } else {
            mPlayerView.startPlayback(isPrepare, playBackBean, resumeFromStart ? 0 : playBackBean.getLastContinueWatchTime());
            resumeFromStart = false;
        }
        // Each load restarts the keep-alive and swaps the video listener, so the credit callbacks
        // are set up on the first rendered frame. It then loads the recommendation rail.
        startKeepAlive();
        replaceVideoListener();
        trackPlayback(playBackBean);
    }

    @Override
    public void showSubscribeDialog() {
        // Confirming or cancelling this dialog finishes the activity, since both listener methods
        // here do so.
        MessageDialogFragment dialog = MessageDialogFragment.newInstance(null, getString(R.string.subscribe_first), getString(R.string.confirm));
        dialog.setListener(this);
        dialog.show(getSupportManager(), "subscription");

    }

    /**
     * Converts both credit windows from playBackBean into milliseconds. A missing credit object
     * resets its pair to -1, but with no playback data the old values stay. The skip-intro click
     * listener is set only when the opening out time is positive.
     */
    private void loadCreditTimes() {
        if (playBackBean != null) {
            Credit creditInfo = playBackBean.getOpenCredit();
            if (creditInfo != null) {
                openCreditOutTime = DateTimeUtils.parseDurationToMillis(creditInfo.getOut());
                openCreditInTime = DateTimeUtils.parseDurationToMillis(creditInfo.getIn());
                if (openCreditOutTime > 0) {
                    if (mSkipIntroBtn != null) {
                        mSkipIntroBtn.setOnClickListener(this);
                    }
                }
            } else {
                openCreditInTime = -1;
                openCreditOutTime = -1;
            }
            creditInfo = playBackBean.getEndCredit();
            if (creditInfo != null) {
                endCreditOutTime = DateTimeUtils.parseDurationToMillis(creditInfo.getOut());
                endCreditInTime = DateTimeUtils.parseDurationToMillis(creditInfo.getIn());
            } else {
                endCreditInTime = -1;
                endCreditOutTime = -1;
            }
        }
    }

    /**
     * At the opening-credit out time, the skip button hides and focus moves to the time bar.
     */
    private void seekToAndHideSkip(long time) {
        mPlayerView.scheduleActionTwo(time, credit -> {
            if (mSkipIntroBtn != null) {
                mSkipIntroBtn.setVisibility(View.GONE);
            }
            if (mDefaultTimeBar != null) {
                mDefaultTimeBar.requestFocus();
            }
        });
    }

    /**
     * At the opening-credit in time, the skip button appears.
     */
    private void seekToAndFocusSkip(long time) {
        mPlayerView.scheduleActionOne(time, credit -> {
            showSkipIntro();
        });
    }

    /**
     * The position parameter receives the time left, because updateProgressState passes duration
     * minus position. With more than 31 000 ms left, the prompt hides and a callback at 31 000 ms
     * before the end starts a 30 000 ms countdown. For example, duration 3 600 000 with 600 000
     * left registers at 3 569 000. With 20 000 left, the countdown starts at once with 20 000, and
     * with 0 left nothing happens.
     */
    protected void handleRemainingTimeCheck(long position, long duration) {
        if (position > 31 * 1000) {
            hideNextEpisodePrompt();
            mPlayerView.scheduleActionFour(duration - 31000, new BasePlayerView.PositionCallback() {
                @Override
                public void onPosition(PlayBackBean playBackBean) {
                    handleNextEpisodeCountdown(30000);
                }
            });
        } else if (position > 0) {
            handleNextEpisodeCountdown(position);
        }
    }

    /**
     * Subclasses that enable the next episode receive the remaining milliseconds through
     * onPositionChanged. All others get the recommendation rail instead.
     */
    private void handleNextEpisodeCountdown(long remaining) {
        if (isNextEpisodeEnabled()) {
            onPositionChanged(remaining);
        } else {
            showRecommend();
        }
    }

    /**
     * Registers a callback at the end-credit in time. When it fires, it starts the countdown with
     * the length of the credits (out minus in) as the remaining time.
     */
    private void handleRemainingTime(long position, long duration) {
        mPlayerView.scheduleActionThree(position, credit -> {
            handleNextEpisodeCountdown(duration);
        });
    }

    private void showSkipIntro() {
        //show skip btn
        if (mSkipIntroBtn == null) return;
        mSkipIntroBtn.setVisibility(View.VISIBLE);
        mPlayerView.showController();
        // Focus is requested on a later pass, after the button has become visible. It is not taken
        // while the time bar holds focus, so a user seeking there keeps focus.
        mSkipIntroBtn.post(new Runnable() {
            @Override
            public void run() {
                View currentFocus = mPlayerView.findFocus();
                if (currentFocus == null || currentFocus.getId() != R.id.exo_progress) {
                    mSkipIntroBtn.requestFocus();
                }
            }
        });
    }

    /**
     * Acts only when the rail is gone, so repeated calls send no second show event. While the rail
     * is up the controller timeout is 0, and hideRecommend puts back 5000. Impressions are then
     * refreshed for the shown items.
     */
    private void showRecommend() {
        if (mClRecommend != null && mClRecommend.getVisibility() == View.GONE) {
            if (mClRecommend.getVisibility() != View.VISIBLE) {
                mClRecommend.setVisibility(View.VISIBLE);
                eventPublisher.track(new PlayerRailEvent(playBackBean, true));
            }
            if (mPlayerView != null) {
                mPlayerView.setControllerShowTimeoutMs(0);
                mPlayerView.showController();
            }
            ImpressionTracker.scheduleRefresh();
        }
    }

    /**
     * Sends the hide event only when the rail was showing. It restores the 5-second controller
     * timeout whenever the rail view exists.
     */
    private void hideRecommend() {
        if (mClRecommend != null) {
            if (mClRecommend.getVisibility() != View.GONE) {
                mClRecommend.setVisibility(View.GONE);
                eventPublisher.track(new PlayerRailEvent(playBackBean, false));
            }

            if (mPlayerView != null) {
                mPlayerView.setControllerShowTimeoutMs(5000);
            }
        }
    }

    /**
     * Hides the prompt and also the rail, so one call clears both end-of-video overlays.
     */
    private void hideNextEpisodePrompt() {
        if (mClNextEpisodePrompt != null) {
            mClNextEpisodePrompt.setVisibility(View.GONE);
        }
        if (mPlayerView != null) {
            mPlayerView.setControllerShowTimeoutMs(5000);
        }
        hideRecommend();
    }

    @Override
    public void onPinRequired(String rating, ParentalControlResp parentalControl) {
        // The PIN screen's result returns to onActivityResult under 10002, and the rating is
        // passed to that screen.
        startActivityForResult(PINVerifyActivity.createIntent(getActivity(), rating), 10002);
    }

    /**
     * The back key first closes the rail, then the controller, and consumes the key each time. It
     * returns false when neither was open. Any other key shows the controller and is not consumed.
     */
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mClRecommend != null && mClRecommend.getVisibility() == View.VISIBLE) {
                hideRecommend();
                return true;
            }
            if (mPlayerView != null && mPlayerView.isControllerVisible()) {
                mPlayerView.hideController();
                return true;
            }
        } else {
            mPlayerView.showController();
        }
        return false;
    }

    @Override
    public void onPlaybackClosed(PlayBackBean playBackBean, long currentPosition, long duration) {
        //if its live data save nothing
        if (this instanceof LivePlayFragment) {
            return;
        }
        // Only a video that has started is saved. It counts as complete within 30 000 ms of the
        // end, or at or past a positive end-credit in time. For example, duration 3 600 000 at 3
        // 575 000 leaves 25 000, so it is complete. The progress is stored in
        // MyApplication.updateProgress and also posted on the EventBus.
        if (currentPosition > 0) {
            String state = (duration - currentPosition <= 30000) ? "complete" : "incomplete";
            if (endCreditInTime > 0 && currentPosition >= endCreditInTime) {
                state = "complete";
            }
            Logger.debug(TAG, "onOnwardsSdkRelease");
            //pause position, state
            UpdateProgressBean updateProgressBean = new UpdateProgressBean(playBackBean, currentPosition, state);
            MyApplication.updateProgress = updateProgressBean;
            org.greenrobot.eventbus.EventBus.getDefault().post(updateProgressBean);
        }
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        // Only seek discontinuities rebuild the credit callbacks. Other discontinuity reasons keep
        // the callbacks already registered.
        if (reason == Player.DISCONTINUITY_REASON_SEEK && playBackBean != null) {
            updateProgressState();
        }
    }

    /**
     * Rebuilds the position callbacks after a seek and on the first rendered frame. It clears all
     * earlier callbacks first, so the windows are registered again for the new playhead. The
     * position is capped at the duration. It then sets the overlays for the current position: the
     * skip button, the end of the video, or the countdown. Content without end credits uses the
     * 31-second check instead.
     */
    private void updateProgressState() {
        // The cast requires the player view to hold a SimpleExoPlayer.
        SimpleExoPlayer player = (SimpleExoPlayer) mPlayerView.getPlayer();
        long durationGlobal = player.getDuration();
        long maxPosition = player.getCurrentPosition();
        long currentPosition = Math.min(maxPosition, durationGlobal);
        mPlayerView.clearScheduledCallbacks();
        //skip intro
        if (mSkipIntroBtn != null) {
            // Both intro callbacks are registered whenever their times are known, regardless of
            // the current position.
            if (openCreditOutTime > -1) {
                seekToAndHideSkip(openCreditOutTime);
            }
            if (openCreditInTime > -1) {
                seekToAndFocusSkip(openCreditInTime);
            }
            // The button shows at once when the playhead is inside [in, out). For example, with in
            // 5 000 and out 60 000, a seek to 30 000 shows it. Any other position hides it.
            if (currentPosition < openCreditOutTime && currentPosition >= openCreditInTime) {
                if (openCreditInTime > -1 && currentPosition <= openCreditOutTime && openCreditInTime <= currentPosition) {
                    showSkipIntro();
                }
            } else {
                mSkipIntroBtn.setVisibility(View.GONE);
            }
        }

        //next episode prompt
        if (mClNextEpisodePrompt != null) {
            Logger.debug("leo", currentPosition + "--" + durationGlobal);

            if (endCreditOutTime > -1) {
                // If the playhead already sits at the very end, the end-credit trigger is
                // cancelled instead, because one scheduled at endCreditOutTime would not be
                // reached; the check below ends the video at once.
                if (durationGlobal > 0 && durationGlobal == currentPosition) {
                    mPlayerView.cancelActionFive();
                } else {
                    seekToEpisodeEnd(endCreditOutTime);
                }
            }

            // For example, with in 3 500 000 and out 3 560 000, the callback at 3 500 000 starts a
            // 60 000 ms countdown.
            if (endCreditInTime > -1) {
                handleRemainingTime(endCreditInTime, endCreditOutTime - endCreditInTime);
            }
            // The playhead decides the state right away. At or past the out time the video ends
            // now. Past the in time the countdown gets duration minus position. Before the in time
            // the overlays close.
            if (currentPosition >= endCreditOutTime && endCreditOutTime > 0) {
                hideNextEpisodePrompt();
                onVideoEnded();
            } else if (endCreditInTime > 0 && currentPosition > endCreditInTime) {
                handleNextEpisodeCountdown(durationGlobal - currentPosition);
            } else if (currentPosition < endCreditInTime) {
                hideNextEpisodePrompt();
            }
        }

        // Applies only when end-credit data is missing and in is still -1. The time left is passed
        // as the first argument.
        if (durationGlobal > 0 && currentPosition > 0 && endCreditInTime < 0) {
            handleRemainingTimeCheck(durationGlobal - currentPosition, durationGlobal);
        }

    }

    @Override
    public void onClick(View v) {
        // Rewind and forward step by 10, in the same unit that onSeekTo gets by dividing
        // milliseconds by 1000, and each sends a click event. Skip intro seeks to the opening out
        // time, hides the button and moves focus to the time bar.
        switch (v.getId()) {
            case R.id.iv_subtitle:
                new AudioSubtitleOptionsEvent().send();
                mPlayerView.showTrackDialog(getSupportManager());
                break;
            case R.id.iv_back:
                ((Activity) context).finish();
                break;
            case R.id.iv_rewind:
                mPlayerView.seekBack(10);
                new PlaybackClickEvent(playBackBean, "Backward").send();
                break;
            case R.id.iv_forward:
                mPlayerView.seekForward(10);
                new PlaybackClickEvent(playBackBean, "Forward").send();
                break;
            case R.id.exo_play:
                playVideo();
                break;
            case R.id.exo_pause:
                pauseVideo();
                break;
            case R.id.btn_skip_intro:
                //close skip intro button
                mPlayerView.seekTo(openCreditOutTime);
                if (mSkipIntroBtn != null) {
                    mSkipIntroBtn.setVisibility(View.GONE);
                }
                if (mDefaultTimeBar != null) {
                    mDefaultTimeBar.requestFocus();
                }
                break;
        }
    }

    /**
     * Shows the pause button and sets playWhenReady. It sends a Play click event even when no
     * player exists yet.
     */
    protected void playVideo() {
        if (mIvPause != null) {
            mIvPause.setVisibility(View.VISIBLE);
        }
        Player player = mPlayerView.getPlayer();
        if (player != null) {
            player.setPlayWhenReady(true);
        }
        new PlaybackClickEvent(playBackBean, "Play").send();
    }

    /**
     * Shows the play button and clears playWhenReady. It sends a Pause click event even when no
     * player exists yet.
     */
    protected void pauseVideo() {
        if (mIvPlay != null) {
            mIvPlay.setVisibility(View.VISIBLE);
        }
        Player player = mPlayerView.getPlayer();
        if (player != null) {
            player.setPlayWhenReady(false);
        }
        new PlaybackClickEvent(playBackBean, "Pause").send();
    }

    @Override
    public void startSignIn() {
        // The result returns to onActivityResult under 10001.
        Intent intent = new Intent(getActivity(), PlayerSignInActivity.class);
        intent.putExtra("is free content", isFreeContent());
        startActivityForResult(intent, 10001);
    }

    @Override
    public void onDestroyView() {
        // Tear-down runs before super.onDestroyView. It hides the overlays, unregisters the
        // receiver, detaches the media session and cleans up the analytics session, printing any
        // exception. It then releases the player and empties both handlers.
        hideNextEpisodePrompt();
        if (receiverRegistered && getActivity() != null) {
            getActivity().unregisterReceiver(screenReceiver);
            receiverRegistered = false;
        }
        // Clears the static content id in ConvivaSessionManager before the session cleanup.
        ConvivaSessionManager.contentId = null;
        if (mediaSession != null) {
            mediaSession.setActive(false);
            mediaSession.setCallback(null);
            MediaControllerCompat.setMediaController(getActivity(), null);
        }
        try {
            ConvivaSessionManager.cleanupSession();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mPlayerView != null) {
            mPlayerView.release();
        }
        // removeCallbacksAndMessages(null) drops every pending post. Nulling the handler keeps a
        // runnable that is already running from posting again.
        if (keepAliveHandler != null) {
            keepAliveHandler.removeCallbacks(keepAliveRunnable);
            keepAliveHandler.removeCallbacksAndMessages(null);
            keepAliveHandler = null;
        }
        keyHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the time bar is handled here. A left or right press seeks 10 at once, then ignores
        // repeats for 600 ms; releasing the key lifts the block, so the next press seeks at once.
        // Both press and release are consumed. For example, holding right for 2 seconds seeks at
        // about 0, 600, 1200 and 1800 ms.
        if (v.getId() == R.id.exo_progress) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    if (leftKeyReady) {
                        mPlayerView.seekBack(10);
                        leftKeyReady = false;
                        keyHandler.postDelayed(() -> leftKeyReady = true, 600);
                    }
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    if (rightKeyReady) {
                        mPlayerView.seekForward(10);
                        rightKeyReady = false;
                        keyHandler.postDelayed(() -> rightKeyReady = true, 600);
                    }
                    return true;
                }
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    leftKeyReady = true;
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    rightKeyReady = true;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback pauses before the position is read, so the saved position is where it stopped.
        setPlaybackActive(false);
        saveCurrentVideo();
    }

    /**
     * Stores position and completeness only in MyApplication.updateProgress, without the EventBus
     * post of onPlaybackClosed. It uses the same 30 000 ms and end-credit rule, but it also saves
     * at position 0. Nothing is saved before a player exists.
     */
    private void saveCurrentVideo() {
        Player player = mPlayerView.getPlayer();
        if (player == null) {
            return;
        }
        long duration = player.getDuration();
        long position = player.getCurrentPosition();
        String state = (duration - position <= 30000) ? "complete" : "incomplete";
        if (endCreditInTime > 0 && position >= endCreditInTime) {
            state = "complete";
        }
        Logger.debug(TAG, "saveCurrentVideo");
        //pause position, state
        UpdateProgressBean updateProgressBean = new UpdateProgressBean(playBackBean, position, state);
        MyApplication.updateProgress = updateProgressBean;
        Logger.debug("lrap", "onPause save current position:" + MyApplication.updateProgress);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume. On the first resume there may be no player yet, and then only the
        // view's flag changes.
        setPlaybackActive(true);
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        // Reads the audio and subtitle lists from the player view and passes them to the
        // presenter.
        if (mPlayerView != null) {
            List<TrackBean> audioLanguage = mPlayerView.getAudioLanguageTrack();
            List<TrackBean> subtitleLanguage = mPlayerView.getSubtitleLanguageTrack();
            presenter.loadTrackLists(audioLanguage, subtitleLanguage);
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Every error is sent as an analytics event and triggers a new fetch of playback data. A
        // BehindLiveWindowException cause, which a live stream raises when it falls behind its
        // window, skips the Conviva report.
        if (playBackBean != null) {
            new ErrorEvent(playBackBean, error.toString()).send();
        } else {
            new ErrorEvent(error.toString()).send();
        }
        fetchPlayBack();
        if (error.getCause() instanceof BehindLiveWindowException) {
            return;
        }
        if (error.getCause() instanceof BehindLiveWindowException) {
            return;
        }
        try {
            ConvivaSessionManager.reportError(error.getLocalizedMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startCountdown(int time, VoidListener listener, View... argv) {
        // Needs both the number and the ring. If either is missing, nothing runs and the listener
        // is never called. Everything fades in over 1 second. With time 4000 the number first
        // shows 5, then reads value / 1000, so 4000 shows 4 and 3999 to 3000 show 3. The ring is
        // (4000 - value) / 4000 * 100, so 50 at 2000.
        if (mTvPlayerDelay != null && mRoundProgressBar != null) {
            AlphaAnimation showAnimation = new AlphaAnimation(0.0f, 1.0f);
            showAnimation.setDuration(1000);
            mTvPlayerDelay.startAnimation(showAnimation);
            mRoundProgressBar.startAnimation(showAnimation);
            mTvPlayerDelay.setVisibility(View.VISIBLE);
            mRoundProgressBar.setVisibility(View.VISIBLE);
            mTvPlayerDelay.setText(String.valueOf(time / 1000 + 1));
            mRoundProgressBar.setProgress(0);
            for (View view : argv) {
                view.setVisibility(View.VISIBLE);
                view.startAnimation(showAnimation);
            }
            delayAnimator = ValueAnimator.ofInt(time, 0);
            delayAnimator.setDuration(time);
            delayAnimator.setInterpolator(new LinearInterpolator());
            delayAnimator.addUpdateListener(animation -> {
                // Updates stop while the fragment's context field is null.
                if (context == null) return;
                int passedTime = (int) animation.getAnimatedValue();
                int currentNum = passedTime / 1000;
                mTvPlayerDelay.setText(String.valueOf(currentNum));
                mRoundProgressBar.setProgress((int) ((float) (time - passedTime) / time * 100));
                // The animator's last frame yields the end value 0. The number, the ring and the
                // extra views then fade out over 800 ms, with a HideViewsAnimationListener given
                // the listener and the views.
                if (passedTime == 0) {
                    AlphaAnimation hideAnimation = new AlphaAnimation(1.0f, 0.0f);
                    hideAnimation.setDuration(800);
                    hideAnimation.setAnimationListener(new HideViewsAnimationListener(this, listener, argv));
                    for (View view : argv) {
                        view.startAnimation(hideAnimation);
                    }
                    mTvPlayerDelay.startAnimation(hideAnimation);
                    mRoundProgressBar.startAnimation(hideAnimation);
                }
            });
            delayAnimator.start();
        }
    }

    /**
     * Clears the view fades and cancels a running countdown, so the hide step at value 0 is not
     * reached for the old one.
     */
    private void cancelCountdownAnimation() {
        if (mTvPlayerDelay == null || mRoundProgressBar == null) return;
        mTvPlayerDelay.clearAnimation();
        mRoundProgressBar.clearAnimation();
        if (delayAnimator != null) {
            delayAnimator.cancel();
        }
    }

    /**
     * Runs a four-second countdown over the advisory image, then shows the player. On special
     * devices, playback then starts from the stored data, with resumeFromStart again choosing
     * between 0 and the continue-watching time. Other devices just resume the prepared player.
     */
    private void showPlayerAfterDelay() {
        cancelCountdownAnimation();
        startCountdown(4000, () -> {
            mPlayerView.setVisibility(View.VISIBLE);
            if (DeviceUtils.isSpecialDevice()) {
                if (playBackBean != null) {
                    mPlayerView.startPlayback(true, playBackBean, resumeFromStart ? 0 : playBackBean.getLastContinueWatchTime());
                    resumeFromStart = false;
                    return;
                }
            }
            if (mPlayerView.getPlayer() != null) {
                mPlayerView.getPlayer().setPlayWhenReady(true);
            }

        }, mIvAdvisory);
    }

    /**
     * Confirming the age or subscription message closes the player, the same as cancelling.
     */
    @Override
    public void onAction(String action) {
        ((Activity) context).finish();
    }

    /**
     * Called at the end-credit out time, when the playhead already sits past it, and when the
     * player reaches its ended state. It is empty here.
     */
    protected void onVideoEnded() {
    }

    /**
     * Receives the milliseconds left when the next episode is enabled. It is empty here.
     */
    protected void onPositionChanged(long remaining) {
    }

    /**
     * Off by default, so the countdown path falls back to the recommendation rail.
     */
    public boolean isNextEpisodeEnabled() {
        return false;
    }

    // loads the recommendation rail for the current content
    private void trackPlayback(PlayBackBean playBackBean) {
        // Movies use their content id and series use their series id. Other subclasses get an
        // empty id and load nothing. An episode asks for series recommendations, and 1 and 10 are
        // passed to the presenter unchanged.
        if (playBackBean != null) {
            String id = this instanceof MoviePlayerFragment ? playBackBean.getContentId()
                    : this instanceof SeriesPlayerFragment ? playBackBean.getSeriesId() : "";
            if (!TextUtils.isEmpty(id)) {
                String type = playBackBean.getType();
                String recommendType = "episode".equalsIgnoreCase(type) ? "series" : type;
                presenter.loadTrailersAndRecs(recommendType, playBackBean.getGenre(), id, 1, 10);
            }
        }
    }

    @Override
    public void refresh() {
        // Impressions are reported only while the rail is visible, with items read from the
        // adapter by index.
        if (mClRecommend != null && mClRecommend.getVisibility() == View.VISIBLE) {
            ImpressionTracker.trackRecyclerView(mRvRecommend, "Player_View", "You May Also Like", 0, new ImpressionTracker.ContentAccessor() {
                @Override
                public ContentBean getContentAt(RecyclerView.Adapter adapter, int index) {
                    return ((MovieTrailerAdapter) adapter).getData().get(index);
                }
            });
        }
    }

    @Override
    public void onRecommendLoaded(TrailersAndRecResp trailersAndRec) {
        // Caps the rail at six items: 9 results show the first 6, while 5 or fewer are passed as
        // they are. Null or empty results leave the adapter's earlier data in place.
        if (trailersAndRec != null) {
            List<ContentBean> results = trailersAndRec.getResults();
            if (results != null) {
                int size = results.size();
                if (size > 0) {
                    if (size > 5) {
                        List<ContentBean> contentBeans = new ArrayList<>();
                        for (int i = 0; i < results.size(); i++) {
                            if (i < 6)
                                contentBeans.add(results.get(i));
                        }
                        movieTrailerAdapter.setNewData(contentBeans);
                    } else {
                        movieTrailerAdapter.setNewData(results);
                    }
                }
            }
        }
    }

    /**
     * Creates a media session that handles media buttons and transport controls and advertises
     * play, pause, play/pause, stop, seek and skip. Of the callbacks, only onStop and onSeekTo add
     * behaviour beyond the defaults. On Android Q and later the activity gets a newly built
     * controller; before that it gets the session's own controller.
     */
    private void initMediaSession() {
        Logger.error(TAG, "initMediaSession");
        this.mediaSession = new MediaSessionCompat(context, BasePlayerFragment.class.getSimpleName());
        if (this.mediaSession == null) {
            return;
        }
        this.mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        this.mediaSession.setActive(true);
        this.mediaSession.setMediaButtonReceiver(null);
        PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PLAY
                        | PlaybackStateCompat.ACTION_PAUSE
                        | PlaybackStateCompat.ACTION_PLAY_PAUSE
                        | PlaybackStateCompat.ACTION_STOP
                        | PlaybackStateCompat.ACTION_SEEK_TO
                        | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                        | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS);
        this.mediaSession.setPlaybackState(stateBuilder.build());
        this.mediaSession.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
                return super.onMediaButtonEvent(mediaButtonEvent);
            }

            @Override
            public void onPlay() {
                super.onPlay();
            }

            @Override
            public void onPlayFromMediaId(String mediaId, Bundle extras) {
                super.onPlayFromMediaId(mediaId, extras);
            }

            @Override
            public void onPlayFromSearch(String query, Bundle extras) {
                super.onPlayFromSearch(query, extras);
            }

            @Override
            public void onSkipToQueueItem(long id) {
                super.onSkipToQueueItem(id);
            }

            @Override
            public void onPause() {
                super.onPause();
            }

            @Override
            public void onSkipToNext() {
                super.onSkipToNext();
            }

            @Override
            public void onSkipToPrevious() {
                super.onSkipToPrevious();
            }

            @Override
            public void onFastForward() {
                super.onFastForward();
            }

            @Override
            public void onRewind() {
                super.onRewind();
            }

            @Override
            public void onStop() {
                // A stop command from the session closes the player activity.
                super.onStop();
                Logger.error(TAG, "onStop");
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }

            @Override
            public void onPlayFromUri(Uri uri, Bundle extras) {
                super.onPlayFromUri(uri, extras);
            }

            @Override
            public void onSeekTo(long pos) {
                // pos is treated as an offset in milliseconds, not an absolute position. For
                // example, 30 000 seeks forward 30, -15 000 seeks back 15, and 0 seeks back 0.
                super.onSeekTo(pos);
                Logger.error(TAG, "onSeekTo" + pos);
                if (pos > 0) {
                    mPlayerView.seekForward((int) (pos / 1000));
                } else {
                    mPlayerView.seekBack((int) (Math.abs(pos) / 1000));
                }
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
            }

            @Override
            public void onPrepareFromMediaId(String mediaId, Bundle extras) {
                super.onPrepareFromMediaId(mediaId, extras);
            }

            @Override
            public void onPrepareFromUri(Uri uri, Bundle extras) {
                super.onPrepareFromUri(uri, extras);
            }

            @Override
            public void onPrepareFromSearch(String query, Bundle extras) {
                super.onPrepareFromSearch(query, extras);
            }

            @Override
            public void onCommand(String command, Bundle extras, ResultReceiver cb) {
                super.onCommand(command, extras, cb);
            }
        });
        MediaControllerCompat mediaControllerCompat = new MediaControllerCompat(context, this.mediaSession);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaControllerCompat.setMediaController(getActivity(), mediaControllerCompat);
        } else {
            MediaControllerCompat.setMediaController(getActivity(), this.mediaSession.getController());
        }
    }

    //region thumbnail function
    private void initSeekThumbnail() {
        // Thumbnails follow the scrub only when thumbnailPath is set. Scrub start places and shows
        // the thumbnail and hides the title, prompt, skip button and subtitles. Each move
        // repositions the thumbnail and loads its image. Scrub stop hides it and brings back the
        // title and subtitles.
        if (mSeekBarThumbnailView == null) return;
        thumbnailLayoutParams = (ConstraintLayout.LayoutParams) mSeekBarThumbnailView.getLayoutParams();
        mDefaultTimeBar.addListener(new TimeBar.OnScrubListener() {
            @Override
            public void onScrubMove(TimeBar timeBar, long position) {
                if (TextUtils.isEmpty(thumbnailPath)){
                    return;
                }
                // The bias is position divided by duration. For example, 30 000 of 120 000 places
                // the thumbnail a quarter of the way along. A duration of zero or less puts it at
                // the left edge.
                thumbnailLayoutParams.horizontalBias = (mPlayerView.getPlayer().getDuration() > 0 ? (float) position / mPlayerView.getPlayer().getDuration() : 0);
                mSeekBarThumbnailView.setLayoutParams(thumbnailLayoutParams);
                // One image covers each 10 seconds. For example, position 73 500 gives 7 * 10 =
                // 70, so the file name ends in _70.jpg, inside a folder named by the content id.
                String imageUrl = thumbnailPath + playBackBean.getContentId() + "/" + playBackBean.getContentId() + "_" + ((position / 10000) * 10) + ".jpg";
                ThumbnailHelper.loadThumbnail(getContext(), imageUrl)
                        .into(mSeekBarThumbnailView);
                if (mPlayerView != null && mPlayerView.getSubtitleView() != null) {
                    mPlayerView.getSubtitleView().setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrubStart(TimeBar timeBar, long position) {
                if (TextUtils.isEmpty(thumbnailPath)){
                    return;
                }
                thumbnailLayoutParams.horizontalBias = (mPlayerView.getPlayer().getDuration() > 0 ? (float) position / mPlayerView.getPlayer().getDuration() : 0);
                mSeekBarThumbnailView.setLayoutParams(thumbnailLayoutParams);
                mSeekBarThumbnailLayout.setVisibility(View.VISIBLE);
                mPlayerView.setTitleVisibility(false);
                hideNextEpisodePrompt();
                if (mSkipIntroBtn != null) {
                    mSkipIntroBtn.setVisibility(View.GONE);
                }
                if (mPlayerView != null && mPlayerView.getSubtitleView() != null) {
                    mPlayerView.getSubtitleView().setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
                if (TextUtils.isEmpty(thumbnailPath)){
                    return;
                }
                mSeekBarThumbnailLayout.setVisibility(View.GONE);
                mPlayerView.setTitleVisibility(true);
                if (mPlayerView != null && mPlayerView.getSubtitleView() != null) {
                    mPlayerView.getSubtitleView().setVisibility(View.VISIBLE);
                }
            }
        });
    }

    //endregion

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Any exception in these branches is printed and ends the call, which then skips the
        // wake-lock step.
        try {
            if (playbackState == Player.STATE_BUFFERING) {
                mProgressBar.setVisibility(View.VISIBLE);
                ConvivaSessionManager.setPlayerState(ConvivaSdkConstants.PlayerState.BUFFERING);
            } else if (playbackState == Player.STATE_READY) {
                // A ready state also refreshes the keep-alive timestamp.
                RegionConfig.getInstance().timestamp = System.currentTimeMillis();
                if (playWhenReady) {
                    ConvivaSessionManager.setPlayerState(ConvivaSdkConstants.PlayerState.PLAYING);
                } else {
                    ConvivaSessionManager.setPlayerState(ConvivaSdkConstants.PlayerState.PAUSED);
                }
                mProgressBar.setVisibility(View.GONE);
                // performance trace of the player page
                if (performanceTrace != null) {
                    // Filled and stopped only on the first ready state, because the trace is
                    // nulled afterwards.
                    if (playBackBean != null) {
                        performanceTrace.putAttribute("title", playBackBean.getTitle());
                        performanceTrace.putAttribute("subTitle", playBackBean.getSubTitle());
                        performanceTrace.putAttribute("type", playBackBean.getType());
                        performanceTrace.putAttribute("contentId", playBackBean.getContentId());
                        performanceTrace.putAttribute("seriesId", playBackBean.getSeriesId());
                        performanceTrace.putAttribute("episodeNumber", String.valueOf(playBackBean.getEpisodeNumber()));
                        performanceTrace.putAttribute("season", String.valueOf(playBackBean.getSeason()));
                    }
                    performanceTrace.stop();
                    performanceTrace = null;
                }
            } else if (playbackState == Player.STATE_ENDED) {
                Logger.debug("nextEpisode", "onPlayEnd() 1");
                onVideoEnded();
                // Sent after the subclass hook, with "100" and the start timestamp.
                new VideoEvent(playBackBean, "100", getStartTimestamp()).send();
                ConvivaSessionManager.setPlayerState(ConvivaSdkConstants.PlayerState.STOPPED);
            } else if (playbackState == Player.STATE_IDLE) {
                ConvivaSessionManager.setPlayerState(ConvivaSdkConstants.PlayerState.STOPPED);
            }

            // The lock is held only while playback should run and has not ended. Pausing, ending
            // or going idle releases it.
            if (playWhenReady && (playbackState != Player.STATE_ENDED)) {
                acquireWakeLock();
            } else {
                releaseWakeLock();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    /**
     * Only one such listener is attached at a time, because the previous one is removed first. The
     * new one rebuilds the credit callbacks on the first rendered frame of this load, then removes
     * itself so later frames do not repeat the rebuild.
     */
    private void replaceVideoListener() {
        SimpleExoPlayer player = (SimpleExoPlayer) mPlayerView.getPlayer();
        //移除旧的listener
        player.removeVideoListener(videoListener);
        //添加新的listener
        player.addVideoListener(videoListener = new VideoListener() {
            @Override
            public void onRenderedFirstFrame() {
                updateProgressState();
                //移除当前listener
                player.removeVideoListener(this);
            }

            @Override
            public void onSurfaceSizeChanged(int width, int height) {
                VideoListener.super.onSurfaceSizeChanged(width, height);
            }

            @Override
            public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
                VideoListener.super.onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
            }
        });
    }
}
