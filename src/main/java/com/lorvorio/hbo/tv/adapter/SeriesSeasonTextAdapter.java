/*
 * Lists season names as text rows with one row highlighted as selected, changeable by click.
 * Selection is held two ways: selectedSeason, a name matched case-insensitively while binding, and
 * selectedPosition, the index that actually drives the highlight. setSeasons selects by name and
 * setSeasonsWithPosition by index. A click on an unselected row updates both values, notifies
 * SeasonSelectListener and rebinds every row.
 */
package com.lorvorio.hbo.tv.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hbo.asia.androidtv.R;

import java.util.List;

public class SeriesSeasonTextAdapter extends RecyclerView.Adapter<SeriesSeasonTextAdapter.SeasonViewHolder> {

    private List<String> seasons;
    private String selectedSeason;

    /**
     * -1 means no row is highlighted until a name matches or a position is given.
     */
    private int selectedPosition = -1;

    public void setSeasons(List<String> seasons, String selectedSeason) {
        // A null list is ignored entirely, including the new selected name.
        if (seasons!=null) {
            this.seasons = seasons;
            this.selectedSeason = selectedSeason;
            notifyDataSetChanged();
        }
    }

    public void setSeasonsWithPosition(List<String> seasons, int selectedPosition) {
        // Clearing the name makes the given index the only source of the highlight, so no name
        // match during binding can move it.
        this.selectedSeason = null;
        this.seasons = seasons;
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getItemCount() {
        return seasons == null ? 0 : seasons.size();
    }

    @NonNull
    @Override
    public SeasonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SeasonViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_series_season_text, parent, false));
    }

    private SeasonSelectListener seasonClickListener;

    public void setOnSeasonTextItemClickListener(SeasonSelectListener listener) {
        this.seasonClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull SeasonViewHolder holder, int position) {
        String season = seasons.get(position);
        // This one fixed label is replaced by a string resource; every other name is shown exactly
        // as supplied.
        if ("Trailers & Extras".equals(season)) {
            holder.seasonText.setText(R.string.trailers_extras);
        } else {
            holder.seasonText.setText(season);
        }

        // A name match while binding moves selectedPosition to this row and asks it for focus, so
        // the highlight follows the name when the list changes.
        if (season.equalsIgnoreCase(selectedSeason)) {
            selectedPosition = position;
            holder.itemView.requestFocus();
        }

        holder.itemView.setSelected(selectedPosition == position);

        holder.itemView.setOnClickListener(v -> {
            // Clicking the row that is already selected does nothing, so the listener fires once
            // per real change.
            if (selectedPosition != position) {
                selectedSeason = season;
                selectedPosition = position;
                if (seasonClickListener != null) {
                    seasonClickListener.onSeasonSelected(season);
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // The adapter position itself serves as the item id.
        return position;
    }

    class SeasonViewHolder extends RecyclerView.ViewHolder {

        TextView seasonText;

        SeasonViewHolder(@NonNull View itemView) {
            super(itemView);
            seasonText = itemView.findViewById(R.id.tv_season);
        }
    }

    public interface SeasonSelectListener {

        void onSeasonSelected(String season);

    }
}
