/*
 * Binds episode ContentBean items into cards showing a thumbnail, title, duration and description,
 * plus a rating for non-promo items. Focus on the thumbnail drives the card's look. Gaining focus
 * moves the card root down, enlarges the thumbnail and its frame, shows the description and raises
 * elevation; losing focus undoes each of these. A click on the thumbnail goes to the
 * OnEpisodeItemClickListener with the position read when the card was bound.
 */
package com.lorvorio.hbo.tv.adapter;

import android.os.Build;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.bean.response.ContentBean;
import com.lorvorio.hbo.tv.utils.AnimationUtils;
import com.lorvorio.hbo.tv.utils.DateTimeUtils;
import com.lorvorio.hbo.tv.utils.DimenUtils;
import com.lorvorio.hbo.tv.utils.GlideUtils;
import com.lorvorio.hbo.tv.utils.ViewScaleAnimator;
import com.lorvorio.hbo.tv.widget.MarqueeTextView;

public class SeriesEpisodeAdapter extends BaseOrderAdapter {

    /**
     * Optional; while it is null, thumbnail clicks do nothing.
     */
    private OnEpisodeItemClickListener onEpisodeItemClickListener;

    public SeriesEpisodeAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Every item is cast to ContentBean, so the list must hold only ContentBean objects or binding
     * throws ClassCastException.
     */
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindEpisode(helper, (ContentBean) item);
    }

    protected void bindEpisode(BaseViewHolder helper, ContentBean episode) {
        // Promo items hide the whole gp_trailer group and skip the rating; other items show it and
        // set tv_restrict. Both branches set visibility, so a recycled view never keeps the
        // previous item's state.
        if ("promo".equals(episode.getContentType())) {
            helper.getView(R.id.gp_trailer).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.gp_trailer).setVisibility(View.VISIBLE);
            TextView tvRestrict = helper.getView(R.id.tv_restrict);
            tvRestrict.setText(episode.getRating());
        }

        ImageView ivThumb = helper.getView(R.id.iv_thumb);
        ConstraintLayout clRoot = helper.getView(R.id.cl_trailer_root);

        GlideUtils.loadImage(ivThumb, R.mipmap.glide_default_bg_landscape, episode.getImageLandscape(), new CenterCrop());

        TextView tvTitle = helper.getView(R.id.tv_title);
        tvTitle.setText(episode.getEpisodeTitle());

        TextView tvDuration = helper.getView(R.id.tv_duration);
        tvDuration.setText(DateTimeUtils.formatHmDuration(episode.getDuration(), mContext));

        TextView tvDesc = helper.getView(R.id.tv_desc);
        tvDesc.setText(episode.getEpisodeDesc());

        helper.addOnClickListener(R.id.iv_thumb);

        FrameLayout flImageFrame = helper.getView(R.id.fl_image_frame);

        // Same view as tvTitle, fetched again as a MarqueeTextView so the focus listener can turn
        // its scrolling on and off.
        MarqueeTextView marqueeTextView = helper.getView(R.id.tv_title);

        // getAdapterPosition is read once here and captured by the click listener, so clicks
        // report the position from the latest bind.
        setupFocusListeners(episode, helper.getAdapterPosition(), marqueeTextView, clRoot, ivThumb, tvDesc, flImageFrame);

    }

    /**
     * Listeners are set, not added, so rebinding a recycled view replaces the previous episode's
     * listeners instead of stacking them.
     */
    private void setupFocusListeners(ContentBean episode, int position, MarqueeTextView marqueeTextView, ConstraintLayout clRoot, ImageView ivThumb, TextView tvDesc, FrameLayout flImageFrame) {
        ivThumb.setOnFocusChangeListener((v, hasFocus) -> {
            marqueeTextView.setMarqueeEnable(hasFocus);

            if (hasFocus) {
                parentView.invalidate();

                flImageFrame.setVisibility(View.VISIBLE);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) clRoot.getLayoutParams();
                // Focused cards sit 154 dp from the top and unfocused ones 105 dp, a 49 dp shift
                // that the else branch reverses.
                layoutParams.topMargin = DimenUtils.dpToPx(mContext, 154);
                clRoot.setLayoutParams(layoutParams);

                // Thumbnail and frame are scaled by the same 1.5 factor.
                AnimationUtils.scaleView(v, true, 1.5f, 0, 0);
                AnimationUtils.scaleView(flImageFrame, true, 1.5f, 0, 0);

                tvDesc.setVisibility(View.VISIBLE);

                // setElevation exists only from API 21 (Lollipop), hence the version check. Focus
                // lifts both views to 6 dp and blur drops them back to 0.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    v.setElevation(DimenUtils.dpToPx(mContext, 6));
                    flImageFrame.setElevation(DimenUtils.dpToPx(mContext, 6));
                }
            } else {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) clRoot.getLayoutParams();
                layoutParams.topMargin = DimenUtils.dpToPx(mContext, 105);
                clRoot.setLayoutParams(layoutParams);
                // Shrinking back uses ViewScaleAnimator, while growing uses AnimationUtils.
                ViewScaleAnimator.scaleView(v, false);
                ViewScaleAnimator.scaleView(flImageFrame, false);

                tvDesc.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    v.setElevation(0);
                    flImageFrame.setElevation(0);
                }

                // The frame is hidden last, after its scale-down has been requested.
                flImageFrame.setVisibility(View.GONE);
            }
        });

        ivThumb.setOnClickListener(v -> {
            if (onEpisodeItemClickListener != null) {
                onEpisodeItemClickListener.onEpisodeClick(position, episode);
            }
        });
    }

    public void setOnEpisodeItemClickListener(OnEpisodeItemClickListener onEpisodeItemClickListener) {
        this.onEpisodeItemClickListener = onEpisodeItemClickListener;
    }

    public interface OnEpisodeItemClickListener {
        void onEpisodeClick(int position, ContentBean episode);
    }
}
