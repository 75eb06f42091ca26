/*
 * Binds watch list entries as landscape cards that expand into a detail panel when focused.
 * convert loads the thumbnail and title and installs a focus listener. On focus the card scales to
 * 1.12 and is raised, then it shows either the detail panel from the item's ContentBean or, in
 * edit mode, the plain title with the remove label. On losing focus the card scales back and shows
 * only the title. The focused card is drawn on top through the BaseOrderAdapter drawing order.
 */
package com.lorvorio.hbo.tv.adapter;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.bean.response.ContentBean;
import com.lorvorio.hbo.tv.bean.response.WatchListBean;
import com.lorvorio.hbo.tv.utils.DateTimeUtils;
import com.lorvorio.hbo.tv.utils.GlideUtils;
import com.lorvorio.hbo.tv.utils.ViewScaleAnimator;
import com.lorvorio.hbo.tv.widget.MarqueeTextView;

public class MyListAdapter extends BaseOrderAdapter<WatchListBean, BaseViewHolder> {

    /**
     * Read only when a card gains focus, so changing it does not affect a card that already has
     * focus until its focus changes again.
     */
    private boolean editMode = false;

    public MyListAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void convert(BaseViewHolder helper, WatchListBean item) {
        ContentBean media = item.getMedia();
        ImageView thumbIV = helper.getView(R.id.iv_thumb);
        // Loads from the media's list of small images, using the default landscape placeholder.
        GlideUtils.loadImageListWithPlaceholder(
                thumbIV,
                R.mipmap.glide_default_bg_landscape,
                media.getSmallImages(),
                new CenterCrop());
        TextView titleTV = helper.getView(R.id.tv_title);
        titleTV.setText(media.getEpisodeTitle());
        bindFocusHandler(helper, media);
    }

    private void bindSelectedDetails(BaseViewHolder helper, ContentBean contentBean) {
        // Shows the detail panel and hides the remove label and short title, so the two titles
        // never appear together.
        View selectedView = helper.getView(R.id.cl_selected);
        selectedView.setVisibility(View.VISIBLE);
        helper.getView(R.id.tv_remove).setVisibility(View.GONE);
        helper.getView(R.id.tv_title).setVisibility(View.GONE);

        TextView selectedTitleTV = helper.getView(R.id.tv_selected_title);
        selectedTitleTV.setText(contentBean.getEpisodeTitle());

        TextView ratingTV = helper.getView(R.id.tv_selected_rating);
        ratingTV.setText(contentBean.getRating());

        TextView yearTV = helper.getView(R.id.tv_selected_year);
        yearTV.setText(contentBean.getYear());

        TextView durationTV = helper.getView(R.id.tv_selected_duration);
        String type = contentBean.getContentType();
        // Only the "series" and "production" types fill the duration and description. For other
        // types the duration is hidden and the description is cleared.
        if ("series".equals(type)) {
            // Example: a count of 0 or 1 uses season_number and a count of 3 uses season_numbers;
            // both are formatted with the count.
            int tvseasonCount = contentBean.getTvseasonCount();
            View durationAssistView = helper.getView(R.id.view_selected_duration);
            durationTV.setVisibility(View.VISIBLE);
            durationAssistView.setVisibility(View.VISIBLE);
            if (tvseasonCount < 2) {
                durationTV.setText(mContext.getString(R.string.season_number, tvseasonCount));
            } else {
                durationTV.setText(mContext.getString(R.string.season_numbers, tvseasonCount));
            }

            TextView descriptionTV = helper.getView(R.id.tv_desc);
            descriptionTV.setText(contentBean.getMediaDesc());
        } else if ("production".equals(type)) {
            // For productions, an empty duration hides both the duration text and its
            // view_selected_duration companion. Otherwise the duration is formatted through
            // DateTimeUtils.formatShortDuration.
            String duration = contentBean.getDuration();
            View durationAssistView = helper.getView(R.id.view_selected_duration);
            if (TextUtils.isEmpty(duration)) {
                durationTV.setVisibility(View.GONE);
                durationAssistView.setVisibility(View.GONE);
            } else {
                durationTV.setVisibility(View.VISIBLE);
                durationAssistView.setVisibility(View.VISIBLE);
                durationTV.setText(DateTimeUtils.formatShortDuration(duration, mContext));
            }

            TextView descriptionTV = helper.getView(R.id.tv_desc);
            // Series show the media description, while productions show the episode description.
            descriptionTV.setText(contentBean.getEpisodeDesc());
        } else {
            durationTV.setVisibility(View.GONE);
            helper.getView(R.id.view_selected_duration).setVisibility(View.GONE);
            ((TextView) helper.getView(R.id.tv_desc)).setText("");
        }

        String language = contentBean.getLang();
        TextView languageTV = helper.getView(R.id.tv_selected_lan);
        View assistView = helper.getView(R.id.view_selected_lan);
        // The language text and its companion view are shown or hidden together, depending on
        // whether the language is empty.
        if (TextUtils.isEmpty(language)) {
            languageTV.setVisibility(View.GONE);
            assistView.setVisibility(View.GONE);
        } else {
            assistView.setVisibility(View.VISIBLE);
            languageTV.setVisibility(View.VISIBLE);
            languageTV.setText(language);
        }
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    private void bindFocusHandler(BaseViewHolder holder, ContentBean contentBean) {
        // Set active (marquee) title view so that it can scroll
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            MarqueeTextView activeTitle = holder.getView(R.id.tv_selected_title);
            activeTitle.setMarqueeEnable(hasFocus);

            if (hasFocus) {
                onItemFocused(v, holder, contentBean);
            } else {
                onItemUnfocused(v, holder);
            }
        });
    }

    private void onItemFocused(View itemView, BaseViewHolder helper,
            ContentBean contentBean) {
        // Elevation is set only on API 21 and later, where View.setElevation exists.
        ViewScaleAnimator.scaleView(itemView, true, 1.12f);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            itemView.setElevation(6.0f);
        }

        if (editMode) {
            // In edit mode the focused card shows the remove label and title instead of the
            // details.
            showNormalState(helper);
        } else {
            bindSelectedDetails(helper, contentBean);
        }
    }

    private void showNormalState(BaseViewHolder helper) {
        helper.getView(R.id.cl_selected).setVisibility(View.GONE);
        helper.getView(R.id.tv_remove).setVisibility(View.VISIBLE);
        helper.getView(R.id.tv_title).setVisibility(View.VISIBLE);
    }

    private void onItemUnfocused(View itemView, BaseViewHolder helper) {
        // Unfocusing always hides the remove label, so it is visible only on the focused card in
        // edit mode.
        ViewScaleAnimator.scaleView(helper.itemView, false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            itemView.setElevation(0.0f);
        }
        helper.getView(R.id.cl_selected).setVisibility(View.GONE);
        helper.getView(R.id.tv_remove).setVisibility(View.GONE);
        helper.getView(R.id.tv_title).setVisibility(View.VISIBLE);
    }
}
