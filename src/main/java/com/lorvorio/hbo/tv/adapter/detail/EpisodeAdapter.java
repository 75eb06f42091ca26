/*
 * Renders episode cards from ContentBean items: a thumbnail loaded through Glide, a title, a
 * watch-progress bar or remaining-time text, and a detail block with duration, rating, year and
 * language. Focus on the thumbnail scales the card, raises its elevation and shows a frame and an
 * info view. D-pad down and up toggle a Boolean tag on the thumbnail between play mode and info
 * mode, and a click reads that tag to call onContentPlay or onContentInfo. Every bind and every
 * focus change resets the tag to play mode.
 */
package com.lorvorio.hbo.tv.adapter.detail;

import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.lorvorio.hbo.tv.utils.GlideUtils;
import com.lorvorio.hbo.tv.utils.ViewScaleAnimator;
import com.lorvorio.hbo.tv.widget.MarqueeTextView;

public class EpisodeAdapter extends BaseOrderAdapter<ContentBean, BaseViewHolder> {

    /**
     * Must not be null, as the click handler calls it directly.
     */
    private EpisodeClickListener clickListener;

    public EpisodeAdapter(int layoutId,
                          EpisodeClickListener callBack) {
        super(layoutId);
        this.clickListener = callBack;
    }

    @Override
    protected void convert(BaseViewHolder holder, ContentBean item) {
        ImageView thumbNailImg = holder.getView(R.id.iv_thumb);
        GlideUtils.loadImageListWithPlaceholder(thumbNailImg, R.mipmap.glide_default_bg_landscape, item.getSmallImages(),
                new CenterCrop());

        TextView tvTitle = holder.getView(R.id.tv_selected_title);
        tvTitle.setText(item.getEpisodeTitle());

        updateProgress(holder, item);

        // Also binds the detail block and resets the play or info tag to false, which the click
        // handler below reads.
        setupFocusHandling(holder, item);

        thumbNailImg.setOnClickListener(view -> {
            // The tag is true only after D-pad down put this card into info mode.
            boolean showTvInfo = (boolean) thumbNailImg.getTag(R.id.iv_thumb);
            if (showTvInfo) {
                clickListener.onContentInfo(item);
            } else {
                clickListener.onContentPlay(item);
            }
        });
    }

    private void updateProgress(BaseViewHolder helper, ContentBean item) {
        LastWatched lastWatched = item.getLastWatched();
        ProgressBar pbPlayProgress = helper.getView(R.id.pb_progress);
        View layout_item_year = helper.getView(R.id.layout_item_year);
        TextView tvTimeLeft = helper.getView(R.id.tv_remain_time);

        // With no LastWatched, or one marked hidden, the year block shows and both progress and
        // remaining time stay hidden.
        if (lastWatched == null || lastWatched.isHide()) {
            pbPlayProgress.setVisibility(View.GONE);
            layout_item_year.setVisibility(View.VISIBLE);
            tvTimeLeft.setVisibility(View.GONE);
        } else {
            int totalTimeSecond = DateTimeUtils.parseHmsSecondsOrDefault(item.getDuration());
            // Partial progress needs a positive total duration, a non-empty resume time and an
            // unfinished watch.
            if (totalTimeSecond > 0 && lastWatched != null && !TextUtils.isEmpty(lastWatched.getResumeTime())
                    && !lastWatched.isCompleted()) {
                int resumeTimeSecond = DateTimeUtils.parseHmsSecondsOrDefault(lastWatched.getResumeTime());
                if (resumeTimeSecond > 0) {
                    pbPlayProgress.setVisibility(View.VISIBLE);
                    // Percentage watched from float division cast back to int: a resume at 1800 s
                    // of 3600 s gives 50.
                    pbPlayProgress.setProgress((int) (((float) resumeTimeSecond / (float) totalTimeSecond) * 100));
                    layout_item_year.setVisibility(View.GONE);
                    tvTimeLeft.setVisibility(View.VISIBLE);
                    // The remaining seconds, 3600 − 1800 = 1800 in the example above, go through
                    // formatMinutesToDuration into the time_left string.
                    tvTimeLeft.setText(
                        String.format(
                            mContext.getResources().getString(R.string.time_left),
                            DateTimeUtils.formatMinutesToDuration(totalTimeSecond - resumeTimeSecond)
                        )
                    );
                } else {
                    pbPlayProgress.setVisibility(View.GONE);
                    layout_item_year.setVisibility(View.VISIBLE);
                    tvTimeLeft.setVisibility(View.GONE);
                }
            } else if (lastWatched != null && lastWatched.isCompleted()) {
                pbPlayProgress.setProgress(pbPlayProgress.getMax());
                pbPlayProgress.setVisibility(View.VISIBLE);
                helper.getView(R.id.iv_thumb);
                layout_item_year.setVisibility(View.VISIBLE);
                tvTimeLeft.setVisibility(View.GONE);
            } else {
                pbPlayProgress.setVisibility(View.GONE);
                layout_item_year.setVisibility(View.VISIBLE);
                tvTimeLeft.setVisibility(View.GONE);
            }
        }

        View imageView = helper.getView(R.id.iv_thumb);
        // A rebind of a card that already holds focus reapplies the focused look, posted so it
        // runs after the current work on the view finishes.
        if (imageView.isFocused()) {
            imageView.post(new Runnable() {
                @Override
                public void run() {
                    scaleAndShowDetail(helper, item, 1.2f);
                }
            });
        }
    }

    private void setupFocusHandling(BaseViewHolder holder, ContentBean item) {
        ConstraintLayout contentLayout = holder.getView(R.id.cl_selected);
        View frameView = holder.getView(R.id.view_image_frame);
        View pbView = holder.getView(R.id.pb_progress);

        updateProgress(holder, item);
        bindSelectedInfo(holder, item);

        // Every focus change first leaves info mode, clearing the tv_info selection and the tag,
        // and the title marquee runs only while focused.
        holder.getView(R.id.iv_thumb).setOnFocusChangeListener((view, hasFocus) -> {
            holder.getView(R.id.tv_info).setSelected(false);
            view.setTag(R.id.iv_thumb, false);
            MarqueeTextView selectedTitleTv = holder.getView(R.id.tv_selected_title);
            selectedTitleTv.setMarqueeEnable(hasFocus);
            if (hasFocus) {
                scaleAndShowDetail(holder, item, 1.2f);
            } else {
                frameView.setVisibility( View.GONE);
                // Scaling back to 1 and zeroing elevation undo what scaleAndShowDetail applied on
                // focus.
                ViewScaleAnimator.scaleView(holder.getView(R.id.cl_episode), true, 1f, view);
                // View.setElevation exists only from Lollipop on, so older devices skip the
                // elevation changes.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    view.setElevation(0);
                    contentLayout.setElevation(0);
                    frameView.setElevation(0);
                    pbView.setElevation(0);
                    holder.getView(R.id.tv_info).setElevation(0);
                }
                hideInfo(holder, item);
            }
        });

        holder.getView(R.id.iv_thumb).setOnKeyListener((v, keyCode, event) -> {
            // Relies on bindSelectedInfo having stored a Boolean tag before any key reaches this
            // view.
            boolean showTvInfo = (boolean) v.getTag(R.id.iv_thumb);
            // Only key-down is handled, so one press toggles once and its key-up is not consumed
            // here.
            if(event.getAction() == KeyEvent.ACTION_DOWN) {
                View frameView1 = holder.getView(R.id.view_image_frame);
                // Down in play mode switches to info mode and returns true, consuming the key so
                // focus does not move to a view below.
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && !showTvInfo) {
                    holder.getView(R.id.tv_info).setSelected(true);
                    v.setTag(R.id.iv_thumb, true);
                    frameView1.setVisibility( View.GONE);
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && showTvInfo) {
                    holder.getView(R.id.tv_info).setSelected(false);
                    v.setTag(R.id.iv_thumb, false);
                    frameView1.setVisibility( View.VISIBLE);

                    return true;
                }
            }
            return false;
        });
    }

    private void bindSelectedInfo(BaseViewHolder holder, ContentBean item) {
        ConstraintLayout rl_selected = holder.getView(R.id.cl_selected);
        // Resets each bound card to play mode, so a recycled holder never keeps the info flag of
        // an earlier episode.
        holder.getView(R.id.iv_thumb).setTag(R.id.iv_thumb, false);
        parentView.invalidate();
        rl_selected.setVisibility(View.VISIBLE);

        TextView durationTv = holder.getView(R.id.tv_selected_duration);
        View dotTv = holder.getView(R.id.view2);
        String duration = item.getDuration();

        // An empty or missing duration hides both the duration text and its dot separator view.
        if (TextUtils.isEmpty(duration)) {
            durationTv.setVisibility(View.GONE);
            dotTv.setVisibility(View.GONE);
        } else {
            durationTv.setVisibility(View.VISIBLE);
            dotTv.setVisibility(View.VISIBLE);
            durationTv.setText(DateTimeUtils.formatHmDuration(duration, mContext));
        }

        TextView ratingTv = holder.getView(R.id.tv_selected_rating);
        ratingTv.setText(item.getRating());
        // Promo items show no rating.
        if ("promo".equals(item.getContentType())) {
            ratingTv.setVisibility(View.GONE);
        } else {
            ratingTv.setVisibility(View.VISIBLE);
        }
        TextView yearTv = holder.getView(R.id.tv_selected_year);
        yearTv.setText(item.getYear());

        TextView lanTv = holder.getView(R.id.tv_selected_lan);
        String lan = item.getLang();
        // The language separator view is shown or hidden together with the language text.
        if (TextUtils.isEmpty(lan)) {
            holder.getView(R.id.view_selected_lan).setVisibility(View.GONE);
            lanTv.setVisibility(View.GONE);

        } else {
            lanTv.setText(lan);
            holder.getView(R.id.view_selected_lan).setVisibility(View.VISIBLE);
            lanTv.setVisibility(View.VISIBLE);
        }
    }

    private void hideInfo(BaseViewHolder holder, ContentBean item) {
        // Only tv_info is hidden here; frame, scale and elevation are reset by the focus listener.
        holder.getView(R.id.tv_info).setVisibility(View.GONE);
    }

    /**
     * Shared by the focus listener and the post in updateProgress, so a focused card looks the
     * same whether it just gained focus or was rebound.
     */
    private void scaleAndShowDetail(BaseViewHolder holder, ContentBean item, float scaleRate) {
        View imageBg = holder.getView(R.id.iv_thumb);
        View episodeLayout = holder.getView(R.id.cl_episode);
        View frameView = holder.getView(R.id.view_image_frame);
        View pbView = holder.getView(R.id.pb_progress);
        ConstraintLayout contentLayout = holder.getView(R.id.cl_selected);
        ViewScaleAnimator.scaleView(episodeLayout, true, scaleRate, imageBg);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View tvInfo = holder.getView(R.id.tv_info);
            // Elevation 6 draws the enlarged card's views above neighbouring cards while it is
            // focused.
            tvInfo.setElevation(6);
            imageBg.setElevation(6);
            frameView.setElevation(6);
            pbView.setElevation(6);
            contentLayout.setElevation(6);
        }

        frameView.setVisibility( View.VISIBLE);
        View infoTextView = holder.getView(R.id.tv_info);
        infoTextView.setVisibility( View.VISIBLE);
    }

    /**
     * onContentPlay handles a click in play mode and onContentInfo a click after D-pad down
     * selected info mode.
     */
    public interface EpisodeClickListener {

        void onContentPlay(ContentBean item);

        void onContentInfo(ContentBean item);
    }
}
