/*
 * Binds live channel thumbnails and tracks one selected row by layout position. A click on a row
 * other than the selected one notifies the channel listener, moves the selection there, and
 * rebinds every row so only the new row shows the selected state.
 */
package com.lorvorio.hbo.tv.adapter.live;


import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.bean.response.LiveBean;
import com.lorvorio.hbo.tv.utils.GlideUtils;

public class ChannelAdapter extends BaseQuickAdapter<LiveBean, BaseViewHolder> {
    /**
     * Layout position of the selected row; it defaults to 0, so the first row starts selected.
     */
    private int selectedPosition;
    private OnChannelClickListener listener;

    public ChannelAdapter(int layoutResId) {
        super(layoutResId);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setListener(OnChannelClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveBean item) {

        GlideUtils.loadImage(helper.getView(R.id.iv_thumbnail), R.mipmap.glide_default_bg_landscape, item.getThumbnail(), new CenterCrop());
        if (selectedPosition == helper.getLayoutPosition()) {
            helper.itemView.setSelected(true);
        } else {
            helper.itemView.setSelected(false);
        }

        // Only rows that are not the selected one get a click handler in this bind. Clicking one
        // reports its channel, and the full rebind then redraws both the old and the new selected
        // rows.
        if (selectedPosition != helper.getLayoutPosition()) {
            helper.itemView.setOnClickListener(v -> {
                if (selectedPosition != helper.getLayoutPosition()) {
                    listener.onChannelClick(item);
                }
                selectedPosition = helper.getLayoutPosition();
                notifyDataSetChanged();
            });
        }

    }

    /** Ids equal positions: the list sets stable ids and the library gives none (rows would share one id). */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface OnChannelClickListener {
        void onChannelClick(LiveBean bean);
    }
}
