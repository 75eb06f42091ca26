/*
 * Binds search result cards with an episode title and a thumbnail taken from the item's small
 * images, using a landscape placeholder. Focus drives the card's look: the title scrolls as a
 * marquee only while focused. The focused card is scaled to 1.12 and raised, and an unfocused card
 * returns to normal scale and zero elevation.
 */
package com.lorvorio.hbo.tv.adapter.search;

import android.os.Build;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.adapter.BaseOrderAdapter;
import com.lorvorio.hbo.tv.bean.response.ContentBean;
import com.lorvorio.hbo.tv.utils.GlideUtils;
import com.lorvorio.hbo.tv.utils.ViewScaleAnimator;
import com.lorvorio.hbo.tv.widget.MarqueeTextView;

/**
 * 搜索图片
 */
public class SearchImageAdapter extends BaseOrderAdapter<ContentBean, BaseViewHolder> {

    public SearchImageAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, ContentBean item) {
        // A null item leaves the title and image unchanged, but the focus handler below is still
        // attached.
        if (item != null) {
            ((TextView) holder.getView(R.id.tv_title)).setText(item.getEpisodeTitle());
            GlideUtils.loadImageListWithPlaceholder(holder.getView(R.id.iv_thumb), R.mipmap.glide_default_bg_landscape, item.getSmallImages(), new CenterCrop());
        }
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            ((MarqueeTextView) holder.getView(R.id.tv_title)).setMarqueeEnable(hasFocus);
            if (hasFocus) {
                // Redraws the parent view before the card grows.
                parentView.invalidate();
                ViewScaleAnimator.scaleView(v, true, 1.12f);
                // setElevation exists only from API 21; here 6 is passed as raw pixels, with no dp
                // conversion.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    v.setElevation(6);
                }
            } else {
                ViewScaleAnimator.scaleView(v, false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    v.setElevation(0);
                }
            }

        });
    }
}
