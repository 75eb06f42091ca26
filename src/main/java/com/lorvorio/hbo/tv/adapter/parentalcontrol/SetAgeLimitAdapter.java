/*
 * Lists age classification labels for parental control and lets the user pick one enabled entry. A
 * click stores the row position, passes the item to the listener if one is set, and rebinds all
 * rows. The rebind marks the chosen row selected and asks it to take focus. Hidden entries are
 * dimmed and disabled instead of clickable.
 */
package com.lorvorio.hbo.tv.adapter.parentalcontrol;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.bean.response.ClassificationResp;

public class SetAgeLimitAdapter extends BaseQuickAdapter<ClassificationResp.ResultsBean.ClassificationBean, BaseViewHolder> {

    /**
     * -1 means no entry is selected, so no row starts marked or focused.
     */
    private int selectedPosition = -1;
    private OnAgeLimitClickListener listener;

    public SetAgeLimitAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassificationResp.ResultsBean.ClassificationBean item) {
        // Captured at bind time; the click handler below stores this value, not a position read at
        // click time.
        int position = helper.getAdapterPosition();

        TextView tvStr = helper.getView(R.id.tv_item_set_age_limit);
        View root = helper.getView(R.id.root_item_set_age_limit);

        tvStr.setText(item.getLabel());
        if (position == selectedPosition) {
            root.requestFocus();
            root.setSelected(true);
            tvStr.setSelected(true);
        } else {
            root.setSelected(false);
            tvStr.setSelected(false);
        }
        // Hidden items get half opacity and are disabled, and this branch attaches no click
        // handler.
        if (item.isHide()) {
            root.setAlpha(0.5f);
            root.setEnabled(false);
        } else {
            root.setOnClickListener(v -> {
                selectedPosition = position;
                if (listener != null) {
                    listener.onAgeLimitSelected(item);
                }
                notifyDataSetChanged();
            });
            root.setAlpha(1f);
            root.setEnabled(true);
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnAgeLimitClickListener listener) {
        this.listener = listener;
    }

    public interface OnAgeLimitClickListener {
        void onAgeLimitSelected(ClassificationResp.ResultsBean.ClassificationBean classificationBean);
    }
}
