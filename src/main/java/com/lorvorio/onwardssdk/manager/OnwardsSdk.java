package com.lorvorio.onwardssdk.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lorvorio.onwardssdk.bean.base.PlayerBean;
import com.lorvorio.onwardssdk.bean.base.UserBean;
import com.lorvorio.onwardssdk.bean.report.PlayerReport;
import com.lorvorio.onwardssdk.http.HttpClient;
import com.lorvorio.onwardssdk.updater.PlayerUpdater;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Playback report session. Between startReport and destroy a PlayerReport goes to the report
 * server every delayTime milliseconds and on every player state change; destroy sends the last one
 * and hands the session times to PlayerUpdater.hadDestroy. Call it on the main thread.
 */
public class OnwardsSdk {

    private static final String TAG = "OnwardsSdk";
    /**
     * Player state "ready": with playWhenReady set, the player is playing.
     */
    private static final int STATE_READY = 3;

    private final int delayTime;
    private final String serverUrl;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Context context;
    private String contentId;
    private String contentType;
    private String playbackUrl;
    private boolean online;
    private boolean free;
    private UserBean userBean;
    private PlayerUpdater playerUpdater;

    private long startTime;
    private long playTime;
    /**
     * When the player last started playing; 0 while it is not playing.
     */
    private long playingSince;

    private final Runnable reportRunnable = new Runnable() {
        @Override
        public void run() {
            updatePlayTime();
            sendReport(System.currentTimeMillis());
            handler.postDelayed(this, delayTime);
        }
    };

    private OnwardsSdk(Builder builder) {
        this.delayTime = builder.delayTime;
        this.serverUrl = builder.serverUrl;
    }

    /**
     * Starts a new session; a session still running is replaced without a closing report.
     */
    public void startReport(Context context, String contentId, String contentType, String url, boolean online,
                            boolean free, UserBean userBean, PlayerUpdater playerUpdater) {
        handler.removeCallbacks(reportRunnable);
        this.context = context.getApplicationContext();
        this.contentId = contentId;
        this.contentType = contentType;
        this.playbackUrl = url;
        this.online = online;
        this.free = free;
        this.userBean = userBean;
        this.playerUpdater = playerUpdater;
        startTime = System.currentTimeMillis();
        playTime = 0;
        playingSince = 0;
        handler.postDelayed(reportRunnable, delayTime);
    }

    public void setPlaybackUrl(String url) {
        this.playbackUrl = url;
    }

    /**
     * The player state changed: the play time is brought up to date and a report goes out.
     */
    public void notifyDataChange() {
        if (playerUpdater == null) {
            return;
        }
        updatePlayTime();
        sendReport(System.currentTimeMillis());
    }

    /**
     * Ends the session. Without a running session nothing happens, so a second call is harmless.
     */
    public void destroy() {
        if (playerUpdater == null) {
            return;
        }
        handler.removeCallbacks(reportRunnable);
        updatePlayTime();
        long endTime = System.currentTimeMillis();
        sendReport(endTime);
        PlayerUpdater updater = playerUpdater;
        playerUpdater = null;
        updater.hadDestroy(endTime, startTime, endTime - startTime, playTime);
    }

    private void updatePlayTime() {
        long now = System.currentTimeMillis();
        if (playingSince > 0) {
            playTime += now - playingSince;
        }
        boolean playing = playerUpdater.getPlayWhenReady() && playerUpdater.getPlaybackState() == STATE_READY;
        playingSince = playing ? now : 0;
    }

    private void sendReport(long endTime) {
        PlayerBean playerBean = new PlayerBean();
        playerBean.setContentId(contentId);
        playerBean.setContentType(contentType);
        playerBean.setPlaybackUrl(playbackUrl);
        playerBean.setOnline(online);
        playerBean.setFree(free);
        playerBean.setStartTime(startTime);
        playerBean.setEndTime(endTime);
        playerBean.setDuration(endTime - startTime);
        playerBean.setPlayTime(playTime);

        PlayerReport report = new PlayerReport(context);
        report.setPlayerBean(playerBean);
        report.setUserBean(userBean);
        HttpClient.getApiStores(serverUrl).uploadPlayerReport(report).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.d(TAG, "report sent: " + response.code());
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.w(TAG, "report failed: " + t.getMessage());
            }
        });
    }

    public static class Builder {

        private int delayTime;
        private String serverUrl;

        /**
         * Time between two reports, in milliseconds.
         */
        public Builder setDelayTime(int delayTime) {
            this.delayTime = delayTime;
            return this;
        }

        public Builder setServerUrl(String serverUrl) {
            this.serverUrl = serverUrl;
            return this;
        }

        public OnwardsSdk build() {
            return new OnwardsSdk(this);
        }
    }
}
