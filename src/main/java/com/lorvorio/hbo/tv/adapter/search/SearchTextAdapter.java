/*
 * Shows the title of each predefined search entry and registers its text view as a child click
 * target, so taps go to the adapter's item-child click listener rather than to a per-row handler.
 */
package com.lorvorio.hbo.tv.adapter.search;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.bean.response.SearchDefinedBean;

public class SearchTextAdapter extends BaseQuickAdapter<SearchDefinedBean, BaseViewHolder> {

    public SearchTextAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, SearchDefinedBean searchDefinedBean) {
        holder.<TextView>getView(R.id.text).setText(searchDefinedBean.getTitle());
        holder.addOnClickListener(R.id.text);
    }
}
