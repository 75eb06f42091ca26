/*
 * Shows a two-tab picker for audio and subtitle tracks on a TV remote: a horizontal tab row sits
 * above two grids, and only the grid for the focused tab is visible. Track lists come either from
 * the arguments bundle written by newInstance and read in onViewReady, or later through
 * setTrackData, and both paths hand the lists to the two PlayerTrackAdapter instances built in
 * setupRecyclerViews. Custom layout managers steer D-pad focus between the tabs and the grids. A
 * track picked in either grid is forwarded to the registered OnTrackLangSelectListener.
 * setupRecyclerViews has to run before setTrackData and initViews, because both use the adapters
 * it creates.
 */
package com.lorvorio.hbo.tv.dialog;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.adapter.PlayerTrackAdapter;
import com.lorvorio.hbo.tv.adapter.TrackTipAdapter;
import com.lorvorio.hbo.tv.bean.TrackBean;
import com.lorvorio.hbo.tv.common.BaseDialogFragment;
import com.lorvorio.hbo.tv.common.BasePresenter;
import com.lorvorio.hbo.tv.utils.DensityUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlayerTrackDialogFragment extends BaseDialogFragment {
    @BindView(R.id.rv_top_tip)
    RecyclerView mRvTopTip;
    @BindView(R.id.rv_audio)
    RecyclerView mRvAudio;
    @BindView(R.id.rv_subtitles)
    RecyclerView mRvSubtitles;
    /**
     * Holds the last lists passed to setTrackData; the adapters receive these same list objects.
     */
    private List<TrackBean> audioTracks;
    private List<TrackBean> subtitleTracks;
    private TrackTipAdapter tipAdapter;
    private PlayerTrackAdapter audioAdapter;
    private PlayerTrackAdapter subtitleAdapter;
    /**
     * Optional; a selection made while this is null is dropped.
     */
    private OnTrackLangSelectListener trackLangSelectListener;

    private void setupRecyclerViews() {
        // The tab order fixed here is what the focus code relies on: position 0 is the audio tab
        // and position 1 the subtitles tab.
        tipAdapter = new TrackTipAdapter(R.layout.item_track_tip, Arrays.asList(getString(R.string.audio), getString(R.string.subtitles)));
        tipAdapter.setHasStableIds(true);
        mRvTopTip.setAdapter(tipAdapter);
        // Both grids use the same adapter class and differ only in the integer passed to it.
        audioAdapter = new PlayerTrackAdapter(1);
        audioAdapter.setHasStableIds(true);
        mRvAudio.setAdapter(audioAdapter);
        subtitleAdapter = new PlayerTrackAdapter(2);
        subtitleAdapter.setHasStableIds(true);
        mRvSubtitles.setAdapter(subtitleAdapter);

        // Spacing is added to every item as right padding, and in the grids as bottom padding too,
        // converted from dp to pixels, so the last item in a row also gets the gap.
        mRvTopTip.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.right = DensityUtils.dpToPx(context, 5.0F);
            }
        });
        mRvAudio.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.right = DensityUtils.dpToPx(context, 10.0F);
                outRect.bottom = DensityUtils.dpToPx(context, 10.0F);
            }
        });
        mRvSubtitles.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.right = DensityUtils.dpToPx(context, 5.0F);
                outRect.bottom = DensityUtils.dpToPx(context, 10.0F);
            }
        });

        // Moving down from a tab goes to its track list; the last tab keeps focus on the right
        mRvTopTip.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            @Nullable
            @Override
            public View onInterceptFocusSearch(@NonNull View focused, int direction) {
                // findContainingItemView returns null when focus is not inside a tab item, and the
                // default search is used in that case.
                View itemView = findContainingItemView(focused);
                if (itemView != null) {
                    int pos = getPosition(itemView);
                    // Down from tab 0 targets the audio grid; down from any other tab targets the
                    // subtitles grid.
                    if (direction == View.FOCUS_DOWN) {
                        if (pos == 0) {
                            return mRvAudio;
                        } else {
                            return mRvSubtitles;
                        }
                    } else if (direction == View.FOCUS_RIGHT) {
                        // Returning the focused view keeps focus on the last tab instead of
                        // letting it leave the row; with two tabs, pressing right on position 1
                        // leaves focus where it is.
                        if (pos == getItemCount() - 1) {
                            return focused;
                        }
                    }
                }
                return super.onInterceptFocusSearch(focused, direction);
            }
        });
        // Moving up from the first row returns to the audio tab
        mRvAudio.setLayoutManager(new GridLayoutManager(getContext(), 2) {
            @Nullable
            @Override
            public View onInterceptFocusSearch(@NonNull View focused, int direction) {
                // With two columns, positions 0 and 1 form the top row, so pressing up from either
                // one goes to the tab row.
                if (direction == View.FOCUS_UP && (getPosition(focused) == 0 || getPosition(focused) == 1)) {
                    // The audio tab view can be absent if it is not laid out; in that case the tab
                    // RecyclerView itself is returned.
                    View view = mRvTopTip.getLayoutManager().findViewByPosition(0);
                    if (view == null) {
                        view = mRvTopTip;
                    }
                    return view;
                }
                return super.onInterceptFocusSearch(focused, direction);
            }
        });
        // Moving up from the first row returns to the subtitles tab
        mRvSubtitles.setLayoutManager(new GridLayoutManager(getContext(), 2) {
            @Nullable
            @Override
            public View onInterceptFocusSearch(@NonNull View focused, int direction) {
                // Only positions 0 and 1 route up to the subtitles tab; every other item uses the
                // default search.
                if (direction == View.FOCUS_UP && (getPosition(focused) == 0 || getPosition(focused) == 1)) {
                    // Position 1 is the subtitles tab because of the order set in
                    // setupRecyclerViews; if its view is not laid out, the tab row takes focus
                    // instead.
                    View view = mRvTopTip.getLayoutManager().findViewByPosition(1);
                    if (view == null) {
                        view = mRvTopTip;
                    }
                    return view;
                }
                return super.onInterceptFocusSearch(focused, direction);
            }
        });
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        // This must come before setTrackData below, which calls into the adapters created here.
        setupRecyclerViews();

        Bundle bundle = getArguments();
        if (bundle != null) {
            // These keys match the ones written by newInstance; the unchecked cast assumes the
            // stored values are lists of TrackBean.
            List<TrackBean> audiosList = (List<TrackBean>) bundle.getSerializable("audio_track");
            List<TrackBean> subtitlesList = (List<TrackBean>) bundle.getSerializable("subtitle_track");
            // If either list is missing, neither grid is filled, so a caller must supply both
            // lists.
            if (audiosList != null && subtitlesList != null) {
                setTrackData(audiosList, subtitlesList);
            }
        }
    }

    @Override
    protected void initViews() {
        // Focusing a tab, not clicking it, switches which grid is shown: position 0 shows audio
        // and any other position shows subtitles.
        tipAdapter.setOnItemFocusChangeListener(position -> {
            if (position == 0) {
                mRvAudio.setVisibility(View.VISIBLE);
                mRvSubtitles.setVisibility(View.GONE);
            } else {
                mRvAudio.setVisibility(View.GONE);
                mRvSubtitles.setVisibility(View.VISIBLE);
            }
        });
        // The adapter position is ignored; only the chosen bean is passed on.
        audioAdapter.setTrackLanguageListener((position, bean) -> {
            if (trackLangSelectListener != null) {
                trackLangSelectListener.onAudioSelected(bean);
            }
        });
        subtitleAdapter.setTrackLanguageListener((position, bean) -> {
            if (trackLangSelectListener != null) {
                trackLangSelectListener.onSubtitleSelected(bean);
            }
        });
    }

    @Override
    protected void onViewInflated(View view) {
        super.onViewInflated(view);
    }

    public void setOnTrackLangSelectListener(OnTrackLangSelectListener trackLangSelectListener) {
        this.trackLangSelectListener = trackLangSelectListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_player_track;
    }

    @Override
    protected BasePresenter createPresenter() {
        // This dialog uses no presenter.
        return null;
    }

    /**
     * The lists are stored as Serializable, which is why the parameters are ArrayList; the keys
     * must match the ones read in onViewReady.
     */
    public static PlayerTrackDialogFragment newInstance(ArrayList<TrackBean> audiosList, ArrayList<TrackBean> subtitlesList) {
        PlayerTrackDialogFragment fragment = new PlayerTrackDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("audio_track", audiosList);
        bundle.putSerializable("subtitle_track", subtitlesList);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Replaces the shown tracks. It needs the adapters from setupRecyclerViews, so a call before
     * onViewReady would meet null adapters.
     */
    public void setTrackData(List<TrackBean> audiosList, List<TrackBean> subtitlesList) {
        this.audioTracks = audiosList;
        this.subtitleTracks = subtitlesList;
        audioAdapter.setTracks(this.audioTracks);
        subtitleAdapter.setTracks(this.subtitleTracks);
    }

    /**
     * Implemented by the caller to receive the chosen TrackBean from either grid.
     */
    public interface OnTrackLangSelectListener {
        void onSubtitleSelected(TrackBean bean);

        void onAudioSelected(TrackBean bean);
    }
}
