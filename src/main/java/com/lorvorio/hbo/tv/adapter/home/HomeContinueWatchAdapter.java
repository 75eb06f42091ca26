/*
 * Binds continue-watch cards inside one home row. Each card shows the media image, a progress bar
 * from resume time over duration, a title, a time-left label and a rating icon. Focus and click
 * handlers pass the captured bind position and the section key set by setSection to
 * ContentItemListener. On focus, onEmpty fires before onTabSelected, and the card is scaled and
 * raised with its time label hidden. A click stores the item's duration text on the media bean
 * before forwarding it.
 */
package com.lorvorio.hbo.tv.adapter.home;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.MyApplication;
import com.lorvorio.hbo.tv.bean.response.ContentBean;
import com.lorvorio.hbo.tv.bean.response.ContinueWatchListResp;
import com.lorvorio.hbo.tv.callback.ContentItemListener;
import com.lorvorio.hbo.tv.model.RatingIconHelper;
import com.lorvorio.hbo.tv.utils.DateTimeUtils;
import com.lorvorio.hbo.tv.utils.DensityUtils;
import com.lorvorio.hbo.tv.utils.GlideUtils;
import com.lorvorio.hbo.tv.utils.ViewScaleAnimator;
import com.lorvorio.hbo.tv.widget.MarqueeTextView;
import com.lorvorio.hbo.tv.widget.QuicklyMoveRecyclerViewForHome;

public class HomeContinueWatchAdapter extends BaseQuickAdapter<ContinueWatchListResp.ContinueWatchItem, BaseViewHolder> {
    private ContentItemListener contentClickListener;
    /**
     * Section key reported with every focus event. Bind sets it to the row title.
     */
    private String focusKey;


    public HomeContinueWatchAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setSection(String key) {
        this.focusKey = key;
    }

    public void setRowType(int position) {

    }

    public void setOnContentClickListener(ContentItemListener contentClickListener) {
        this.contentClickListener = contentClickListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, ContinueWatchListResp.ContinueWatchItem item) {
        ContentBean media = item.getMedia();
        // Each bind assigns a fresh unique view id. The last card can then name its own id as the
        // next focus to the right.
        holder.itemView.setId(View.generateViewId());
        TextView textView = holder.getView(R.id.tv_title);
        TextView time = holder.getView(R.id.tv_time);
        ImageView rating = holder.getView(R.id.iv_rating);
        ImageView pictureView = holder.getView(R.id.iv_media_bg);
        GlideUtils.loadImageListWithPlaceholder(pictureView, R.mipmap.glide_default_bg_landscape, media.getSmallImages(), new CenterCrop());
        long resumeTime = item.getResumeTime();
        long totalDuration = item.getDuration();
        ProgressBar progressBar = holder.getView(R.id.pb_progress);
        // Duration and resume time are narrowed from long to int for the progress bar.
        progressBar.setMax((int) (totalDuration));
        progressBar.setProgress((int) (resumeTime));
        // The title is set only when title information exists. Otherwise the recycled view keeps
        // its earlier text.
        if (media.getMetadata().getTitleInformations() != null && media.getMetadata().getTitleInformations().size() != 0) {
            textView.setText(media.getMetadata().getTitleInformation().getName());
        }
        // Time left is duration minus resume time. For example, 50 and 20 give 30, which is passed
        // to formatMinutesToDuration and placed into the time_left string.
        String duration = MyApplication.appContext.getResources().getString(R.string.time_left, DateTimeUtils.formatMinutesToDuration((int) (totalDuration - resumeTime)));
        time.setText(duration);
        RatingIconHelper.setRatingIcon(rating, media.getRating());
        // Captured at bind time; both lambdas below report this value.
        int position = holder.getAdapterPosition();
        // On the last card, pressing right targets the card itself, so focus stays in the row.
        if (position == mData.size() - 1) {
            holder.itemView.setNextFocusRightId(holder.itemView.getId());
        }
        // A card that already has focus when it is rebound reports its selection again, so the
        // host's focus window stays current.
        if (contentClickListener != null && holder.itemView.hasFocus()) {
            contentClickListener.onTabSelected(focusKey, position, media);
        }

        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            MarqueeTextView marqueeTextView = holder.getView(R.id.tv_title);
            marqueeTextView.setMarqueeEnable(hasFocus);
            if (hasFocus) {
                if (contentClickListener != null) {
                    // Lets the host learn the row position before the card selection is reported.
                    contentClickListener.onEmpty();
                    contentClickListener.onTabSelected(focusKey, position, media);
                }
                ViewScaleAnimator.scaleView(v, true, 1.12f);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    v.setElevation(DensityUtils.dpToPx(mContext, 6));
                }
                // The time-left label is hidden while the card is focused and shown again when
                // focus leaves.
                time.setVisibility(View.GONE);
            } else {
                ViewScaleAnimator.scaleView(v, false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    v.setElevation(DensityUtils.dpToPx(mContext, 0));
                }
                time.setVisibility(View.VISIBLE);
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (contentClickListener != null) {
                ContentBean contentBean = item.getMedia();
                // The click writes getDurationText() onto the media bean itself before passing it on.
                contentBean.setDuration(item.getDurationText());
                // Passes 1 as the position and the one-based card index as the page index.
                // HomeAdapter forwards these as rowPosition and discoveryRowIndex.
                contentClickListener.onContentClick(contentBean, v, 1, position + 1);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Ids follow position, matching setHasStableIds(true) in HomeAdapter.
        return position;
    }

    public void bindRecyclerView(QuicklyMoveRecyclerViewForHome contentRecycler) {
    }

}
