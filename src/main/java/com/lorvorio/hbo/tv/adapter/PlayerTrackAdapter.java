/*
 * Binds a list of TrackBean entries into rows that show a language label with a font chosen by
 * language code, and lets the user pick one row by clicking it. setTracks supplies the list and
 * onBindViewHolder draws each row's text and selected state from the bean. A click clears the
 * selected flag on every bean, sets it on the clicked one, reports it to TrackLanguageListener and
 * rebinds all rows. The selection lives in the beans themselves, so the adapter and the caller
 * share and change the same list.
 */
package com.lorvorio.hbo.tv.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.bean.TrackBean;
import com.lorvorio.hbo.tv.utils.ViewScaleAnimator;

import java.util.List;

public class PlayerTrackAdapter extends RecyclerView.Adapter<PlayerTrackAdapter.TrackViewHolder> {

    /**
     * Kept by reference, not copied; clicks write the selected flag straight into these beans.
     */
    private List<TrackBean> tracks;
    private TrackLanguageListener trackLanguageListener;

    /**
     * A null list is ignored and the previous tracks stay on screen; an empty list clears all
     * rows.
     */
    public void setTracks(List<TrackBean> tracks) {
        if (tracks!=null) {
            this.tracks = tracks;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return tracks == null ? 0: tracks.size();
    }

    public PlayerTrackAdapter(int layoutId) {
    }

    public void setTrackLanguageListener(TrackLanguageListener listener) {
        this.trackLanguageListener = listener;
    }

    @NonNull
    @Override
    public TrackViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TrackViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_player_track, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TrackViewHolder holder, int position) {
        TrackBean playerTrackBean = tracks.get(position);
        // Thai tracks use the Prompt font, all others use Barlow
        if ("tha".equalsIgnoreCase(playerTrackBean.getCode()) || "th".equalsIgnoreCase(playerTrackBean.getCode())) {
            // Both branches set a typeface because recycled holders may still carry the other font
            // from a row bound earlier.
            holder.languageText.setTypeface(Typeface.createFromAsset(holder.languageText.getContext().getAssets(), "fonts/Prompt-Regular.ttf"));
        } else {
            holder.languageText.setTypeface(Typeface.createFromAsset(holder.languageText.getContext().getAssets(), "fonts/Barlow-Regular.ttf"));
        }

        holder.languageText.setText(playerTrackBean.getLanguage());
        // Taken from the bean on every bind, so a recycled row never keeps the highlight of the
        // track it showed before.
        holder.rootLayout.setSelected(playerTrackBean.isSelected());
        holder.rootLayout.setOnClickListener(v -> {
            //Disable selected of all items
            for (TrackBean track : tracks) {
                track.setSelected(false);
            }
            playerTrackBean.setSelected(true);
            if (trackLanguageListener != null) {
                // The listener gets the position captured when this row was bound, together with
                // its bean.
                trackLanguageListener.onTrackSelected(position, playerTrackBean);
            }
            // A full rebind is needed because the row that lost its highlight may be anywhere in
            // the list.
            notifyDataSetChanged();
        });

        holder.rootLayout.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                ViewScaleAnimator.scaleView(holder.rootLayout, true, 1.05f, 1.15f);
            } else {
                ViewScaleAnimator.scaleView(holder.rootLayout, false);
            }
        });

    }

    @Override
    public long getItemId(int position) {
        // The adapter position itself serves as the item id.
        return position;
    }

    class TrackViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout rootLayout;
        TextView languageText;

        TrackViewHolder(@NonNull View itemView) {
            super(itemView);

            rootLayout = itemView.findViewById(R.id.cl_root);
            languageText = itemView.findViewById(R.id.tv_track_language);
        }
    }

    /**
     * Implemented by the caller to react to a clicked track row.
     */
    public interface TrackLanguageListener {

        void onTrackSelected(int position, TrackBean trackBean);
    }
}
