/*
 * Binds watch-list entries into focusable row cards, using the ContentBean returned by each
 * WatchListBean's getMedia for the title, small-image artwork and listener callbacks. Each bind
 * pins focus-right on the last card and installs focus and click handlers that capture the
 * bind-time position. Focus forwards the section, position and item to the ContentItemListener
 * before scaling and raising the card; there are no badges or URL caching here.
 */
package com.lorvorio.hbo.tv.adapter.home;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.bean.response.ContentBean;
import com.lorvorio.hbo.tv.bean.response.WatchListBean;
import com.lorvorio.hbo.tv.callback.ContentItemListener;
import com.lorvorio.hbo.tv.utils.DensityUtils;
import com.lorvorio.hbo.tv.utils.GlideUtils;
import com.lorvorio.hbo.tv.utils.ViewScaleAnimator;
import com.lorvorio.hbo.tv.widget.MarqueeTextView;

public class HomeWatchListAdapter extends BaseQuickAdapter<WatchListBean, BaseViewHolder> {
    /**
     * Stored by setRowType but not read by convert.
     */
    private int rowType;
    private ContentItemListener contentClickListener;
    private String section;

    public HomeWatchListAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setRowType(int rowType) {
        this.rowType = rowType;
    }

    public void setOnContentClickListener(ContentItemListener contentClickListener) {
        this.contentClickListener = contentClickListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, WatchListBean watchListBean) {
        // Every field shown comes from this media object, so getMedia must return a non-null item
        // for binding to succeed.
        ContentBean item = watchListBean.getMedia();
        holder.itemView.setId(View.generateViewId());
        TextView tvTitle = holder.getView(R.id.tv_title);
        tvTitle.setText(item.getEpisodeTitle());
        ImageView ivBg = holder.getView(R.id.iv_media_bg);

        GlideUtils.loadImageListWithPlaceholder(ivBg, R.mipmap.glide_default_bg_landscape, item.getSmallImages(), new CenterCrop());

        final int position = holder.getAdapterPosition();
        // For a list of three, position 2 points focus-right at itself, stopping focus at the
        // row's end.
        if (position == getData().size() - 1) {
            holder.itemView.setNextFocusRightId(holder.itemView.getId());
        }
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            MarqueeTextView tv = holder.getView(R.id.tv_title);
            tv.setMarqueeEnable(hasFocus);
            if (hasFocus) {
                // Unlike the other home adapters, the listener is notified before the scale and
                // elevation change.
                if (contentClickListener != null) {
                    contentClickListener.onEmpty();
                    contentClickListener.onTabSelected(section, position, item);
                }

                ViewScaleAnimator.scaleView(v, true, 1.12f);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    v.setElevation(DensityUtils.dp2px(mContext, 6.0f));
                }
            } else {
                ViewScaleAnimator.scaleView(v, false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    v.setElevation(DensityUtils.dp2px(mContext, 0.0f));
                }
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (contentClickListener != null) {
                // getMedia is read again at click time rather than reusing the bound item; the
                // index is one-based, so position 0 reports 1.
                contentClickListener.onContentClick(watchListBean.getMedia(), v, 1, position + 1);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Ids match positions, so an entry's id changes whenever it moves in the list.
        return position;
    }

    public void onItemChanged(int dataPositionX) {
    }
}
