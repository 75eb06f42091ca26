/*
 * Shows search type labels with one selected entry, starting at position 0. Each bind marks the
 * selected label's text view selected and asks that row's item view to take focus. Because
 * setSelectedPosition rebinds all rows, it moves both the highlight and the focus to the new row.
 */
package com.lorvorio.hbo.tv.adapter.search;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hbo.asia.androidtv.R;

public class SearchTypeTextAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private int selectedPosition;

    public SearchTypeTextAdapter(int layoutResId) {
        super(layoutResId);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, String text) {
        TextView tvText = holder.<TextView>getView(R.id.text);
        tvText.setText(text);
        tvText.setSelected(holder.getAdapterPosition() == selectedPosition);
        if (holder.getAdapterPosition() == selectedPosition) {
            holder.itemView.requestFocus();
        }
    }
}
