/*
 * A live TV screen that plays a channel stream and shows three rows under the player: channels,
 * three day labels, and the chosen day's programme guide. initData fills the day labels and asks
 * LivePresenter for channels. onLiveResponse picks the first channel and requests its programmes,
 * and onProgramsLoaded caches three day lists and starts playback unless the fragment is hidden.
 * Playback requests are built from currentChannel and selectedProgram, and results are dropped
 * while isHidden is set. Custom layout managers and key listeners route D-pad focus between the
 * rows, the close and pause buttons and the host activity's navigation view, while player events
 * drive the pause icon, spinner, progress timer and Conviva state.
 */
package com.lorvorio.hbo.tv.fragment.live;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.conviva.api.ContentMetadata;
import com.conviva.sdk.ConvivaSdkConstants;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.conviva.ConvivaSessionManager;
import com.lorvorio.hbo.tv.activity.MainActivity;
import com.lorvorio.hbo.tv.activity.detail.MovieDetailActivity;
import com.lorvorio.hbo.tv.adapter.live.ChannelAdapter;
import com.lorvorio.hbo.tv.adapter.live.DateAdapter;
import com.lorvorio.hbo.tv.adapter.live.EpgAdapter;
import com.lorvorio.hbo.tv.bean.PlayBackBean;
import com.lorvorio.hbo.tv.bean.TrackBean;
import com.lorvorio.hbo.tv.bean.response.LiveBean;
import com.lorvorio.hbo.tv.bean.response.LiveResp;
import com.lorvorio.hbo.tv.bean.response.ProgramInfomationTableBean;
import com.lorvorio.hbo.tv.tracker.PlaybackTracker;
import com.lorvorio.hbo.tv.common.BasePresenter;
import com.lorvorio.hbo.tv.presenter.LivePresenter;
import com.lorvorio.hbo.tv.view.LiveView;
import com.lorvorio.hbo.tv.fragment.player.BasePlayerFragment;
import com.lorvorio.hbo.tv.utils.DateTimeUtils;
import com.lorvorio.hbo.tv.utils.DimenUtils;
import com.lorvorio.hbo.tv.utils.SharedPrefs;
import com.lorvorio.hbo.tv.utils.ToastUtils;
import com.lorvorio.hbo.tv.widget.FocusAutoScrollRecyclerView;
import com.lorvorio.hbo.tv.widget.HboPlayerView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the guide item click listener, channel click listener, date selection listener and the
 * LiveView that the presenter reports back to.
 */
public class TvFragment extends BasePlayerFragment implements BaseQuickAdapter.OnItemClickListener,
        ChannelAdapter.OnChannelClickListener, DateAdapter.OnDateSelectedListener, LiveView {

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.iv_pause)
    ImageView mPauseIv;
    @BindView(R.id.iv_subtitle)
    ImageView mIvSubTitle;
    @BindView(R.id.player_view)
    HboPlayerView mPlayerView;
    @BindView(R.id.iv_close)
    ImageView mCloseIv;
    @BindView(R.id.tv_content_title)
    TextView mTvContentTitle;
    @BindView(R.id.rv_channel)
    RecyclerView mChannelRv;
    @BindView(R.id.rv_date)
    RecyclerView mDateRv;
    @BindView(R.id.rv_epg)
    FocusAutoScrollRecyclerView mEpgRv;

    /**
     * Set by handleHiddenChange. While true, loaded programmes and playback responses do not start
     * playback, and resumePlayback does nothing.
     */
    private boolean isHidden = false;
    /**
     * Becomes true on the first READY state.
     */
    private boolean isPlayerReady;

    // 内存存三天的program数据
    private List<ProgramInfomationTableBean> programsDay0;
    /**
     * All three lists are filled together in onProgramsLoaded from keys 0, 1 and 2. onDateSelected
     * swaps them into the guide using the same positions as the date labels.
     */
    private List<ProgramInfomationTableBean> programsDay1;
    private List<ProgramInfomationTableBean> programsDay2;

    private DateAdapter dateAdapter;
    private EpgAdapter epgAdapter;
    private ChannelAdapter channelAdapter;

    /**
     * When true, the controller becoming visible pulls focus to the selected channel cell.
     * showControllerWithFocus and enableController set it, and focusMainNav clears it once focus
     * moves to the navigation view.
     */
    private boolean returnFocusToChannel;

    /**
     * Runs the delayed controller show and hide calls; onDestroy empties its queue and nulls it.
     */
    private Handler handler = new Handler();

    /**
     * The first channel of the response until a channel is clicked; without it no playback request
     * can be built and resumePlayback does nothing.
     */
    private LiveBean currentChannel;
    /**
     * Sent with currentChannel to build the playback request. It is set to the first day-0
     * programme after each programme load and cleared when a clicked channel has no ids.
     */
    private ProgramInfomationTableBean selectedProgram;
    private String sessionToken;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_player;
    }

    @Override
    protected BasePresenter createPresenter() {
        return createLivePresenter();
    }

    /**
     * Protected factory, so a subclass can supply the presenter; the rest of the class casts
     * presenter to LivePresenter, so any replacement must be one.
     */
    protected LivePresenter createLivePresenter() {
        return new LivePresenter(context, this);
    }

    @Override
    protected void initViews() {
        // A non-positive timeout stops the ExoPlayer controller from hiding by itself. It starts
        // hidden and disabled until a key press or showControllerWithFocus turns it on.
        mPlayerView.setControllerShowTimeoutMs(-1);
        mPlayerView.hideController();
        mPlayerView.setUseController(false);

        mChannelRv.setItemAnimator(null);
        mChannelRv.setLayoutManager(createChannelLayoutManager());
        channelAdapter = new ChannelAdapter(R.layout.item_live_category);
        channelAdapter.setListener(this);
        channelAdapter.setHasStableIds(true);
        mChannelRv.setAdapter(channelAdapter);
        // Date row focus: left from the first label goes to the navigation view, up goes to the
        // selected channel cell, right from the last label goes to the pause button, and down goes
        // to the first guide item.
        mDateRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            @Nullable
            @Override
            public View onInterceptFocusSearch(@NonNull View focused, int direction) {
                switch (direction) {
                    case View.FOCUS_LEFT:
                        int pos = getPosition(focused);
                        if (pos == 0) {
                            View navView = getMainNavView();
                            if (navView != null) {
                                mPlayerView.hideController();
                                mPlayerView.setUseController(false);
                                return navView;
                            }
                            // With no navigation view, returning the focused view keeps focus in
                            // place instead of letting the default search leave the row.
                            return focused;
                        }
                        break;
                    case View.FOCUS_UP:
                        int selectedPosition = channelAdapter.getSelectedPosition();
                        RecyclerView.LayoutManager lm = mChannelRv.getLayoutManager();
                        View channelView = lm.findViewByPosition(selectedPosition);
                        // The selected channel cell may be scrolled off and not laid out, so the
                        // row itself takes focus and places it.
                        if (channelView == null) {
                            channelView = mChannelRv;
                        }
                        return channelView;
                    case View.FOCUS_RIGHT:
                        if (getPosition(focused) == getItemCount() - 1) {
                            return mPauseIv;
                        }
                        break;
                    case View.FOCUS_DOWN:
                        View targetView = mEpgRv.getLayoutManager().findViewByPosition(0);
                        if (targetView == null) {
                            targetView = mEpgRv;
                        }
                        return targetView;
                }
                // Other cases fall to the default, which returns null and lets RecyclerView run
                // its normal focus search.
                return super.onInterceptFocusSearch(focused, direction);
            }
        });
        dateAdapter = new DateAdapter(R.layout.item_live_date, this);
        dateAdapter.setHasStableIds(true);
        mDateRv.setAdapter(dateAdapter);
        // Guide focus: left always leaves for the navigation view, up from the first item returns
        // to the selected date, down stops at the last item, and right jumps to the pause button.
        mEpgRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            @Nullable
            @Override
            public View onInterceptFocusSearch(@NonNull View focused, int direction) {
                switch (direction) {
                    case View.FOCUS_LEFT:
                        // The controller is hidden and disabled even when no navigation view
                        // exists; a null result then falls through to the default search.
                        mPlayerView.hideController();
                        mPlayerView.setUseController(false);
                        return getMainNavView();
                    case View.FOCUS_UP:
                        if (getPosition(focused) == 0) {
                            int selectedPosition = dateAdapter.getSelectedPosition();
                            RecyclerView.LayoutManager lm = mDateRv.getLayoutManager();
                            View dateView = lm.findViewByPosition(selectedPosition);
                            if (dateView == null) {
                                dateView = mDateRv;
                            }
                            return dateView;
                        }
                        break;
                    case View.FOCUS_DOWN:
                        // Returning the item itself keeps focus from leaving the guide downward.
                        if (getPosition(focused) == getItemCount() - 1) {
                            return focused;
                        }
                        break;
                    case View.FOCUS_RIGHT:
                        return mPauseIv;
                }
                return super.onInterceptFocusSearch(focused, direction);
            }
        });
        epgAdapter = new EpgAdapter(R.layout.item_epg);
        epgAdapter.setHasStableIds(true);
        epgAdapter.setOnItemClickListener(this);
        mEpgRv.setAdapter(epgAdapter);
    }

    /**
     * Channel row focus: left from the first cell goes to the navigation view, up goes to the
     * close button, right from the last cell goes to the pause button, and down goes to the
     * selected date label or the date row.
     */
    private LinearLayoutManager createChannelLayoutManager() {
        return new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            @Nullable
            @Override
            public View onInterceptFocusSearch(@NonNull View focused, int direction) {
                switch (direction) {
                    case View.FOCUS_LEFT:
                        int pos = getPosition(focused);
                        if (pos == 0) {
                            View navView = getMainNavView();
                            if (navView != null) {
                                mPlayerView.hideController();
                                mPlayerView.setUseController(false);
                                return navView;
                            }
                            return focused;
                        }
                        break;
                    case View.FOCUS_UP:
                        return mCloseIv;
                    case View.FOCUS_RIGHT:
                        if (getPosition(focused) == getItemCount() - 1) {
                            return mPauseIv;
                        }
                        break;
                    case View.FOCUS_DOWN:
                        int selectedPosition = dateAdapter.getSelectedPosition();
                        RecyclerView.LayoutManager lm = mDateRv.getLayoutManager();
                        if (lm != null) {
                            View dateView = lm.findViewByPosition(selectedPosition);
                            if (dateView == null) {
                                dateView = mDateRv;
                            }
                            return dateView;
                        }
                        return mDateRv;
                }
                return super.onInterceptFocusSearch(focused, direction);
            }

            @Override
            public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
                DisplayMetrics metrics = new DisplayMetrics();
                WindowManager windowsManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                windowsManager.getDefaultDisplay().getMetrics(metrics);

                RecyclerView.LayoutParams layoutParams = super.generateLayoutParams(c, attrs);
                layoutParams.width = Math.round((float) DimenUtils.dp(context, 343) / 5.5f);
                layoutParams.height = DimenUtils.dp(context, 37);
                return layoutParams;
            }
        };
    }

    @Override
    protected void initData() {
        // Read once here; resumePlayback refuses to start while it is empty.
        sessionToken = (String) SharedPrefs.getValue("session_token", "");
        // Date labels are shown before any channel or programme data arrives; the channel request
        // then drives the rest of the load chain.
        dateAdapter.setNewData(buildDateList());
        ((LivePresenter) presenter).loadLiveChannels();
    }

    /**
     * Index order is today, yesterday, tomorrow, and onDateSelected uses the same indexes to
     * choose programsDay0, programsDay1 and programsDay2.
     */
    private List<String> buildDateList() {
        List<String> dateList = new ArrayList<>();
        dateList.add(getString(R.string.today));
        dateList.add(DateTimeUtils.getYesterdayDisplay(context));
        dateList.add(DateTimeUtils.getTomorrowDisplay(context));
        return dateList;
    }

    @Override
    protected void bindListeners() {
        mPauseIv.setOnClickListener(this);
        mIvSubTitle.setOnClickListener(this);
        mCloseIv.setOnKeyListener((v, keyCode, event) -> {
            // Only key-down events are handled. Key-up events and other keys return false and get
            // the default handling.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_ENTER:
                        // Enter hides the controller after a 500 ms delay and is consumed.
                        handler.postDelayed(() -> mPlayerView.hideController(), 500);
                        return true;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        // Down returns focus to the selected channel cell, or to the row when that
                        // cell is not laid out.
                        View channelView = mChannelRv.getLayoutManager().findViewByPosition(channelAdapter.getSelectedPosition());
                        if (channelView == null) {
                            mChannelRv.requestFocus();
                        } else {
                            channelView.requestFocus();
                        }
                        return true;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        mPlayerView.hideController();
                        mPlayerView.setUseController(false);
                        focusMainNav();
                        return true;
                }
            }
            return false;
        });
        mPlayerView.setEventListener(new Player.EventListener() {

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                if (mPlayerView != null) {
                    // Each track change pushes the current audio and subtitle choices to the
                    // presenter.
                    List<TrackBean> audioTracks = mPlayerView.getAudioLanguageTrack();
                    List<TrackBean> subtitleTracks = mPlayerView.getSubtitleLanguageTrack();
                    ((LivePresenter) presenter).updateTracks(audioTracks, subtitleTracks);
                }
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                try {
                    if (playbackState == Player.STATE_BUFFERING) {
                        mProgressBar.setVisibility(View.VISIBLE);
                        // A selected pause icon means not playing; onClick treats a selected icon
                        // as a request to play.
                        mPauseIv.setSelected(true);
                        ConvivaSessionManager.setPlayerState(ConvivaSdkConstants.PlayerState.BUFFERING);
                    } else if (playbackState == Player.STATE_READY) {
                        if (playWhenReady) {
                            mPauseIv.setSelected(false);
                        } else {
                            mPauseIv.setSelected(true);
                        }
                        mProgressBar.setVisibility(View.GONE);

                        if (!isPlayerReady) {
                            isPlayerReady = true;
                        }
                        // The tracker start time is reset on every READY transition, including a
                        // resume from pause.
                        PlaybackTracker.getInstance().startTime = System.currentTimeMillis();
                        if (playWhenReady) {
                            ContentMetadata metadata = new ContentMetadata();
                            // Duration is reported in whole seconds, so 5,400,000 ms becomes 5400.
                            metadata.duration = (int) (mPlayerView.getPlayer().getDuration() / 1000);
                            ConvivaSessionManager.reportMetadata(metadata);
                            ConvivaSessionManager.setPlayerState(ConvivaSdkConstants.PlayerState.PLAYING);
                        } else {
                            ConvivaSessionManager.setPlayerState(ConvivaSdkConstants.PlayerState.PAUSED);
                        }
                    } else if (playbackState == Player.STATE_ENDED) {
                        ConvivaSessionManager.setPlayerState(ConvivaSdkConstants.PlayerState.STOPPED);
                    } else {
                        ConvivaSessionManager.setPlayerState(ConvivaSdkConstants.PlayerState.STOPPED);
                    }
                    // The progress timer runs only while playback is requested and not ended, so
                    // buffering with playWhenReady set keeps it running.
                    if (playWhenReady && playbackState != Player.STATE_ENDED) {
                        startProgressTimer();
                    } else {
                        stopProgressTimer();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException e) {
                // The player is reset and the controller disabled before the error is reported. A
                // failure in the report call is only printed.
                mPlayerView.resetPlayer();
                mPlayerView.setUseController(false);
                try {
                    ConvivaSessionManager.reportError(e.getLocalizedMessage());
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });
        mPlayerView.setControllerVisibilityListener(new PlayerControlView.VisibilityListener() {
            // Fires on both show and hide. Only a show with returnFocusToChannel set moves focus,
            // to the selected channel cell or else the channel row.
            @Override
            public void onVisibilityChange(int visibility) {
                if (returnFocusToChannel && visibility == View.VISIBLE) {
                    RecyclerView.LayoutManager lm = mChannelRv.getLayoutManager();
                    if (lm != null && channelAdapter != null) {
                        View selectedView = lm.findViewByPosition(channelAdapter.getSelectedPosition());
                        if (selectedView != null) {
                            selectedView.requestFocus();
                            return;
                        }
                    }
                    mChannelRv.requestFocus();
                }
            }
        });
    }

    @Override
    public void onLiveResponse(LiveResp resp) {
        List<LiveBean> channelList = resp.getResults();
        if (channelList == null || channelList.size() <= 0) {
            ToastUtils.show(R.string.no_data);
            return;
        }
        channelAdapter.setNewData(channelList);
        LiveBean liveBean = channelList.get(0);
        currentChannel = liveBean;
        ArrayList<String> ids = liveBean.getChannelId();
        if (ids != null && ids.size() > 0) {
            ((LivePresenter) presenter).loadPrograms(ids.get(0));
        }
    }

    @Override
    public void onProgramsLoaded(SparseArray<List<ProgramInfomationTableBean>> programList) {
        programsDay0 = programList.get(0);
        epgAdapter.setNewData(programsDay0);
        programsDay1 = programList.get(1);
        programsDay2 = programList.get(2);
        if (programsDay0.size() > 0) {
            selectedProgram = programsDay0.get(0);
        }
        if (!isHidden) {
            startPlayback(null, null);
        }
    }

    @Override
    protected void onPlaybackError(int errorCode) {
        if (errorCode == -1) {
            ((LivePresenter) presenter).loadPlayback(getPlayBackObservable(), true);
        }
    }

    @Override
    public Observable<PlayBackBean> getPlayBackObservable() {
        // Returns null when no channel has been chosen yet.
        if (currentChannel != null) {
            return ((LivePresenter) presenter).createPlayBackObservable(currentChannel, selectedProgram);
        }
        return null;
    }

    @Override
    public void onPlayBackLoaded(PlayBackBean playBack, boolean isTimeOut) {
        if (isHidden) {
            return;
        }
        super.onPlayBackLoaded(playBack, isTimeOut);
    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onLoadComplete() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_subtitle:
                mPlayerView.showSubtitleDialog(getFragmentManager());
                break;
            case R.id.iv_pause:
                boolean selected = mPauseIv.isSelected();
                mPauseIv.setSelected(!selected);
                if (selected) {// 播放
                    mPlayerView.setPlay(true);
                } else {
                    mPlayerView.setPlay(false);
                }
                break;
        }
    }

    /**
     * Stores the focus flag read by the controller visibility listener, then enables and shows the
     * controller if the view is bound.
     */
    public void showControllerWithFocus(boolean returnFocusToChannel) {
        TvFragment.this.returnFocusToChannel = returnFocusToChannel;
        if (mPlayerView != null) {
            mPlayerView.setUseController(true);
            mPlayerView.showController();
        }
    }

    /**
     * Enables the controller without showing it. The next time it appears, focus goes back to the
     * channel row.
     */
    public void enableController() {
        returnFocusToChannel = true;
        if (mPlayerView != null) {
            mPlayerView.setUseController(true);
        }
    }

    /**
     * Null when the fragment is detached; the cast expects the host to be MainActivity.
     */
    private View getMainNavView() {
        MainActivity mainActivity = (MainActivity) getActivity();
        return mainActivity == null ? null : mainActivity.getNavView();
    }

    /**
     * Clearing the flag before moving focus stops a later controller show from pulling focus back
     * to the channels.
     */
    private void focusMainNav() {
        View navView = getMainNavView();
        if (navView != null) {
            returnFocusToChannel = false;
            navView.requestFocus();
        }
    }

    @Override
    public void onDateSelected(int position) {
        switch (position) {
            case 0:
                epgAdapter.setNewData(programsDay0);
                break;
            case 1:
                epgAdapter.setNewData(programsDay1);
                break;
            case 2:
                epgAdapter.setNewData(programsDay2);
                break;
        }
    }

    @Override
    public void onChannelClick(LiveBean channel) {
        if (channel != null) {
            currentChannel = channel;
            ArrayList<String> ids = channel.getChannelId();
            if (ids != null && ids.size() > 0) {
                // 默认选择第一天
                dateAdapter.setSelectedPosition(0);
                ((LivePresenter) presenter).selectChannel(ids.get(0));
            } else {
                // currentChannel has already changed, so a later playback request uses the new
                // channel with no programme.
                selectedProgram = null;
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ProgramInfomationTableBean program = (ProgramInfomationTableBean) adapter.getData().get(position);
        if (program.isPlayable()) {
            Intent intent = new Intent(context, MovieDetailActivity.class);
            intent.putExtra("epg_content", program);
            startActivity(intent);
        }
    }

    public void handleHiddenChange(boolean hidden) {
        // The flag is set before starting or stopping, so onProgramsLoaded and onPlayBackLoaded see
        // the new value. With no presenter, only the flag changes.
        this.isHidden = hidden;
        super.onHiddenChanged(hidden);
        if (presenter != null) {
            // Hiding stops the stream and live tracking, and showing restarts playback for the
            // current selection.
            if (hidden) {
                mPlayerView.stopPlayback();
                ((LivePresenter) presenter).stopLiveTracking();
            } else {
                startPlayback(null, null);
            }
        }
    }

    /**
     * Stops tracking and the stream but leaves isHidden untouched, so resumePlayback can start it
     * again.
     */
    public void releasePlayer() {
        ((LivePresenter) presenter).stopLiveTracking();
        if (mPlayerView != null) {
            mPlayerView.stopPlayback();
        }
    }

    /**
     * Restarts only when the views are bound, a channel is chosen, a session token was stored and
     * the fragment is visible.
     */
    public void resumePlayback() {
        if (mPlayerView != null && currentChannel != null && !TextUtils.isEmpty(sessionToken) && !isHidden) {
            startPlayback(null, null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        mPlayerView.setUseController(true);
        if (mPlayerView.isControllerVisible()) {
            if (keyCode == KeyEvent.KEYCODE_ESCAPE || keyCode == KeyEvent.KEYCODE_BACK) {
                mPlayerView.hideController();
                mPlayerView.setUseController(false);
                focusMainNav();
            } else {
                mPlayerView.showController();
            }
        } else {
            handler.postDelayed(() -> mPlayerView.showController(), 500);
        }
        // Every key is reported as consumed.
        return true;
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }
}
