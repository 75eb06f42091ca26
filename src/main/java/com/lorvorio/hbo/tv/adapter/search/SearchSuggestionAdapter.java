/*
 * Shows search suggestion strings and registers each text view as a child click target, so taps
 * reach the adapter's item-child click listener.
 */
package com.lorvorio.hbo.tv.adapter.search;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hbo.asia.androidtv.R;

public class SearchSuggestionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder holder, String text) {
        holder.<TextView>getView(R.id.text).setText(text);
        holder.addOnClickListener(R.id.text);
    }

    /**
     * Protected, so only subclasses or code in this package can create it.
     */
    protected SearchSuggestionAdapter() {
        super(0);
    }
}
