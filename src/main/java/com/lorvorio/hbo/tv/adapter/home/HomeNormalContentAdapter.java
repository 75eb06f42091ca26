/*
 * Binds ContentBean items into focusable row cards like the gallery adapter, but chooses artwork
 * in three ways: any item with a template type shows only its first usable image, collections show
 * their localized name and a picked image, and other items show the episode title with their
 * small-image list passed to GlideUtils. Unlike the gallery adapter it keeps no URL tag, so each
 * bind issues a new load. Focus notifies an optional ContentFocusListener first and then the
 * ContentItemListener, and rowType 1 also pins focus-up to the card itself. Badges are rebuilt
 * from the item's over tags on every bind.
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

import androidx.annotation.NonNull;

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

public class HomeNormalContentAdapter extends BaseQuickAdapter<ContentBean, BaseViewHolder> {
    /**
     * Read only in convert, where 1 blocks focus from moving up off the card.
     */
    private int rowType;
    private ContentItemListener contentClickListener;
    private String section;
    /**
     * Optional; when set it receives each card's item the moment that card gains focus.
     */
    private ContentFocusListener focusListener;

    public HomeNormalContentAdapter(int layoutResId) {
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

    public void setOnHomeNormalContentFocusListener(ContentFocusListener listener) {
        this.focusListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, ContentBean item) {
        // Regenerated per bind, so the self-referencing focus ids set below match the current view
        // id.
        holder.itemView.setId(View.generateViewId());
        TextView tvTitle = holder.getView(R.id.tv_title);
        ImageView ivBg = holder.getView(R.id.iv_media_bg);
        String type = item.getType();
        // Any non-empty template type takes precedence over the type check. This branch clears the
        // title.
        if (!TextUtils.isEmpty(item.getTemplateType())) {
            tvTitle.setText("");
            String imgUrl = "";
            List<ImageBean> images = item.getImages();
            if (images != null) {
                // Scans in order and keeps the first non-empty href, e.g. hrefs "" then "a.jpg"
                // yield "a.jpg"; with none found imgUrl stays empty and the default artwork loads.
                for (int i = 0; i < images.size(); i++) {
                    if (!TextUtils.isEmpty(images.get(i).getHref())) {
                        imgUrl = images.get(i).getHref();
                        break;
                    }
                }
            }

            if (TextUtils.isEmpty(imgUrl)) {
                GlideUtils.loadResource(ivBg, R.mipmap.glide_default_bg_landscape);
            } else {
                GlideUtils.loadImage(ivBg, R.mipmap.glide_default_bg_landscape, imgUrl, new CenterCrop());
            }
        } else if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase("collection")) {
            tvTitle.setText(item.getLocalizationName());
            List<ImageBean> imageBeans = item.getImages();
            ImageBean imageBean;
            // Index 1 is preferred when two or more images exist, index 0 when only one does, and
            // a blank ImageBean otherwise.
            if (imageBeans == null) {
                imageBean = new ImageBean();
            } else if (imageBeans.size() > 1) {
                imageBean = imageBeans.get(1);
            } else if (imageBeans.size() > 0) {
                imageBean = imageBeans.get(0);
            } else {
                imageBean = new ImageBean();
            }

            if (!TextUtils.isEmpty(imageBean.getHref())) {
                GlideUtils.loadImage(ivBg, R.mipmap.glide_default_bg_landscape, imageBean.getHref(), new CenterCrop());
            } else {
                GlideUtils.loadResource(ivBg, R.mipmap.glide_default_bg_landscape);
            }
        } else {
            tvTitle.setText(item.getEpisodeTitle());
            // The whole small-image list is handed over, so picking an image from it and handling
            // a null list rest with GlideUtils.
            GlideUtils.loadImageListWithPlaceholder(ivBg, R.mipmap.glide_default_bg_landscape, item.getSmallImages(), new CenterCrop());
        }

        final int position = holder.getAdapterPosition();
        // On the last card, pressing right refocuses the card itself instead of moving out of the
        // row.
        if (position == getData().size() - 1) {
            holder.itemView.setNextFocusRightId(holder.itemView.getId());
        }
        // Pointing focus-up at the card's own id makes pressing up from this row leave focus where
        // it is.
        if (rowType == 1) {
            holder.itemView.setNextFocusUpId(holder.itemView.getId());
        }
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            MarqueeTextView tv = holder.getView(R.id.tv_title);
            tv.setMarqueeEnable(hasFocus);
            if (hasFocus) {
                ViewScaleAnimator.scaleView(v, true, 1.12f);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    v.setElevation(DensityUtils.dp2px(mContext, 6.0f));
                }
                // The focus listener runs before onEmpty and onTabSelected, so it sees each
                // focused item first.
                if (focusListener != null) {
                    focusListener.onContentFocused(item);
                }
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
                // Reports a one-based index: the card at position 2 sends 3.
                contentClickListener.onContentClick(item, v, 1, position + 1);
            }
        });

        // 添加over
        List<String> overTags = item.getOverTags();
        LinearLayout llBadges = holder.getView(R.id.ll_badges);
        // Clears badges left on a recycled holder so each item shows only its own tags.
        llBadges.removeAllViews();
        if (overTags != null && overTags.size() > 0) {
            for (String tag : overTags) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The 5dp bottom margin is applied through addView, spacing the badges apart.
                layoutParams.setMargins(0, 0, 0, DensityUtils.dp2px(mContext, 5.0f));

                TextView tvBadge = new TextView(mContext);
                tvBadge.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                tvBadge.setIncludeFontPadding(false);
                tvBadge.setTextSize(DensityUtils.dp2px(mContext, 4.0f));
                tvBadge.setGravity(Gravity.CENTER);
                tvBadge.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                tvBadge.setBackgroundColor(mContext.getResources().getColor(R.color.colorBlue8));

                // Thai uses Prompt-Bold and every other language uses Barlow-Bold.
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
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they identify slots rather than content.
        return position;
    }

    /**
     * Implemented by the host to react to focus moving onto a card, independent of
     * ContentItemListener.
     */
    public interface ContentFocusListener {
        void onContentFocused(ContentBean bean);
    }
}
