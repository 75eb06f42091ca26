/*
 * Binds InfoBean key-value rows into two text views. A row whose key matches the
 * streaming_speed_from_server string, ignoring case, and whose value is exactly "0" shows the
 * something_went_wrong text in yellow. Any other row shows its value in grey.
 */
package com.lorvorio.hbo.tv.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.bean.InfoBean;

public class InfoAdapter extends BaseQuickAdapter<InfoBean, BaseViewHolder> {

    public InfoAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoBean item) {
        TextView keyTV = helper.getView(R.id.tv_key);
        keyTV.setText(item.getKey());

        TextView valueTV = helper.getView(R.id.tv_value);

        if (mContext.getString(R.string.streaming_speed_from_server).equalsIgnoreCase(item.getKey())
                && item.getValue().equals("0")) {
            valueTV.setTextColor(mContext.getResources().getColor(R.color.colorYellow));
            valueTV.setText(R.string.something_went_wrong);
        } else {
            // The colour is set on both branches because a recycled view may still be yellow from
            // an earlier row.
            valueTV.setTextColor(mContext.getResources().getColor(R.color.colorGrey));
            valueTV.setText(item.getValue());
        }
    }
}
