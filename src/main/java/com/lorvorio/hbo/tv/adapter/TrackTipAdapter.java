/*
 * Lists plain text items through BaseQuickAdapter with a selection that follows focus. When a row
 * gains or loses focus it is scaled up or back, and if its adapter position differs from
 * selectedPosition that position becomes selected, TrackTipFocusListener is told and every row
 * rebinds to redraw its selected state.
 */
package com.lorvorio.hbo.tv.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.utils.ViewScaleAnimator;

import java.util.List;

public class TrackTipAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Defaults to 0, so the first row is drawn selected before any focus change.
     */
    private int selectedPosition;

    public TrackTipAdapter(int layoutId, @Nullable List<String> data) {
        super(layoutId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView textView = helper.getView(R.id.tv_text);
        textView.setText(item);

        View rootLayout = helper.getView(R.id.cl_root);


        // Both branches set the state because a recycled root view may still carry another row's
        // selection.
        if (helper.getAdapterPosition() == selectedPosition) {
            rootLayout.setSelected(true);
        } else {
            rootLayout.setSelected(false);
        }

        rootLayout.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                ViewScaleAnimator.scaleView(rootLayout, true, 1.05f, 1.15f);
            } else {
                ViewScaleAnimator.scaleView(rootLayout, false);
            }
            // Read when the event fires rather than at bind time, so it reflects the row's current
            // place in the list.
            int position = helper.getAdapterPosition();
            // Only a change of position fires the listener and the rebind; focus events on the
            // selected row do neither.
            if (selectedPosition != position) {
                selectedPosition = position;
                if (focusListener != null) {
                    focusListener.onItemFocused(position);
                }
                notifyDataSetChanged();
            }
        });
    }

    public interface TrackTipFocusListener {

        void onItemFocused(int position);
    }

    private TrackTipFocusListener focusListener;

    public void setOnItemFocusChangeListener(TrackTipFocusListener listener) {
        this.focusListener = listener;
    }
}
