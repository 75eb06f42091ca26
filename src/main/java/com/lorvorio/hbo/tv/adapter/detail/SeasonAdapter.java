/*
 * Lists season identifiers as chips, highlighting the one equal to selectedSeason and reporting
 * clicks to a ViewTagListener. A click only records the position and forwards the season string.
 * The highlight moves only when the caller passes the chosen season back through
 * setSelectedSeason, which rebinds every row.
 */
package com.lorvorio.hbo.tv.adapter.detail;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.callback.ViewTagListener;

public class SeasonAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private String selectedSeason;
    private ViewTagListener clickListener;
    private Context context;

    /**
     * Stays 0 until the first click, then holds the adapter position of the last clicked chip.
     */
    private int selectedPosition;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public SeasonAdapter(int layoutResId, ViewTagListener clickListener, Context context) {
        super(layoutResId);
        this.clickListener = clickListener;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        TextView tvSeason = helper.getView(R.id.tv_season);

        tvSeason.setText("S" + item);

        // When selectedSeason is null, no item matches and no chip is highlighted.
        if (item.equals(selectedSeason)) {
            helper.itemView.setSelected(true);
            tvSeason.setTextColor(context.getResources().getColor(R.color.colorBlack));
        } else {
            helper.itemView.setSelected(false);
            tvSeason.setTextColor(context.getResources().getColor(R.color.colorWhite));
        }

        helper.itemView.setOnClickListener(v -> {
            selectedPosition = helper.getAdapterPosition();
            clickListener.onViewTag(v, item);
        });
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so the rebinding after a season is chosen keeps the focused chip in place.
        return position;
    }

    public void setSelectedSeason(String selectedSeason) {
        this.selectedSeason = selectedSeason;
        notifyDataSetChanged();
    }
}
