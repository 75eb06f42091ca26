/*
 * Binds content items into thumbnail cards on a TV detail screen and switches each card between an
 * unfocused and a focused look as D-pad focus moves. convert loads the landscape thumbnail, fills
 * the title, duration, rating and watch progress through bindItemContent, then attaches a focus
 * listener that runs applyFocusedStyle or applyUnfocusedStyle. The unfocused path calls
 * bindItemContent again. Two fields shared across binds steer this: trailersHidden hides both
 * trailer layouts on cards bound afterwards, and selectedPosition marks one card to take focus
 * once after the next full rebind.
 */
package com.lorvorio.hbo.tv.adapter.detail;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.adapter.BaseOrderAdapter;
import com.lorvorio.hbo.tv.bean.LastWatched;
import com.lorvorio.hbo.tv.bean.response.ContentBean;
import com.lorvorio.hbo.tv.utils.DateTimeUtils;
import com.lorvorio.hbo.tv.utils.DensityUtils;
import com.lorvorio.hbo.tv.utils.GlideUtils;
import com.lorvorio.hbo.tv.utils.ViewScaleAnimator;
import com.lorvorio.hbo.tv.widget.MarqueeTextView;

public class MovieTrailerAdapter extends BaseOrderAdapter<ContentBean, BaseViewHolder> {
    /**
     * 控制trailers布局的隐藏和显示
     */
    private boolean trailersHidden = false;

    /**
     * A value of -1 means no card is waiting for focus, and convert sets it back to -1 once the
     * matching card has requested focus.
     */
    private int selectedPosition = -1;

    public MovieTrailerAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Only stores the flag without notifying, so cards already bound keep their old trailer
     * visibility until they are bound again.
     */
    public void setTrailersHidden(boolean trailersHidden) {
        this.trailersHidden = trailersHidden;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinding every row makes convert run for the target position, which is where the focus
        // request is made.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ContentBean item) {
        ImageView thumbView = helper.getView(R.id.iv_thumb);
        GlideUtils.loadImageListWithPlaceholder(thumbView,
                R.mipmap.glide_default_bg_landscape,
                item.getSmallImages(),
                new CenterCrop());

        bindItemContent(helper, item);

        // 焦点监听
        bindFocusListener(helper, item);

        // The request is posted 100 ms later, after the current bind pass. Clearing the field to
        // -1 afterwards stops later rebinds, such as from scrolling, from pulling focus back to
        // this card.
        if (helper.getLayoutPosition() == selectedPosition) {
            thumbView.postDelayed(() -> {
                thumbView.requestFocus();
                selectedPosition = -1;
            }, 100);
        }
    }

    private void bindFocusListener(BaseViewHolder helper, ContentBean thisItem) {
        // Registers the thumbnail for the adapter's child click callback, so clicks are reported
        // through the base adapter rather than handled here.
        helper.addOnClickListener(R.id.iv_thumb);
        ImageView imageView = helper.getView(R.id.iv_thumb);
        // Each bind replaces the listener, so the lambda always works with the row's current
        // holder and item.
        imageView.setOnFocusChangeListener((view, hasFocus) -> {
            View imgFrame = helper.getView(R.id.view_image_frame);
            View imageCover = helper.getView(R.id.view_image_cover);
            ConstraintLayout unselectedView = helper.getView(R.id.cl_unselected_root);
            ConstraintLayout cl_selected_root = helper.getView(R.id.cl_selected_root);
            if (hasFocus) {
                applyFocusedStyle(helper, imgFrame, imageCover, imageView, unselectedView, cl_selected_root, thisItem);
            } else {
                applyUnfocusedStyle(helper, imgFrame, imageCover, imageView, unselectedView, cl_selected_root, thisItem);
            }
            // The marquee on the selected title runs only while the thumbnail has focus. The
            // toggle is posted to run after the visibility changes made above.
            helper.getView(R.id.tv_selected_title).post(() -> ((MarqueeTextView) helper.getView(R.id.tv_selected_title)).setMarqueeEnable(hasFocus));
        });
    }

    private void applyFocusedStyle(BaseViewHolder helper,
                                   View imgFrame,
                                   View imageCover,
                                   ImageView imageView,
                                   ConstraintLayout unselectedView,
                                   ConstraintLayout cl_selected_root,
                                   ContentBean thisItem) {
        parentView.invalidate();
        View progressBar = helper.getView(R.id.pb_progress);
        imgFrame.setVisibility(View.VISIBLE);
        imageCover.setVisibility(View.VISIBLE);
        unselectedView.setVisibility(View.VISIBLE);
        cl_selected_root.setVisibility(View.GONE);
        // All five views get the same 1.2 factor so the frame, cover, selected layout and progress
        // bar stay aligned with the enlarged thumbnail.
        ViewScaleAnimator.scaleView(imageView, true, 1.2f, imageView);
        ViewScaleAnimator.scaleView(imgFrame, true, 1.2f, imageView);
        ViewScaleAnimator.scaleView(imageCover, true, 1.2f, imageView);
        ViewScaleAnimator.scaleView(cl_selected_root, true, 1.2f, imageView);
        ViewScaleAnimator.scaleView(progressBar, true, 1.2f);

        // setElevation exists only from API 21. The 6 dp lift draws the focused card's views above
        // its neighbours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView.setElevation(DensityUtils.dpToPx(mContext, 6.0f));
            imgFrame.setElevation(DensityUtils.dpToPx(mContext, 6.0f));
            imageCover.setElevation(DensityUtils.dpToPx(mContext, 6.0f));
            cl_selected_root.setElevation(DensityUtils.dpToPx(mContext, 6.0f));
            progressBar.setElevation(DensityUtils.dpToPx(mContext, 6.0f));
        }
        // A TextView configured for marquee, as bindItemContent does, scrolls only while selected.
        helper.getView(R.id.tv_unselected_title).setSelected(true);

        TextView tvDuration = helper.getView(R.id.tv_selected_duration);
        // Uses the same series-or-duration rule as the duration on the unfocused layout.
        setDurationText(tvDuration, thisItem);
    }

    private void applyUnfocusedStyle(BaseViewHolder helper,
                                     View imgFrame,
                                     View imageCover,
                                     ImageView imageView,
                                     ConstraintLayout unselectedView,
                                     ConstraintLayout cl_selected_root,
                                     ContentBean item) {
        imgFrame.setVisibility(View.GONE);
        imageCover.setVisibility(View.GONE);
        unselectedView.setVisibility(View.VISIBLE);
        cl_selected_root.setVisibility(View.GONE);

        View progressBar = helper.getView(R.id.pb_progress);
        // Scaled with false and a factor of 1.1, and their elevations reset to 0 below, so the
        // card no longer sits above its neighbours.
        ViewScaleAnimator.scaleView(imageView, false, 1.1f);
        ViewScaleAnimator.scaleView(imgFrame, false, 1.1f);
        ViewScaleAnimator.scaleView(imageCover, false, 1.1f);
        ViewScaleAnimator.scaleView(cl_selected_root, false, 1.1f);
        ViewScaleAnimator.scaleView(progressBar, false, 1.1f);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView.setElevation(0);
            imgFrame.setElevation(0);
            imageCover.setElevation(0);
            cl_selected_root.setElevation(0);
            progressBar.setElevation(0);
        }
        helper.getView(R.id.tv_unselected_title).setSelected(false);

        // Rebinding restores the title, duration, group visibility and progress. A card that loses
        // focus therefore also picks up the current trailersHidden value.
        bindItemContent(helper, item);
    }

    private void bindItemContent(BaseViewHolder helper, ContentBean item) {
        TextView tvTitle = helper.getView(R.id.tv_unselected_title);
        tvTitle.setText(item.getEpisodeTitle());
        // The title is set up to scroll, but it is kept unfocusable so D-pad focus stays on the
        // thumbnail. Scrolling starts only when the focus styles call setSelected.
        tvTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tvTitle.setHorizontallyScrolling(true);
        tvTitle.setMarqueeRepeatLimit(Integer.MAX_VALUE);
        tvTitle.setFocusable(false);
        tvTitle.setSingleLine();
        tvTitle.setFocusableInTouchMode(false);
        TextView tvDuration = helper.getView(R.id.tv_duration);
        setDurationText(tvDuration, item);
        TextView tvRestrict = helper.getView(R.id.tv_restrict);
        tvRestrict.setText(item.getRating());
        // Only items whose content type is exactly "promo" hide both trailer groups. Any other
        // type, including null, shows them.
        if ("promo".equals(item.getContentType())) {
            helper.getView(R.id.trailer_gp).setVisibility(View.GONE);
            helper.getView(R.id.trailer_selected_gp).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.trailer_gp).setVisibility(View.VISIBLE);
            helper.getView(R.id.trailer_selected_gp).setVisibility(View.VISIBLE);
        }

        if (trailersHidden) {
            helper.getView(R.id.layout_unselected_trailers).setVisibility(View.GONE);
            helper.getView(R.id.layout_selected_trailers).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.layout_unselected_trailers).setVisibility(View.VISIBLE);
            helper.getView(R.id.layout_selected_trailers).setVisibility(View.VISIBLE);
        }

        helper.getView(R.id.gp_rating).setVisibility(View.GONE);

        LastWatched lastWatched = item.getLastWatched();
        int totalSeconds = DateTimeUtils.parseHmsSecondsOrDefault(item.getDuration());
        ProgressBar progressBar = helper.getView(R.id.pb_progress);
        // The first branch is taken whenever there is a positive duration and a non-empty resume
        // time. In that case isCompleted is never checked, so a resume time that parses to 0 hides
        // the bar even for a completed item.
        if (totalSeconds > 0 && (lastWatched != null) && !TextUtils.isEmpty(lastWatched.getResumeTime())) {
            int secondsWatched = DateTimeUtils.parseHmsSecondsOrDefault(lastWatched.getResumeTime());
            if (secondsWatched > 0) {
                progressBar.setVisibility(View.VISIBLE);
                // Multiplying by 1.0f forces float division; integer division would give 0 for any
                // partial watch. For example, 1800 s watched of 3600 s gives 0.5 × 100 = 50.
                // ProgressBar clamps any value above its max.
                progressBar.setProgress((int) (secondsWatched * 1.0f / totalSeconds * 100.0f));
            } else {
                progressBar.setVisibility(View.GONE);
            }
        } else if (lastWatched != null && lastWatched.isCompleted()) {
            // A completed item without a usable duration or resume time shows a full bar.
            progressBar.setProgress(progressBar.getMax());
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    private void setDurationText(TextView textView, ContentBean item) {
        // Series show a season count instead of a running time. Counts above 1 use the plural
        // string, and 1 or 0 use the singular one.
        if ("series".equals(item.getContentType())) {
            int seasonCount = item.getTvseasonCount();
            if (seasonCount > 1) {
                textView.setText(seasonCount + mContext.getString(R.string.seasons));
            } else {
                textView.setText(seasonCount + mContext.getString(R.string.season_text));
            }
        } else {
            textView.setText(DateTimeUtils.formatHmDuration(item.getDuration(), mContext));
        }
    }
}
