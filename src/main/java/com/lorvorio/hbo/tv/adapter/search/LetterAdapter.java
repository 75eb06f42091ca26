/*
 * Binds on-screen keyboard keys: a key with text shows it in the text view, and a key with null or
 * empty text shows its image resource instead.
 */
package com.lorvorio.hbo.tv.adapter.search;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.bean.KeyBoardBean;

public class LetterAdapter extends BaseQuickAdapter<KeyBoardBean, BaseViewHolder> {

    public LetterAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder holder, KeyBoardBean key) {
        String text = key.getText();
        // Only one of the two views is set per bind; the other keeps whatever it held before.
        if (!TextUtils.isEmpty(text)) {
            holder.<TextView>getView(R.id.tv_normal).setText(text);
        } else {
            holder.<ImageView>getView(R.id.iv_special)
                    .setImageResource(key.getRes());
        }
    }
}
