/*
 * Binds each CharacterCastsBean into a row that shows the cast name and the character name, using
 * BaseQuickAdapter with the layout id given to the constructor.
 */
package com.lorvorio.hbo.tv.adapter.detail;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.bean.CharacterCastsBean;

public class CastAdapter extends BaseQuickAdapter<CharacterCastsBean, BaseViewHolder> {

    public CastAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void convert(BaseViewHolder holder, CharacterCastsBean item) {
        // The row layout must contain both tv_cast and tv_charter, since they are looked up by id.
        TextView castText = holder.getView(R.id.tv_cast);
        castText.setText(item.getCast());

        TextView characterText = holder.getView(R.id.tv_charter);
        characterText.setText(item.getCharacter());
    }
}
