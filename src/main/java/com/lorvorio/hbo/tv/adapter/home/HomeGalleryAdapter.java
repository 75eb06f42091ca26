/*
 * Binds ContentBean items into focusable cards for a D-pad driven horizontal row, loading an
 * artwork image, a title and a stack of text badges. The host sets the section and the
 * ContentItemListener before binding; each bind captures the item and its adapter position in
 * focus and click lambdas that forward to that listener. The ImageView's R.id.iv_image tag holds
 * the URL last loaded into it, so a recycled card skips reloading an identical non-collection
 * image. Focus scales and raises the card and starts the title marquee; losing focus reverses
 * both.
 */
package com.lorvorio.hbo.tv.adapter.home;

import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.bean.response.ContentBean;
import com.lorvorio.hbo.tv.bean.response.ImageBean;
import com.lorvorio.hbo.tv.callback.ContentItemListener;
import com.lorvorio.hbo.tv.utils.DensityUtils;
import com.lorvorio.hbo.tv.utils.GlideUtils;
import com.lorvorio.hbo.tv.utils.LanguageUtils;
import com.lorvorio.hbo.tv.utils.ViewScaleAnimator;
import com.lorvorio.hbo.tv.widget.MarqueeTextView;

import java.util.List;

public class HomeGalleryAdapter extends BaseQuickAdapter<ContentBean, BaseViewHolder> {
    /**
     * Stored by setRowType; convert here does not read it.
     */
    private int rowType;
    private ContentItemListener contentClickListener;
    private String section;

    public HomeGalleryAdapter(int layoutResId) {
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
    protected void convert(BaseViewHolder holder, ContentBean item) {
        // A fresh id is generated on every bind, so the focus-right id assigned below always
        // points at the id the view has now.
        holder.itemView.setId(View.generateViewId());
        TextView tvTitle = holder.getView(R.id.tv_title);
        ImageView ivBg = holder.getView(R.id.iv_media_bg);
        String type = item.getType();

        // Collections show their localized name and a chosen image; every other type goes to the
        // episode branch with URL caching.
        if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase("collection")) {
            tvTitle.setText(item.getLocalizationName());
            List<ImageBean> imageBeans = item.getImages();
            ImageBean imageBean;
            // Image choice: three images picks index 1, one image picks index 0, and a null or
            // empty list falls back to a blank ImageBean whose href decides between network and
            // default artwork.
            if (imageBeans == null) {
                imageBean = new ImageBean();
            } else if (imageBeans.size() > 1) {
                imageBean = imageBeans.get(1);
            } else if (imageBeans.size() > 0) {
                imageBean = imageBeans.get(0);
            } else {
                imageBean = new ImageBean();
            }

            // The tag is cleared so that a later non-collection bind on this recycled view never
            // matches the old URL and always reloads.
            ivBg.setTag(R.id.iv_image, null);
            if (!TextUtils.isEmpty(imageBean.getHref())) {
                GlideUtils.loadImage(ivBg, R.mipmap.glide_default_bg_landscape, imageBean.getHref(), new CenterCrop());
            } else {
                GlideUtils.loadResource(ivBg, R.mipmap.glide_default_bg_landscape);
            }
        } else {
            tvTitle.setText(item.getEpisodeTitle());
            String imgUrl;
            // Key art wins; otherwise the first small image is used; with neither, imgUrl stays
            // null and the default artwork is shown.
            if (!TextUtils.isEmpty(item.getImageKeyart())) {
                imgUrl = item.getImageKeyart();
            } else if (item.getSmallImages() != null && item.getSmallImages().size() > 0) {
                imgUrl = item.getSmallImages().get(0);
            } else {
                imgUrl = null;
            }

            // If imgUrl equals this tag ignoring case, neither branch runs and the image already
            // shown is kept.
            String imgTag = (String) ivBg.getTag(R.id.iv_image);
            if (imgUrl != null && !imgUrl.equalsIgnoreCase(imgTag)) {
                // 图片没有加载过，或者加载的是其他图片，正常加载图片，如果加载的是相同图片，就无需再更新图片
                ivBg.setTag(R.id.iv_image, imgUrl);
                if (!TextUtils.isEmpty(imgUrl)) {
                    tvTitle.setVisibility(View.VISIBLE);
                    ivBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    GlideUtils.loadImage(ivBg, -1, imgUrl, new CenterCrop());
                }
            } else if (imgUrl == null) {
                ivBg.setTag(R.id.iv_image, null);
                GlideUtils.loadResource(ivBg, R.mipmap.glide_default_bg_landscape);
            }
        }

        // Position is read once at bind time and captured by both lambdas below.
        final int position = holder.getAdapterPosition();
        // With five items, position 4 points focus-right at itself, so pressing right on the last
        // card keeps focus in place instead of leaving the row.
        if (position == getData().size() - 1) {
            holder.itemView.setNextFocusRightId(holder.itemView.getId());
        }
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            MarqueeTextView tv = holder.getView(R.id.tv_title);
            tv.setMarqueeEnable(hasFocus);
            if (hasFocus) {
                ViewScaleAnimator.scaleView(v, true, 1.12f);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    v.setElevation(DensityUtils.dp2px(mContext, 6.0f));
                }
                // onEmpty is always called before onTabSelected, and neither runs while no
                // listener is set.
                if (contentClickListener != null) {
                    contentClickListener.onEmpty();
                    contentClickListener.onTabSelected(section, position, item);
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
                // position + 1 makes the reported index one-based, so the first card reports 1.
                contentClickListener.onContentClick(item, v, 1, position + 1);
            }
        });

        // 添加over
        List<String> overTags = item.getOverTags();
        LinearLayout llBadges = holder.getView(R.id.ll_badges);
        // Recycled holders still carry the previous item's badges, so they are removed before any
        // are added.
        llBadges.removeAllViews();
        if (overTags != null && overTags.size() > 0) {
            for (String tag : overTags) {
                // These params, with a 5dp bottom margin, are the ones passed to addView and
                // replace the params set on the badge itself.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, 0, DensityUtils.dp2px(mContext, 5.0f));

                TextView tvBadge = new TextView(mContext);
                tvBadge.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                tvBadge.setIncludeFontPadding(false);
                tvBadge.setTextSize(DensityUtils.dp2px(mContext, 4.0f));
                tvBadge.setGravity(Gravity.CENTER);
                tvBadge.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                tvBadge.setBackgroundColor(mContext.getResources().getColor(R.color.colorBlue8));

                // Thai uses Prompt-Bold and every other language uses Barlow-Bold. The
                // font is loaded from assets once per badge.
                if (LanguageUtils.resolveLanguage() == LanguageUtils.LANG_THAI) {
                    tvBadge.setTypeface(Typeface.createFromAsset(mContext.getAssets(),
                            "fonts/Prompt-Bold.ttf"));
                } else {
                    tvBadge.setTypeface(Typeface.createFromAsset(mContext.getAssets(),
                            "fonts/Barlow-Bold.ttf"));
                }
                tvBadge.setPadding(DensityUtils.dp2px(mContext, 5.0f), DensityUtils.dp2px(mContext, 3.0f), DensityUtils.dp2px(mContext, 5.0f), DensityUtils.dp2px(mContext, 3.0f));
                tvBadge.setText(tag);
                llBadges.addView(tvBadge, layoutParams);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Item ids follow the position rather than the content, so moving an item changes its id.
        return position;
    }

    public void onItemChanged(int dataPositionY) {
    }
}
