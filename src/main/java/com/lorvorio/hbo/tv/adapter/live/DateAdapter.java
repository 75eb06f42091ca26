/*
 * Shows date labels and keeps one selected row that follows focus rather than clicks. When a row
 * gains focus, its adapter position becomes the selection, the listener given to the constructor
 * is told, and every row is rebound so the selected state moves with it.
 */
package com.lorvorio.hbo.tv.adapter.live;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hbo.asia.androidtv.R;

public class DateAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Adapter position of the selected date; it starts at 0, so the first date is marked selected
     * before any focus change.
     */
    private int selectedPosition;
    private OnDateSelectedListener listener;

    public DateAdapter(int layoutResId, OnDateSelectedListener listener) {
        super(layoutResId);
        this.listener = listener;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinds all rows so the old selected row is cleared and the new one is marked.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ((TextView) helper.getView(R.id.tv_date)).setText(item);
        if (selectedPosition == helper.getAdapterPosition()) {
            helper.itemView.setSelected(true);
        } else {
            helper.itemView.setSelected(false);
        }

        helper.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                selectedPosition = helper.getAdapterPosition();
                listener.onDateSelected(selectedPosition);
                notifyDataSetChanged();
            }
        });


    }

    /** Ids equal positions: the list sets stable ids and the library gives none (rows would share one id). */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface OnDateSelectedListener {
        void onDateSelected(int position);

    }
}
