/*
 * Drives a live TV screen: it plays the current channel in an HboPlayerView and, over it, lets the
 * user move with the D-pad through a channel row, a row of three day labels, a vertical program
 * guide, and close, pause and subtitle buttons. initComponents builds the three lists, initViews
 * fills the day labels and asks the presenter for channels, and onLiveResponse makes the first
 * channel current. A schedule load reported through onProgramsLoaded stores three days of programs
 * and requests playback, whose source getPlayBackObservable builds from currentChannel and
 * currentProgram. Custom LayoutManagers steer focus between the rows, onKey handles the buttons'
 * keys, and the hidden flag stops playback work while the fragment is hidden.
 */
package com.lorvorio.hbo.tv.fragment.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.conviva.sdk.ConvivaSdkConstants;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.activity.MainActivity;
import com.lorvorio.hbo.tv.activity.detail.MovieDetailActivity;
import com.lorvorio.hbo.tv.adapter.live.ChannelAdapter;
import com.lorvorio.hbo.tv.adapter.live.DateAdapter;
import com.lorvorio.hbo.tv.adapter.live.EpgAdapter;
import com.lorvorio.hbo.tv.analytics.engagement.ClickEvent;
import com.lorvorio.hbo.tv.analytics.engagement.NavigationEvent;
import com.lorvorio.hbo.tv.analytics2.ProgramEvent;
import com.lorvorio.hbo.tv.bean.PlayBackBean;
import com.lorvorio.hbo.tv.bean.response.LiveBean;
import com.lorvorio.hbo.tv.bean.response.LiveResp;
import com.lorvorio.hbo.tv.bean.response.ProgramInfomationTableBean;
import com.lorvorio.hbo.tv.conviva.ConvivaSessionManager;
import com.lorvorio.hbo.tv.fragment.player.BasePlayerFragment;
import com.lorvorio.hbo.tv.model.RegionConfig;
import com.lorvorio.hbo.tv.presenter.LivePresenter;
import com.lorvorio.hbo.tv.utils.DateTimeUtils;
import com.lorvorio.hbo.tv.utils.DensityUtils;
import com.lorvorio.hbo.tv.utils.SharedPrefs;
import com.lorvorio.hbo.tv.utils.SubscriptionChecker;
import com.lorvorio.hbo.tv.view.LiveChannelView;
import com.lorvorio.hbo.tv.widget.FocusAutoScrollRecyclerView;
import com.lorvorio.hbo.tv.widget.HboPlayerView;
import com.lorvorio.hbo.tv.widget.MyGroup;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class LivePlayFragment extends BasePlayerFragment<LivePresenter> implements LiveChannelView, DateAdapter.OnDateSelectedListener, BaseQuickAdapter.OnItemClickListener, ChannelAdapter.OnChannelClickListener, View.OnKeyListener, PlayerControlView.VisibilityListener, EpgAdapter.OnFocusListener {
    @BindView(R.id.gp_bottom)
    MyGroup mBottomGp;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.iv_pause)
    ImageView mPauseIv;
    @BindView(R.id.iv_subtitle)
    ImageView mSubTitleIv;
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
    // Adapter
    private ChannelAdapter channelAdapter;
    private DateAdapter dateAdapter;
    private EpgAdapter epgAdapter;
    // Channel
    private LiveBean currentChannel;
    /**
     * Schedules for date positions 0, 1 and 2. onProgramsLoaded fills all three together, and
     * onDateSelected swaps one of them into the guide.
     */
    private List<ProgramInfomationTableBean> todayPrograms;
    private List<ProgramInfomationTableBean> firstDayPrograms;
    private List<ProgramInfomationTableBean> secondDayPrograms;
    /**
     * First program of today's list, or null; passed with currentChannel to build the playback
     * source.
     */
    private ProgramInfomationTableBean currentProgram;
    // Focus
    private boolean pendingFocus;
    /**
     * True while setPlaybackHidden has hidden the fragment; it blocks requestPlayback in
     * onProgramsLoaded and makes onPlayBackLoaded drop results.
     */
    private boolean hidden = false;
    /**
     * Runs the delayed focus and controller steps; onDestroy empties its queue and sets it to
     * null.
     */
    private Handler handler = new Handler();
    /**
     * Makes the "TV List" program event go out at most once per fragment instance.
     */
    private boolean programReported = false;

    /**
     * Hides the bottom group and moves focus into the channel row: onto the selected channel's
     * view if it is laid out, otherwise onto the list itself. Focus falls back to the close button
     * only when the list, its layout manager or its adapter is missing, or the adapter is empty.
     */
    private void replaceVideoListener() {
        mBottomGp.hide();
        if (mChannelRv != null) {
            RecyclerView.LayoutManager layoutManager = mChannelRv.getLayoutManager();
            if (layoutManager != null && channelAdapter != null
                    && channelAdapter.getItemCount() > 0) {
                View view = layoutManager
                        .findViewByPosition(channelAdapter.getSelectedPosition());
                if (view != null) {
                    view.requestFocus();
                } else {
                    mChannelRv.requestFocus();
                }
                return;
            }
        }
        if (mCloseIv != null) {
            mCloseIv.requestFocus();
        }
    }

    /**
     * Labels for the date row in the order today, tomorrow, day after tomorrow; positions 0 to 2
     * match the program lists that onDateSelected picks.
     */
    private List<String> initMediaSession() {
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.today));
        list.add(DateTimeUtils.getTomorrowDisplay(context));
        list.add(DateTimeUtils.getDayAfterTomorrowDisplay(context));
        return list;
    }

    /**
     * Returns the host's menu item view, or null when the fragment is detached. It casts the host
     * to MainActivity, so the fragment must be shown there. It also clears pendingFocus on every
     * call, including the calls made only to test for null.
     */
    private View loadCreditTimes() {
        pendingFocus = false;
        MainActivity activity = (MainActivity) getActivity();
        if (activity == null) {
            return null;
        }
        return activity.getMenuItemView();
    }

    /**
     * Sets up the horizontal channel row with item animations off and stable ids, and routes
     * channel clicks to onChannelClick.
     */
    private void showPlayerAfterDelay() {
        mChannelRv.setItemAnimator(null);
        mChannelRv.setLayoutManager(new LinearLayoutManager(context,
                RecyclerView.HORIZONTAL, false) {

            // Row edges: left from the first item hides the controller, turns its use off and goes
            // to the menu, or keeps focus when there is no menu. Right from the last item keeps
            // focus, up always goes to the close button, and down goes to the selected date item,
            // or to the date list when that item is not laid out.
            @Override
            public @Nullable
            View onInterceptFocusSearch(@NonNull View focused, int direction) {
                RecyclerView.LayoutManager layoutManager = null;
                switch (direction) {
                    case View.FOCUS_LEFT:
                        if (getPosition(focused) == 0) {
                            if (loadCreditTimes() != null) {
                                mPlayerView.hideController();
                                mPlayerView.setUseController(false);
                                focused = loadCreditTimes();
                            }
                            return focused;
                        }
                        break;
                    case View.FOCUS_RIGHT:
                        if (getPosition(focused) == getItemCount() - 1) {
                            return focused;
                        }
                        break;
                    case View.FOCUS_UP:
                        return mCloseIv;
                    case View.FOCUS_DOWN:
                        int selectedPosition = dateAdapter.getSelectedPosition();
                        layoutManager = mDateRv.getLayoutManager();
                        if (layoutManager != null) {
                            View view = layoutManager.findViewByPosition(selectedPosition);
                            return view == null ? mDateRv : view;
                        } else {
                            return mDateRv;
                        }
                }
                return super.onInterceptFocusSearch(focused, direction);
            }

            @Override
            public RecyclerView.LayoutParams generateLayoutParams(Context c,
                                                                  AttributeSet attrs) {
                DisplayMetrics dm = new DisplayMetrics();
                WindowManager wm = (WindowManager) context
                        .getSystemService(Context.WINDOW_SERVICE);
                wm.getDefaultDisplay().getMetrics(dm);
                RecyclerView.LayoutParams lp = super.generateLayoutParams(c, attrs);
                // Cells are a fixed 37 dp high and 343 dp divided by 5.5 wide. For example, if
                // dp2px(343) returns 686 px, the width is round(124.7) = 125 px.
                lp.width = Math.round(DensityUtils.dp2px(context, 343.0F) / 5.5f);
                lp.height = DensityUtils.dp2px(context, 37.0F);
                return lp;
            }
        });
        channelAdapter = new ChannelAdapter(R.layout.item_live_category);
        channelAdapter.setListener(this);
        channelAdapter.setHasStableIds(true);
        mChannelRv.setAdapter(channelAdapter);
    }

    /**
     * Sets up the horizontal date row; DateAdapter reports selections to onDateSelected.
     */
    private void startKeepAlive() {
        mDateRv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL,
                false) {

            @Override
            public @Nullable
            View onInterceptFocusSearch(@NonNull View focused, int direction) {
                // Left and right edges behave as in the channel row. Up goes to the selected
                // channel item and down to the first guide item, each falling back to its list
                // when that item view is not laid out.
                switch (direction) {
                    case View.FOCUS_LEFT:
                        if (getPosition(focused) == 0) {
                            if (loadCreditTimes() != null) {
                                mPlayerView.hideController();
                                mPlayerView.setUseController(false);
                                focused = loadCreditTimes();
                            }
                            return focused;
                        }
                        break;
                    case View.FOCUS_RIGHT:
                        if (getPosition(focused) == getItemCount() - 1) {
                            return focused;
                        }
                        break;
                    case View.FOCUS_UP:
                        int position = channelAdapter.getSelectedPosition();
                        View view = mChannelRv.getLayoutManager().findViewByPosition(position);
                        return view == null ? mChannelRv : view;
                    case View.FOCUS_DOWN:
                        View first = mEpgRv.getLayoutManager().findViewByPosition(0);
                        return first == null ? mEpgRv : first;
                }
                return super.onInterceptFocusSearch(focused, direction);
            }

            @Override
            public RecyclerView.LayoutParams generateLayoutParams(Context c,
                                                                  AttributeSet attrs) {
                DisplayMetrics dm = new DisplayMetrics();
                WindowManager wm = (WindowManager) context
                        .getSystemService(Context.WINDOW_SERVICE);
                wm.getDefaultDisplay().getMetrics(dm);
                RecyclerView.LayoutParams lp = super.generateLayoutParams(c, attrs);
                // Each date cell is 12% of the display width, truncated: a 1920 px wide display
                // gives 230 px.
                lp.width = (int) (dm.widthPixels * 0.12f);
                return lp;
            }
        });
        dateAdapter = new DateAdapter(R.layout.item_live_date, this);
        dateAdapter.setHasStableIds(true);
        mDateRv.setAdapter(dateAdapter);
    }

    /**
     * Sets up the vertical guide list; its items report focus to onFocused and clicks to
     * onItemClick.
     */
    private void fetchPlayBack() {
        mEpgRv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false) {

            @Override
            public @Nullable
            View onInterceptFocusSearch(@NonNull View focused, int direction) {
                // Left from any program goes to the menu, with the same controller handling as the
                // rows. Right never leaves the list, up from the first program goes to the
                // selected date item, and down from the last program keeps focus.
                switch (direction) {
                    case View.FOCUS_LEFT:
                        if (loadCreditTimes() != null) {
                            mPlayerView.hideController();
                            mPlayerView.setUseController(false);
                            focused = loadCreditTimes();
                        }
                        return focused;
                    case View.FOCUS_RIGHT:
                        return focused;
                    case View.FOCUS_UP:
                        if (getPosition(focused) == 0) {
                            int position = dateAdapter.getSelectedPosition();
                            View first = mDateRv.getLayoutManager().findViewByPosition(position);
                            return first == null ? mDateRv : first;
                        }
                        break;
                    case View.FOCUS_DOWN:
                        if (getPosition(focused) == getItemCount() - 1) {
                            return focused;
                        }
                        break;
                }
                return super.onInterceptFocusSearch(focused, direction);
            }
        });
        epgAdapter = new EpgAdapter(R.layout.item_epg);
        epgAdapter.setOnFocusListener(this);
        epgAdapter.setHasStableIds(true);
        epgAdapter.setOnItemClickListener(this);
        mEpgRv.setAdapter(epgAdapter);
    }

    /**
     * Hides and disables the controller, then sends focus to the menu item when the host has one.
     */
    private void resetPlayerFocus() {
        mPlayerView.hideController();
        mPlayerView.setUseController(false);
        View view = loadCreditTimes();
        if (view != null) {
            pendingFocus = false;
            view.requestFocus();
        }
    }

    /**
     * Tears down playback on hide: disposes the presenter's subscriptions, releases the player and
     * ends the Conviva session. Errors from the session cleanup are only printed, so hiding
     * carries on.
     */
    private void initSeekThumbnail() {
        presenter.disposeAll();
        if (mPlayerView != null) {
            mPlayerView.release();
        }
        try {
            ConvivaSessionManager.cleanupSession();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Restarts MainActivity in a new task after clearing the current one; onLiveResponse calls
     * this when no channels come back.
     */
    private void showSkipIntro() {
        Intent intent = new Intent(getContext(), MainActivity.class);
        intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Keys on the close button. Left goes to the menu, Enter/Center runs mPlayerView.hideController() 500 ms
     * after controller use is off, and Down goes to the selected channel. Other keys are not
     * consumed.
     */
    private boolean handleNavigationKey(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                resetPlayerFocus();
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                mPlayerView.setUseController(false);
                handler.postDelayed(() -> mPlayerView.hideController(), 500L);
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                View view = mChannelRv.getLayoutManager().findViewByPosition(channelAdapter.getSelectedPosition());
                if (view == null) {
                    mChannelRv.requestFocus();
                } else {
                    view.requestFocus();
                }
                return true;
        }
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_play;
    }

    @Override
    protected void initViews() {
        // Runs only when showOutOfSubscriptionPopup returns false. dateAdapter must already exist;
        // startKeepAlive creates it, run from initComponents.
        if (!SubscriptionChecker.showOutOfSubscriptionPopup(getSupportManager())) {
            String sessionToken = (String) SharedPrefs.getValue("session_token", "");
            dateAdapter.setNewData(initMediaSession());
            presenter.loadLiveChannels();
        }
    }

    @Override
    protected void initData() {
        // All three buttons send their keys to onKey, which picks a handler by view id.
        mCloseIv.setOnKeyListener(this);
        mPauseIv.setOnKeyListener(this);
        mSubTitleIv.setOnKeyListener(this);
        mPlayerView.setEventListener(this);
        // Whenever the controller goes GONE or INVISIBLE, its use is switched off, so it comes
        // back only where code explicitly calls setUseController(true).
        mPlayerView.getPlayerControlView().addVisibilityListener(new PlayerControlView.VisibilityListener() {
            @Override
            public void onVisibilityChange(int visibility) {
                if (visibility == View.GONE || visibility == View.INVISIBLE) {
                    mPlayerView.setUseController(false);
                }
            }
        });
    }

    @Override
    protected void initComponents() {
        // A non-positive timeout keeps the controller from hiding on its own. It starts disabled
        // and hidden until programs load.
        mPlayerView.setControllerShowTimeoutMs(-1);
        mPlayerView.setUseController(false);
        mPlayerView.hideController();
        // These list setups create the adapters that initViews, onLiveResponse and
        // onProgramsLoaded write into.
        showPlayerAfterDelay();
        startKeepAlive();
        fetchPlayBack();
    }

    /**
     * Shows the bottom group on any key. Enter and Center open the track dialog and are consumed;
     * other keys are passed on.
     */
    private boolean handleSubtitleKey(int keyCode) {
        if (mBottomGp != null) {
            mBottomGp.show();
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                mPlayerView.showTrackDialog(getSupportManager());
                return true;
        }
        return false;
    }

    @Override
    protected LivePresenter createPresenter() {
        return new LivePresenter(context, this);
    }

    @Override
    public Observable<PlayBackBean> getPlayBackObservable() {
        // Returns null until a channel is current; currentProgram may still be null when one is.
        if (currentChannel != null) {
            return presenter.createPlayBackBean(currentChannel, currentProgram);
        }
        return null;
    }

    @Override
    public void onLiveResponse(LiveResp response) {
        // With a non-empty list, the channel row is filled, the first channel becomes current, a
        // NavigationEvent tagged "All" is sent, and the presenter checks the age restriction for
        // the channel's first id. A null or empty list restarts MainActivity.
        List<LiveBean> liveBeans = response.getResults();
        if (liveBeans != null && liveBeans.size() > 0) {
            channelAdapter.setNewData(liveBeans);
            LiveBean channel = liveBeans.get(0);
            currentChannel = channel;
            NavigationEvent navigationEvent = new NavigationEvent("All", channel);
            navigationEvent.send();
            List<String> channelId = channel.getChannelId();
            if (channelId != null && channelId.size() > 0) {
                presenter.isAgeRestricted(channelId.get(0));
            }
        } else {
            showSkipIntro();
        }
    }

    @Override
    protected boolean isFreeContent() {
        return false;
    }

    /**
     * Shows the controller if it is hidden, then 50 ms later hides the bottom group and focuses
     * the selected channel.
     */
    public void hideNextEpisodePrompt() {
        if (!mPlayerView.isControllerVisible()) {
            mPlayerView.setUseController(true);
            mPlayerView.showController();
        }
        handler.postDelayed(() -> replaceVideoListener(), 50L);
    }

    @Override
    public void onDestroy() {
        // Dropping queued runnables keeps delayed focus and hide calls from running after
        // destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

    /**
     * Focus goes to the channel row when the controller is visible, otherwise to the pause button
     * if it is visible; in any other state focus stays where it is.
     */
    public void hideRecommend() {
        if (mPlayerView.isControllerVisible()) {
            replaceVideoListener();
        } else if (mPauseIv.getVisibility() == View.VISIBLE) {
            mPauseIv.requestFocus();
        }
    }

    @Override
    public void onFocused() {

    }

    @Override
    public void onAction(String action) {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onDateSelected(int position) {
        // Positions 0, 1 and 2 load today's, the next day's or the third day's programs into the
        // guide; any other position leaves the guide as it is.
        switch (position) {
            case 0:
                epgAdapter.setNewData(todayPrograms);
                break;
            case 1:
                epgAdapter.setNewData(firstDayPrograms);
                break;
            case 2:
                epgAdapter.setNewData(secondDayPrograms);
                break;
        }
    }

    @Override
    protected void onProfileResult(int resultCode) {
        // Only RESULT_OK starts playback, passing true to playContent; the observable is null when
        // no channel is current.
        if (resultCode == Activity.RESULT_OK) {
            presenter.playContent(getPlayBackObservable(), true);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A ClickEvent with the channel name, the selected date label and the program name is sent
        // only when the selected date index is within the label list.
        ProgramInfomationTableBean epgContent = (ProgramInfomationTableBean) adapter.getData().get(position);
        if (dateAdapter.getSelectedPosition() < dateAdapter.getData().size()) {
            String date = dateAdapter.getData().get(dateAdapter.getSelectedPosition());
            ClickEvent event = new ClickEvent(currentChannel.getChannelName(), date, epgContent.getName(), epgContent);
            event.send();
        }
        // Only playable programs open MovieDetailActivity, with the program as the "epg_content"
        // extra, after the controller is hidden and disabled.
        if (epgContent.isPlayable()) {
            if (mPlayerView != null) {
                mPlayerView.hideController();
                mPlayerView.setUseController(false);
            }
            Intent intent = new Intent(context, MovieDetailActivity.class);
            intent.putExtra("epg_content", epgContent);
            startActivity(intent);
        }
    }

    @Override
    public void onChannelClick(LiveBean channelBean) {
        if (channelBean != null) {
            // The previous channel's name, or "All" when there is none or it is blank, goes to
            // loadChannelSchedule along with the new channel.
            String currChannelName = "All";
            if (currentChannel != null) {
                if (!TextUtils.isEmpty(currentChannel.getChannelName())) {
                    currChannelName = currentChannel.getChannelName();
                }
            }
            currentChannel = channelBean;
            List<String> channelId = channelBean.getChannelId();
            if (channelId != null && channelId.size() > 0) {
                // The date row resets to today before the new schedule loads. A channel without
                // ids only clears currentProgram and leaves the guide and day lists unchanged.
                dateAdapter.setSelectedPosition(0);
                presenter.loadChannelSchedule(currChannelName, currentChannel, channelId.get(0));
            } else {
                currentProgram = null;
            }
        }
    }

    @Override
    public void onProgramsLoaded(SparseArray<List<ProgramInfomationTableBean>> sparseArray) {
        // The three-day block is applied only when the result holds exactly three entries;
        // otherwise only the playback request at the end runs.
        if (sparseArray.size() == 3) {
            todayPrograms = sparseArray.get(0);
            epgAdapter.setNewData(todayPrograms);
            firstDayPrograms = sparseArray.get(1);
            secondDayPrograms = sparseArray.get(2);
            if (todayPrograms.size() > 0) {
                currentProgram = todayPrograms.get(0);
            } else {
                currentProgram = null;
            }

            // The first program ever loaded also gets a "TV List" event, once; each load sends an
            // event named after the current channel.
            if (currentProgram != null && !programReported) {
                programReported = true;
                ProgramEvent event1 = new ProgramEvent("TV List", currentProgram);
                event1.send();
            }
            if (currentChannel != null && currentProgram != null) {
                ProgramEvent event2 = new ProgramEvent(currentChannel.getChannelName(), currentProgram);
                event2.send();
            }
            // When the controller is hidden, it is enabled and shown. After the row's next layout,
            // if the selected channel is not at position 0 and its view exists, that channel gets
            // focus and its schedule reloads through onChannelClick; otherwise the channel list
            // takes focus.
            if (!mPlayerView.isControllerVisible()) {
                mPlayerView.setUseController(true);
                mPlayerView.showController();
                mChannelRv.post(new Runnable() {
                    @Override
                    public void run() {
                        if (channelAdapter.getSelectedPosition() != 0) {
                            if (mChannelRv.getLayoutManager().findViewByPosition(channelAdapter.getSelectedPosition()) != null) {
                                mChannelRv.getLayoutManager().findViewByPosition(channelAdapter.getSelectedPosition()).requestFocus();
                                onChannelClick(channelAdapter.getData().get(channelAdapter.getSelectedPosition()));
                                return;
                            }
                        }
                        mChannelRv.requestFocus();
                    }
                });
            }
        }
        // Playback is requested on every result while visible, even when the three-day block was
        // skipped.
        if (!hidden) {
            requestPlayback(null, null);
        }
    }

    /**
     * Hiding tears down playback and clears the Braze in-app message stack. Showing reloads
     * channels unless the subscription popup appears, which starts the chain of channels, programs
     * and playback again.
     */
    void setPlaybackHidden(boolean isHidden) {
        this.hidden = isHidden;
        super.onHiddenChanged(isHidden);
        if (isHidden) {
            initSeekThumbnail();
            BrazeInAppMessageManager.getInstance().resetAfterInAppMessageClose();
            BrazeInAppMessageManager.getInstance().getInAppMessageStack().clear();
        } else {
            if (presenter != null) {
                if (!SubscriptionChecker.showOutOfSubscriptionPopup(getSupportManager())) {
                    presenter.loadLiveChannels();
                }
            }
        }
    }

    /**
     * A selected pause icon means paused. Up and Down keep focus on pause, Left shows the
     * controller and moves focus to the channel row, and Right moves to subtitles.
     */
    private boolean handlePauseKey(int keyCode) {
        if (mBottomGp != null) {
            mBottomGp.show();
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                mPauseIv.requestFocus();
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                mPlayerView.setUseController(true);
                mPlayerView.showController();
                replaceVideoListener();
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                mSubTitleIv.requestFocus();
                return true;
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // Enter flips the selection but acts on the old value: if it was selected,
                // playback resumes through retryCurrentAfter(0) when a player exists; otherwise
                // setPlay(false) pauses it.
                boolean isSelected = mPauseIv.isSelected();
                mPauseIv.setSelected(!isSelected);
                if (isSelected) {
                    if (mPlayerView != null && mPlayerView.getPlayer() != null) {
                        mPlayerView.retryCurrentAfter(0L);
                    }
                } else {
                    mPlayerView.setPlay(false);
                }
                return true;
        }
        return false;
    }

    @Override
    public void onPlayBackLoaded(PlayBackBean playBackBean, boolean isFreeContent) {
        // Results that arrive while hidden are dropped, so nothing starts after teardown.
        if (hidden) {
            return;
        }
        super.onPlayBackLoaded(playBackBean, isFreeContent);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Maps the ExoPlayer state to the spinner, the pause icon and the Conviva state. Buffering
        // shows the spinner and selects pause. Ready hides the spinner, sets the icon and Conviva
        // state from playWhenReady, and records a timestamp. Ended and any other state report
        // STOPPED. The wake lock is held only while playWhenReady is true and playback has not
        // ended, and any exception is printed and swallowed.
        try {
            if (playbackState == Player.STATE_BUFFERING) {
                mProgressBar.setVisibility(View.VISIBLE);
                mPauseIv.setSelected(true);
                ConvivaSessionManager.setPlayerState(ConvivaSdkConstants.PlayerState.BUFFERING);
            } else if (playbackState == Player.STATE_READY) {
                if (playWhenReady) {
                    mPauseIv.setSelected(false);
                } else {
                    mPauseIv.setSelected(true);
                }
                mProgressBar.setVisibility(View.GONE);
                RegionConfig.getInstance().timestamp = System.currentTimeMillis();
                if (playWhenReady) {
                    ConvivaSessionManager.setPlayerState(ConvivaSdkConstants.PlayerState.PLAYING);
                } else {
                    ConvivaSessionManager.setPlayerState(ConvivaSdkConstants.PlayerState.PAUSED);
                }
            } else if (playbackState == Player.STATE_ENDED) {
                ConvivaSessionManager.setPlayerState(ConvivaSdkConstants.PlayerState.STOPPED);
            } else {
                ConvivaSessionManager.setPlayerState(ConvivaSdkConstants.PlayerState.STOPPED);
            }
            if (playWhenReady && playbackState != Player.STATE_ENDED) {
                acquireWakeLock();
            } else {
                releaseWakeLock();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVisibilityChange(int visibility) {
        // When the controller becomes visible, focus moves to the channel row only if pendingFocus
        // is set.
        if (pendingFocus && visibility == View.VISIBLE) {
            replaceVideoListener();
        }
    }

    @Override
    public void onPlaybackClosed(PlayBackBean playBackBean, long currentPosition, long duration) {
        // Closing playback switches controller use off; onPlayerError does the same after the base
        // class handles the error.
        if (mPlayerView != null) {
            mPlayerView.setUseController(false);
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        super.onPlayerError(error);
        mPlayerView.setUseController(false);
    }

    /**
     * Always consumes the key. With the bottom group gone, back shows it (focus on pause after 50
     * ms) unless mPlayerView.isControllerVisible() is true; then BACK/ESCAPE go to the menu.
     */
    @Override
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        if (mBottomGp != null && mBottomGp.getVisibility() == View.GONE) {
            if (!mPlayerView.isControllerVisible()) {
                mBottomGp.show();
                handler.postDelayed(() -> mPauseIv.requestFocus(), 50);
            } else {
                if (mPlayerView != null && (keyCode == KeyEvent.KEYCODE_ESCAPE || keyCode == KeyEvent.KEYCODE_BACK)) {
                    resetPlayerFocus();
                }
            }
        } else {
            // With the bottom group showing, BACK/ESCAPE go to the menu when isControllerVisible() is true.
            // Otherwise they turn controller use back on.
            if (mPlayerView != null && (keyCode == KeyEvent.KEYCODE_ESCAPE || keyCode == KeyEvent.KEYCODE_BACK)) {
                if (mPlayerView.isControllerVisible()) {
                    resetPlayerFocus();
                } else {
                    mPlayerView.setUseController(true);
                    mPlayerView.showController();
                    // When pendingFocus is set, focus also moves to the channel row once the
                    // controller is shown.
                    if (pendingFocus) {
                        replaceVideoListener();
                    }
                }
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down events on the three buttons are handled; key-ups and other views return
        // false, so their keys go on to default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (v.getId()) {
                case R.id.iv_close:
                    return handleNavigationKey(keyCode);
                case R.id.iv_pause:
                    return handlePauseKey(keyCode);
                case R.id.iv_subtitle:
                    return handleSubtitleKey(keyCode);
            }
        }
        return false;
    }
}
