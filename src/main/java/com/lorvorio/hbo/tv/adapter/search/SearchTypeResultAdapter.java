/*
 * Binds search result cards for content items: an image and the episode title, plus the
 * description, year, language and a duration or season count when a search keyword is set. The
 * keyword also controls focus behaviour: gaining focus shows the description and year block, and
 * losing focus hides it again. Every focused card is scaled to 1.12 and raised by 6dp. setKeyword
 * does not rebind, so only rows bound after the call use the new keyword.
 */
package com.lorvorio.hbo.tv.adapter.search;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.bean.response.ContentBean;
import com.lorvorio.hbo.tv.bean.response.ImageBean;
import com.lorvorio.hbo.tv.utils.DateTimeUtils;
import com.lorvorio.hbo.tv.utils.DensityUtils;
import com.lorvorio.hbo.tv.utils.GlideUtils;
import com.lorvorio.hbo.tv.utils.ViewScaleAnimator;
import com.lorvorio.hbo.tv.widget.MarqueeTextView;

import java.util.List;

public class SearchTypeResultAdapter extends BaseQuickAdapter<ContentBean, BaseViewHolder> {
    private String keyword;

    public SearchTypeResultAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected void convert(BaseViewHolder helper, ContentBean item) {

        // The first small image wins. When there is none, or it is empty, the last image whose sub
        // type is landscape is used, since the loop does not stop at a match. Example: images
        // portrait A, landscape B, landscape C give C.
        String url = "";
        if (item.getSmallImages().size() > 0) {
            url = item.getSmallImages().get(0);
        }
        if (TextUtils.isEmpty(url)) {
            List<ImageBean> icons = item.getImages();
            if (icons != null && icons.size() > 0) {
                for (ImageBean image : icons) {
                    if (image.getSub_type().equals("landscape")) {
                        url = image.getHref();
                    }
                }
            }
        }
        // -1 is passed as the placeholder resource, and an empty url goes to the loader unchanged.
        GlideUtils.loadImage(helper.getView(R.id.dice),-1, url,new CenterCrop());
        helper.setText(R.id.tv_title, item.getEpisodeTitle());
        if(!TextUtils.isEmpty(keyword)){
            helper.setText(R.id.tv_description, item.getMediaDesc());
                helper.setText(R.id.tv_year,  item.getYear());
                helper.setText(R.id.tv_lan,  item.getLang());
        }

        if(!TextUtils.isEmpty(keyword)){
            //duration
            String duration = "";
            // Productions and promos, matched ignoring case, show a formatted duration. Any other
            // type shows its season count, using the plural label only above 1, so 0 and 1 both
            // take the singular label. Example: 3 seasons gives 3 followed by the seasons string.
            if (item.getContentType().equalsIgnoreCase("production") || item.getContentType().equalsIgnoreCase("promo")) {
                duration = DateTimeUtils.formatHmDuration(item.getDuration(), mContext);
            } else {
                int seasonCount = item.getTvseasonCount();
                if (seasonCount > 1) {
                    duration = seasonCount + mContext.getString(R.string.seasons);
                } else {
                    duration = seasonCount + mContext.getString(R.string.season_text);
                }
            }
            helper.setText(R.id.tv_duration, duration);
        }
        helper.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            ((MarqueeTextView) helper.getView(R.id.tv_title)).setMarqueeEnable(hasFocus);
            if (hasFocus) {
                ViewScaleAnimator.scaleView(v, true, 1.12f);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Elevation is given in dp and converted to pixels; setElevation exists only
                    // from API 21.
                    v.setElevation(DensityUtils.dpToPx(mContext,6));
                }
                if (!TextUtils.isEmpty(keyword)){
                    helper.getView(R.id.tv_description).setVisibility(View.VISIBLE);
                    helper.getView(R.id.layout_detail_year).setVisibility(View.VISIBLE);
                }

            } else {
                ViewScaleAnimator.scaleView(v, false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    v.setElevation(DensityUtils.dpToPx(mContext,0));
                }
                if (!TextUtils.isEmpty(keyword)){
                    helper.getView(R.id.tv_description).setVisibility(View.GONE);
                    helper.getView(R.id.layout_detail_year).setVisibility(View.GONE);
                }

            }

        });
    }
}
