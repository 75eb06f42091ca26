/*
 * Binds each director name string into the tv_director text view of a row, using BaseQuickAdapter
 * with the layout id given to the constructor.
 */
package com.lorvorio.hbo.tv.adapter.detail;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hbo.asia.androidtv.R;

public class DirectorAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public DirectorAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        TextView textView = holder.getView(R.id.tv_director);
        textView.setText(item);
    }

}
