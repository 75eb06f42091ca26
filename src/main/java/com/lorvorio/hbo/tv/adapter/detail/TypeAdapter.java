/*
 * Draws a row of detail-page tabs, each an icon and a label, and treats the focused tab as the
 * selected one. When a tab gains focus, its position is stored and the listener receives that
 * tab's icon resource. Every row is then rebound so only that tab shows the selected style, and an
 * impression refresh is scheduled.
 */
package com.lorvorio.hbo.tv.adapter.detail;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.bean.DetailTypeBean;
import com.lorvorio.hbo.tv.model.ImpressionTracker;

public class TypeAdapter extends BaseQuickAdapter<DetailTypeBean, BaseViewHolder> {

    private OnTypeSelectedListener listener;
    private Context context;

    /**
     * Starts at 0, so the first tab is drawn as selected before any tab has taken focus.
     */
    private int selectedPosition;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public TypeAdapter(int layoutId, OnTypeSelectedListener listener, Context context) {
        super(layoutId);
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, DetailTypeBean item) {
        ImageView imageView = helper.getView(R.id.iv_res);
        TextView textView = helper.getView(R.id.tv_type);

        textView.setText(item.getType());
        imageView.setImageResource(item.getRes());

        if (selectedPosition == helper.getAdapterPosition()) {
            helper.itemView.setSelected(true);
            textView.setTextColor(context.getResources().getColor(R.color.colorWhite));
            textView.setTypeface(Typeface.DEFAULT_BOLD);

            // Only the more-info tab swaps its icon: while selected it shows getRes_selected, and
            // otherwise it goes back to getRes. The other tabs keep the icon set above.
            if (item.getType().equals(context.getResources().getString(R.string.more_info_tv))) {

                imageView.setImageResource(item.getRes_selected());
            }

        } else {
            helper.itemView.setSelected(false);
            textView.setTextColor(context.getResources().getColor(R.color.colorGray22));
            textView.setTypeface(Typeface.DEFAULT);

            if (item.getType().equals(context.getResources().getString(R.string.more_info_tv))) {

                imageView.setImageResource(item.getRes());
            }

        }

        helper.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                selectedPosition = helper.getAdapterPosition();
                // The listener gets the icon resource id rather than the position, so each tab
                // needs a distinct res for the listener to tell tabs apart.
                listener.onTypeSelected(item.getRes());
                // A full rebind is needed because the previously selected tab must also be redrawn
                // in the unselected style.
                notifyDataSetChanged();
                ImpressionTracker.scheduleRefresh();
            }
        });
    }
    @Override
    public long getItemId(int position) {
        // Ids equal positions, so the rebinding after a tab gains focus keeps every tab in place.
        return position;
    }

    public interface OnTypeSelectedListener {
        void onTypeSelected(int res);
    }
}
