/*
 * Binds the content cards of a TV detail row, each with a landscape thumbnail and two alternate
 * info panels: a compact unselected one and an expanded selected one. convert casts each item to
 * ContentBean and passes it to bindItem, which loads the image, fills the unselected panel and
 * installs a focus listener on the thumbnail. Gaining focus enlarges and raises the thumbnail, its
 * frame and the selected panel, then fills that panel; losing focus reverses this and rebinds the
 * unselected panel. The content type ("promo", "episode", "series") decides whether a duration, a
 * season count or a rating is shown.
 */
package com.lorvorio.hbo.tv.adapter.detail;

import androidx.constraintlayout.widget.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.adapter.BaseOrderAdapter;
import com.lorvorio.hbo.tv.bean.response.ContentBean;
import com.lorvorio.hbo.tv.utils.AnimationUtils;
import com.lorvorio.hbo.tv.utils.DateTimeUtils;
import com.lorvorio.hbo.tv.utils.GlideUtils;
import com.lorvorio.hbo.tv.utils.ViewScaleAnimator;
import com.lorvorio.hbo.tv.widget.MarqueeTextView;

public class SeriesTrailerAdapter extends BaseOrderAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The cast assumes every item in the adapter's data is a ContentBean; any other type
        // throws ClassCastException here.
        bindItem(helper, (ContentBean) item);
    }

    protected void bindItem(BaseViewHolder helper, ContentBean content) {
        final ImageView imageView = helper.getView(R.id.iv_thumb);

        //加载图片
        String url = content.getImageLandscape();
        // A landscape placeholder resource is passed with the url, and CenterCrop fills the
        // thumbnail bounds rather than letterboxing.
        GlideUtils.loadImage(imageView, R.mipmap.glide_default_bg_landscape, url, new CenterCrop());
        //绑定非选中界面的数据
        bindUnselectedInfo(helper, content);
        // Both branches set visibility, so a recycled holder that last showed a promo gets
        // trailer_gp back for other types.
        if ("promo".equals(content.getContentType())) {
            helper.getView(R.id.trailer_gp).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.trailer_gp).setVisibility(View.VISIBLE);
        }
        // Clicks on the thumbnail are reported through the adapter's child-click mechanism rather
        // than a listener set here.
        helper.addOnClickListener(R.id.iv_thumb);
        //为ImageView设置选中时和非选中时的监听器
        setFocusListener(imageView, helper, content, helper.getView(R.id.view_image_frame), helper.getView(R.id.cl_selected));

    }

    /**
     * 为ImageView设置选中时和非选中时的监听器
     *
     * @param imageView      需要设置的view
     * @param helper         Adapter 的ViewHolder
     * @param content        显示的推荐内容数据
     * @param frame          选中时显示的焦点框
     * @param selectedLayout 被选中的Layout,用于改变层级顺序,使其在imageView之上
     */
    private void setFocusListener(final ImageView imageView, final BaseViewHolder helper, final ContentBean content, final View frame, final ConstraintLayout selectedLayout) {
        // The listener captures this bind's helper and content; each rebind replaces it, so a
        // recycled view reacts with its current item.
        imageView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ((MarqueeTextView) helper.getView(R.id.tv_selected_title)).setMarqueeEnable(hasFocus);
                if (hasFocus) {
                    parentView.invalidate();
                    frame.setVisibility(View.VISIBLE);
                    //设置放大
                    AnimationUtils.scaleView(selectedLayout, true, 1.5f, 0, 0);
                    AnimationUtils.scaleView(frame, true, 1.5f, 0, 0);
                    AnimationUtils.scaleView(v, true, 1.5f, 0, 0);
                    //设置层级,使其在recyclerview之上
                    v.setElevation(6);
                    frame.setElevation(6);
                    selectedLayout.setElevation(6);
                    showSelected(helper, content);
                } else {
                    frame.setVisibility(View.GONE);
                    //取消放大
                    ViewScaleAnimator.scaleView(frame, false);
                    ViewScaleAnimator.scaleView(v, false);
                    ViewScaleAnimator.scaleView(selectedLayout, false);
                    v.setElevation(0);
                    frame.setElevation(0);
                    selectedLayout.setElevation(0);
                    showUnselected(helper, content);
                }

            }
        });
    }

    /**
     * 显示选中时View
     *
     * @param helper  adapter 的Helper
     * @param content 显示的推荐内容数据
     */
    private void showSelected(BaseViewHolder helper, ContentBean content) {
        // season is only assigned in the series branch.
        int season;
        helper.getView(R.id.cl_unselected).setVisibility(View.GONE);
        helper.getView(R.id.cl_selected).setVisibility(View.VISIBLE);

        TextView titleSelected = helper.getView(R.id.tv_selected_title);
        titleSelected.setText(content.getEpisodeTitle());

        //根据内容类型绑定不同的数据
        TextView durationSelected = helper.getView(R.id.tv_selected_duration);
        View v2View = helper.getView(R.id.view2);
        // time stays empty when the content type matches none of the three branches, which hides
        // the duration and the view2 divider below; for series it holds the season count as text,
        // so it is never empty there, e.g. a count of 0 gives "0" and stays visible.
        String time = "";

        if ("promo".equals(content.getContentType())) {
            time = content.getDuration();
            durationSelected.setText(DateTimeUtils.formatHmDuration(time, mContext));
        } else if ("episode".equals(content.getContentType())) {
            time = content.getDuration();
            durationSelected.setText(DateTimeUtils.formatHmDuration(time, mContext));
        } else if ("series".equals(content.getContentType())) {
            season = content.getTvseasonCount();
            time = String.valueOf(season);
            // Example: a count of 3 gives "3" followed by the seasons string, while 1 or 0 gets
            // the season_text string.
            if (season > 1) {
                durationSelected.setText(season + mContext.getString(R.string.seasons));
            } else {
                durationSelected.setText(season + mContext.getString(R.string.season_text));
            }
        }


        if (TextUtils.isEmpty(time)) {
            durationSelected.setVisibility(View.GONE);
            v2View.setVisibility(View.GONE);

        } else {
            durationSelected.setVisibility(View.VISIBLE);
            v2View.setVisibility(View.VISIBLE);
        }

        TextView restrictSelected = helper.getView(R.id.tv_selected_rating);
        restrictSelected.setText(content.getRating());
        //promo不显示rating
        if ("promo".equals(content.getContentType())) {
            restrictSelected.setVisibility(View.GONE);
        } else {
            restrictSelected.setVisibility(View.VISIBLE);
        }

        TextView yearSelected = helper.getView(R.id.tv_selected_year);
        yearSelected.setText(content.getYear());

        TextView languageSelected = helper.getView(R.id.tv_selected_lan);
        String language = content.getLang();
        // The view_selected_lan divider is hidden together with the language text, so no separator
        // is left without a value.
        if (TextUtils.isEmpty(language)) {
            helper.getView(R.id.view_selected_lan).setVisibility(View.GONE);
            languageSelected.setVisibility(View.GONE);
        } else {
            languageSelected.setText(language);
            helper.getView(R.id.view_selected_lan).setVisibility(View.VISIBLE);
            languageSelected.setVisibility(View.VISIBLE);
        }


    }

    /**
     * 显示非选中时View
     *
     * @param helper  adapter 的Helper
     * @param content 显示的推荐内容数据
     */
    private void showUnselected(BaseViewHolder helper, ContentBean content) {
        helper.getView(R.id.cl_unselected).setVisibility(View.VISIBLE);
        helper.getView(R.id.cl_selected).setVisibility(View.GONE);
        bindUnselectedInfo(helper, content);
    }

    /**
     * 绑定非选中界面的数据
     *
     * @param helper  item的ViewHolder
     * @param content 显示的数据
     */
    private void bindUnselectedInfo(BaseViewHolder helper, ContentBean content) {
        //绑定标题
        TextView titleUnselected = helper.getView(R.id.tv_unselected_title);
        titleUnselected.setText(content.getEpisodeTitle());
        //绑定时间
        TextView durationUnselected = helper.getView(R.id.tv_duration);
        //如果contentType 是 series 是显示 季数
        if ("series".equals(content.getContentType())) {
            int season = content.getTvseasonCount();
            if (season > 1) {
                durationUnselected.setText(mContext.getString(R.string.season_numbers , season));
            } else if (season == 1){
                durationUnselected.setText(mContext.getString(R.string.season_number, season));
            } else {
                showDefaultDuration(helper);
            }
        } else {
            // A null or empty duration also falls back to showDefaultDuration; otherwise the
            // formatted hour-minute duration is shown.
            String time = content.getDuration();
            if (TextUtils.isEmpty(time)) {
                showDefaultDuration(helper);
            } else {
                //Episode和Trailer用duration
                m15minutes(helper, content);
            }
        }
        //绑定rating
        TextView rating = helper.getView(R.id.tv_restrict);
        rating.setText(content.getRating());

    }

    /**
     * Uses the same DateTimeUtils.formatHmDuration formatting as the selected panel, so both
     * panels show the duration alike.
     */
    private void m15minutes(BaseViewHolder helper, ContentBean content) {
        TextView durationUnselected = helper.getView(R.id.tv_duration);
        String time = content.getDuration();
        time = DateTimeUtils.formatHmDuration(time, mContext);
        durationUnselected.setText(time);
    }

    /**
     * Clears tv_duration, so a recycled card keeps no earlier item's text, and restores visibility
     * of the duration and divider.
     */
    private void showDefaultDuration(BaseViewHolder helper) {
        TextView durationUnselected = helper.getView(R.id.tv_duration);
        durationUnselected.setText(null);
        durationUnselected.setVisibility(View.VISIBLE);
        // view2 is the same divider showSelected hides when there is no time, so this undoes that
        // hiding.
        helper.getView(R.id.view2).setVisibility(View.VISIBLE);

    }

    protected SeriesTrailerAdapter() {
        super(0);
    }

}
