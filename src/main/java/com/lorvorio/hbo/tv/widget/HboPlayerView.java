/*
 * Player view built on BasePlayerView that shows a content title and subtitle, a playback position
 * readout, and a choice of audio and subtitle tracks. The constructor finds the title views and
 * attaches a progress listener to the exo_controller view. startPlayback passes its arguments to
 * the base class, then fills the titles. setTracks stores track lists only while none are stored,
 * restores languages saved in SharedPrefs or falls back to each list's first track, and reports
 * the choices to TrackingManager. showTrackDialog lets the user switch tracks and saves each
 * choice for setTracks, while createDataSourceFactory clears the stored lists.
 */
package com.lorvorio.hbo.tv.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.bean.PlayBackBean;
import com.lorvorio.hbo.tv.bean.TrackBean;
import com.lorvorio.hbo.tv.conviva.TrackingManager;
import com.lorvorio.hbo.tv.dialog.PlayerTrackDialogFragment;
import com.lorvorio.hbo.tv.utils.Logger;
import com.lorvorio.hbo.tv.utils.SharedPrefs;
import com.lorvorio.hbo.tv.utils.TextUtil;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

public class HboPlayerView extends BasePlayerView {
    private TextView titleView;
    private TextView subTitleView;
    /**
     * Last dialog created by showTrackDialog; setTracks refreshes it only while it is visible.
     */
    private PlayerTrackDialogFragment trackDialog;
    /**
     * Null until setTracks accepts lists. Both being null is the condition setTracks checks, and
     * only createDataSourceFactory sets them back to null.
     */
    private List<TrackBean> audioTracks, subtitleTracks;

    public HboPlayerView(Context context) {
        this(context, null);
    }

    /**
     * Relies on the base constructor having set up the layout, because cancelTimeout calls
     * setProgressUpdateListener on the exo_controller view it finds there.
     */
    public HboPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTitleViews();
        createDrmSessionManager();
        cancelTimeout();
    }

    /**
     * Copies titles from the playback bean into the title views. A null or empty title clears the
     * title text, but a null or empty subtitle leaves the subtitle text already shown, so an
     * earlier subtitle stays until release clears it.
     */
    private void buildDrmSessionManager(PlayBackBean connectionParams) {
        String title = connectionParams.getTitle();
        String subTitle = connectionParams.getSubTitle();
        if (titleView != null) {
            titleView.setText(TextUtils.isEmpty(title) ? "" : title);
        }
        if (null != subTitleView && !TextUtils.isEmpty(subTitle)) {
            subTitleView.setText(subTitle);
        }
    }

    /**
     * Writes the playback position into exo_position1 on each progress update. One builder and
     * formatter are created here and reused for every update. A position of 0 or less shows a zero
     * position. With no player attached, both fields reset to 00:00:00.
     */
    private void cancelTimeout() {
        final StringBuilder formatBuilder = new StringBuilder();
        final Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
        PlayerControlView pcv = findViewById(R.id.exo_controller);
        final TextView durationView = findViewById(R.id.exo_duration);
        final TextView positionView = findViewById(R.id.exo_position1);
        pcv.setProgressUpdateListener(new PlayerControlView.ProgressUpdateListener() {
            @Override
            public void onProgressUpdate(long position, long bufferedPosition) {
                if (positionView != null) {
                    if (getPlayer() != null) {
                        if (position > 0) {
                            positionView.setText(TextUtil.formatDuration(formatBuilder, formatter, position));
                        } else {
                            positionView.setText(TextUtil.formatDuration(formatBuilder, formatter, 0));
                        }
                    } else {
                        // durationView is written only in this branch, when no player is attached.
                        durationView.setText("00:00:00");
                        positionView.setText("00:00:00");
                    }
                }
            }
        });
    }

    private void createDrmSessionManager() {
    }

    private void initTitleViews() {
        titleView = findViewById(R.id.tv_content_title);
        subTitleView = findViewById(R.id.tv_content_subTitle);
    }

    /**
     * connectionParams must be non-null, since buildDrmSessionManager reads its title and subtitle
     * after the base class has started playback.
     */
    @Override
    public void startPlayback(boolean start, PlayBackBean connectionParams, long startTimestamp) {
        super.startPlayback(start,connectionParams,startTimestamp);
        buildDrmSessionManager(connectionParams);
    }


    /**
     * Clearing both lists reopens setTracks; without this call every later setTracks call is
     * ignored and the old lists stay in use.
     */
    public void createDataSourceFactory() {
        audioTracks = null;
        subtitleTracks = null;
    }

    /**
     * Clears the title texts after the base release. The stored track lists are kept, so setTracks
     * still ignores new lists until createDataSourceFactory runs.
     */
    @Override
    public void release() {
        super.release();
        if (null != titleView) {
            titleView.setText("");
        }
        if (null != subTitleView) {
            subTitleView.setText("");
        }
    }

    /**
     * Title and subtitle always get the same visibility, GONE when hidden so they take no layout
     * space; both views must have been found in the layout.
     */
    public void setTitleVisibility(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        titleView.setVisibility(visibility);
        int visibility1 = !visible ? View.GONE : View.VISIBLE;
        subTitleView.setVisibility(visibility1);
    }

    /**
     * Acts only when no lists are stored, and both arguments must be non-null since each is sized.
     * A saved language wins over the first track: with saved audio "en" and audio tracks "zh",
     * "en", the "en" track is selected, while with no match "zh" is.
     */
    public void setTracks(List<TrackBean> audioTracks, List<TrackBean> subtitleTracks) {
        if (null == this.audioTracks && null == this.subtitleTracks) {
            this.audioTracks = audioTracks;
            this.subtitleTracks = subtitleTracks;

            // player_track_select1 holds the saved audio language and player_track_select2 the
            // subtitle language. The empty default means nothing was saved, and the search below
            // is skipped.
            String selectedAudioLang = (String) SharedPrefs.getValue("player_track_select1", "");
            String selectedSubtitleLang = (String) SharedPrefs.getValue("player_track_select2", "");
            // find current audio and subtitle.
            TrackBean currentAudioTrack = null;
            TrackBean currentSubTrack = null;
            if (!TextUtils.isEmpty(selectedAudioLang)) {
                // Takes the first track whose language equals the saved one and marks it selected;
                // getLanguage must be non-null for each track checked.
                for (TrackBean t : this.audioTracks) {
                    if (t.getLanguage().equals(selectedAudioLang)) {
                        currentAudioTrack = t;
                        currentAudioTrack.setSelected(true);
                        break;
                    }
                }
            }
            if (!TextUtils.isEmpty(selectedSubtitleLang)) {
                for (TrackBean t : this.subtitleTracks) {
                    if (t.getLanguage().equals(selectedSubtitleLang)) {
                        currentSubTrack = t;
                        currentSubTrack.setSelected(true);
                        break;
                    }
                }
            }

            // With an empty list no track is chosen and setAudioTrack receives null.
            if (null == currentAudioTrack && this.audioTracks.size() > 0) {
                currentAudioTrack = this.audioTracks.get(0);
                currentAudioTrack.setSelected(true);
            }
            // set current audio
            setAudioTrack(currentAudioTrack);

            if (null == currentSubTrack && this.subtitleTracks.size() > 0) {
                currentSubTrack = this.subtitleTracks.get(0);
                currentSubTrack.setSelected(true);
            }
            // set current subtitle
            setSubtitleTrack(currentSubTrack);
            // update tracks dialog
            if (null != trackDialog && trackDialog.isVisible()) {
                // A dialog opened before any lists were stored was built from null lists, so a
                // visible one gets the new lists here; a hidden one is left as it is.
                trackDialog.setTrackData(this.audioTracks, this.subtitleTracks);
            }
            // initial first tracking analytics.
            if (null != currentSubTrack) {
                // Only non-null choices are reported, subtitle before audio, once per accepted
                // setTracks call.
                TrackingManager.getInstance().trackSubtitleTrack(currentSubTrack.getCode(), currentSubTrack.getLanguage());
            }
            if (null != currentAudioTrack) {
                TrackingManager.getInstance().trackAudioTrack(currentAudioTrack.getCode(), currentAudioTrack.getLanguage());
            }
        }
    }

    /**
     * Does nothing for a null FragmentManager. Each call hides the controls and builds a new
     * dialog that replaces trackDialog; the stored lists must be ArrayList instances or null for
     * the casts to succeed.
     */
    public void showTrackDialog(FragmentManager fm) {
        if (null != fm) {
            hideController();
            trackDialog = PlayerTrackDialogFragment.newInstance((ArrayList<TrackBean>) audioTracks, (ArrayList<TrackBean>) subtitleTracks);
            trackDialog.setOnTrackLangSelectListener(new PlayerTrackDialogFragment.OnTrackLangSelectListener() {
                @Override
                public void onSubtitleSelected(TrackBean selectedLang) {
                    // Applies the subtitle, saves its language under the key setTracks reads so
                    // the next accepted list starts on it, and reports it to TrackingManager.
                    setSubtitleTrack(selectedLang);
                    SharedPrefs.putValue("player_track_select2", selectedLang.getLanguage());
                    Logger.debug("HboPlayerView", "onSubtitleLanguageSelect: " + selectedLang.getCode() + " : " + selectedLang.getLanguage());
                    TrackingManager.getInstance().trackSubtitleTrack(selectedLang.getCode(), selectedLang.getLanguage());
                }

                @Override
                public void onAudioSelected(TrackBean selectedLang) {
                    // Same steps as for subtitles, using the audio key player_track_select1.
                    setAudioTrack(selectedLang);
                    SharedPrefs.putValue("player_track_select1", selectedLang.getLanguage());
                    Logger.debug("HboPlayerView", "onAudioLanguageSelect: " + selectedLang.getCode() + " : " + selectedLang.getLanguage());
                    TrackingManager.getInstance().trackAudioTrack(selectedLang.getCode(), selectedLang.getLanguage());
                }
            });
            trackDialog.show(fm, "player_track");
        }
    }

}
