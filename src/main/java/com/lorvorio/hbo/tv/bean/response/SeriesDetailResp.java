/*
 * Holds the details of a series together with one season (tvseasonData), an episode list, promo
 * items, image URLs, availability and last-watched state, and derives display values from them.
 * The image getters return the first non-empty URL from a fixed fallback chain. Season title and
 * description read the season's MetadataBean through tvseasonData, preferring its title
 * information and falling back to its default title information, while series title and
 * description come from the top-level metadata. Season, episode and title lookups check each link
 * for null and return null or an empty string when one is missing.
 */
package com.lorvorio.hbo.tv.bean.response;

import android.text.TextUtils;

import com.lorvorio.hbo.tv.bean.AvailabilityBean;
import com.lorvorio.hbo.tv.bean.LastWatched;
import com.lorvorio.hbo.tv.bean.MetadataBean;
import com.lorvorio.hbo.tv.bean.TitleInformationsBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SeriesDetailResp implements Serializable {
    private List<String> header;
    /**
     * 缓存时长
     */
    private long cacheDuration;
    private String imageLandscape;
    private String packageType;
    /**
     * 超小图
     */
    private String imageSmall;

    /**
     * Series-level metadata; getSeriesTitleInfo reads it directly, without looking at the season.
     */
    private MetadataBean metadata;

    private int __v;

    private String _id;
    private String contentId;
    private String tenantName;
    private String territory;
    private String lang;
    private String createdAt;
    private String updatedAt;
    private ArrayList<MaterialsBean> materials;
    private String type;
    private String contentType;
    private String subType;
    private String image;
    private String imageLargeScreenHero;
    private String imageLargeScreenThumbnail;
    private String imageLargeScreenThumbnailSmall;
    private String image720;
    private String imagePortrait;       // 竖屏图片
    private String imagePortraitSmall;  // 竖屏小图
    private AvailabilityBean availability;
    private boolean isFourbythreeVideo;
    private LastWatched lastWatched;

    private int tvseasonCount;         // 季数
    /**
     * The single season whose metadata feeds the season title, description, default-title and
     * En-title lookups.
     */
    private ContentBean tvseasonData;
    /**
     * Only the first element is read, by getEpisodeTitleInfo.
     */
    private List<ContentBean> tvepisodeData;
    private List<ContentBean> promoData;

    private List<MetadataBean> seasonTitleInformations;

    public AvailabilityBean getAvailability() {
        return availability;
    }

    public void setAvailability(AvailabilityBean availability) {
        this.availability = availability;
    }

    public long getCacheDuration() {
        return cacheDuration;
    }

    public String getContentId() {
        return contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public List<String> getHeader() {
        return header;
    }

    public String getImage() {
        return image;
    }

    public String getImage720() {
        return image720;
    }

    // 依次取小缩略图、小图、原图
    public String getImageLandscape() {
        return !TextUtils.isEmpty(imageLargeScreenThumbnailSmall) ? imageLargeScreenThumbnailSmall
                : !TextUtils.isEmpty(imageSmall) ? imageSmall : image;
    }

    /**
     * Prefers the hero URL, then the large-screen thumbnail, then image. Null and empty both skip
     * a step, and image is returned even when empty.
     */
    public String getImageLargeScreenHero() {
        return !TextUtils.isEmpty(imageLargeScreenHero) ? imageLargeScreenHero
                : !TextUtils.isEmpty(imageLargeScreenThumbnail) ? imageLargeScreenThumbnail : image;
    }

    public String getImageLargeScreenThumbnail() {
        return imageLargeScreenThumbnail;
    }

    public String getImageLargeScreenThumbnailSmall() {
        return imageLargeScreenThumbnailSmall;
    }

    /**
     * Tries the small portrait first, then the portrait, then falls back to imageSmall rather than
     * image. With both portrait fields empty, the result is imageSmall even if that is null.
     */
    public String getImagePortrait() {
        return !TextUtils.isEmpty(imagePortraitSmall) ? imagePortraitSmall
                : !TextUtils.isEmpty(imagePortrait) ? imagePortrait : imageSmall;
    }

    public String getImagePortraitSmall() {
        return imagePortraitSmall;
    }

    public String getImageSmall() {
        return imageSmall;
    }

    public String getLang() {
        return lang;
    }

    public LastWatched getLastWatched() {
        return lastWatched;
    }

    public ArrayList<MaterialsBean> getMaterials() {
        return materials;
    }

    public MetadataBean getMetadata() {
        return metadata;
    }

    public String getPackageType() {
        return packageType;
    }

    public List<ContentBean> getPromoData() {
        return promoData;
    }

    /**
     * Uses the series-level metadata, not the season's. Returns "" only when metadata or its title
     * information is missing; otherwise it returns whatever getName gives, which may itself be
     * null.
     */
    public String getSeriesTitle() {
        TitleInformationsBean titleInformationsBean = getSeriesTitleInfo();
        return titleInformationsBean == null ? "" : titleInformationsBean.getName();
    }

    /**
     * Follows the same path as getSeriesTitle but reads the description.
     */
    public String getSeriesDesc() {
        TitleInformationsBean titleInformationsBean = getSeriesTitleInfo();
        return titleInformationsBean == null ? "" : titleInformationsBean.getDescription();
    }

    public List<ContentBean> getTvepisodeData() {
        return tvepisodeData;
    }

    public int getTvseasonCount() {
        return tvseasonCount;
    }

    public ContentBean getTvseasonData() {
        return tvseasonData;
    }

    public String getType() {
        return type;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public int get__v() {
        return __v;
    }

    public String get_id() {
        return _id;
    }

    public boolean isFourbythreeVideo() {
        return isFourbythreeVideo;
    }

    public void setCacheDuration(long cacheDuration) {
        this.cacheDuration = cacheDuration;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setFourbythreeVideo(boolean fourbythreeVideo) {
        isFourbythreeVideo = fourbythreeVideo;
    }

    public void setHeader(List<String> header) {
        this.header = header;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImage720(String image720) {
        this.image720 = image720;
    }

    public void setImageLandscape(String imageLandscape) {
        this.imageLandscape = imageLandscape;
    }

    public void setImageLargeScreenHero(String imageLargeScreenHero) {
        this.imageLargeScreenHero = imageLargeScreenHero;
    }

    public void setImageLargeScreenThumbnail(String imageLargeScreenThumbnail) {
        this.imageLargeScreenThumbnail = imageLargeScreenThumbnail;
    }

    public void setImageLargeScreenThumbnailSmall(String imageLargeScreenThumbnailSmall) {
        this.imageLargeScreenThumbnailSmall = imageLargeScreenThumbnailSmall;
    }

    public void setImagePortrait(String imagePortrait) {
        this.imagePortrait = imagePortrait;
    }

    public void setImagePortraitSmall(String imagePortraitSmall) {
        this.imagePortraitSmall = imagePortraitSmall;
    }

    public void setImageSmall(String imageSmall) {
        this.imageSmall = imageSmall;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLastWatched(LastWatched lastWatched) {
        this.lastWatched = lastWatched;
    }

    public void setMaterials(ArrayList<MaterialsBean> materials) {
        this.materials = materials;
    }

    public void setMetadata(MetadataBean metadata) {
        this.metadata = metadata;
    }

    public void setPackageType(String packageType) {
        this.packageType = packageType;
    }

    public void setPromoData(List<ContentBean> promoData) {
        this.promoData = promoData;
    }

    public void setTvepisodeData(List<ContentBean> tvepisodeData) {
        this.tvepisodeData = tvepisodeData;
    }

    public void setTvseasonCount(int tvseasonCount) {
        this.tvseasonCount = tvseasonCount;
    }

    public void setTvseasonData(ContentBean tvseasonData) {
        this.tvseasonData = tvseasonData;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void set__v(int __v) {
        this.__v = __v;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    /**
     * Season title information first, then the season's default title information. An empty name
     * at either step falls through, so a name of "" with a default name of "Season 1" gives
     * "Season 1". Each helper walks tvseasonData again on its own.
     */
    public String getSeasonTitle() {
        TitleInformationsBean titleInfo = getSeasonTitleInfo();
        String title = titleInfo == null ? "" : titleInfo.getName();
        TitleInformationsBean defaultTitleInfo = getDefaultTitleInfo();
        String defaultTitle = defaultTitleInfo == null ? "" : defaultTitleInfo.getName();
        // The final "" branch turns a null or empty default into "", so this method never returns
        // null.
        return !TextUtils.isEmpty(title) ? title : !TextUtils.isEmpty(defaultTitle) ? defaultTitle : "";
    }

    /**
     * Returns null when metadata is null; the season is not consulted.
     */
    public TitleInformationsBean getSeriesTitleInfo() {
        MetadataBean metaData = getMetadata();
        return metaData == null ? null : metaData.getTitleInformation();
    }

    /**
     * Applies the same two-step fallback as getSeasonTitle to descriptions, and likewise never
     * returns null.
     */
    public String getSeasonDes() {
        TitleInformationsBean titleInfo = getSeasonTitleInfo();
        String title = titleInfo == null ? "" : titleInfo.getDescription();
        TitleInformationsBean defaultTitleInfo = getDefaultTitleInfo();
        String defaultTitle = defaultTitleInfo == null ? "" : defaultTitleInfo.getDescription();
        return !TextUtils.isEmpty(title) ? title : !TextUtils.isEmpty(defaultTitle) ? defaultTitle : "";
    }

    /**
     * Builds up to four URLs in the order hero, large-screen thumbnail, small thumbnail, image,
     * skipping null or empty ones. Duplicates are kept, and the list may be empty but is never
     * null.
     */
    public List<String> getSeasonImage() {
        ContentBean seasonData = getTvseasonData();
        List<String> imageList = new ArrayList<>();
        // Reads the raw hero field rather than getImageLargeScreenHero, whose fallback would
        // otherwise add the thumbnail or image a second time.
        if (!TextUtils.isEmpty(imageLargeScreenHero))
            imageList.add(imageLargeScreenHero);
        if (!TextUtils.isEmpty(getImageLargeScreenThumbnail()))
            imageList.add(getImageLargeScreenThumbnail());
        if (!TextUtils.isEmpty(getImageLargeScreenThumbnailSmall()))
            imageList.add(getImageLargeScreenThumbnailSmall());
        if (!TextUtils.isEmpty(getImage()))
            imageList.add(getImage());
        return imageList;
    }

    /**
     * The caller must pass non-null metadata; getSeasonTitleInfo and getEpisodeTitleInfo check it
     * before calling.
     */
    private TitleInformationsBean getTitleInfo(MetadataBean metadata) {
        return metadata.getTitleInformation();
    }

    /**
     * Walks tvseasonData to its metadata and returns its title information, or null when the
     * season or its metadata is missing.
     */
    public TitleInformationsBean getSeasonTitleInfo() {
        TitleInformationsBean titleInformationsBean = null;
        ContentBean seasonData = getTvseasonData();
        if (seasonData != null) {
            MetadataBean metaData = seasonData.getMetadata();
            if (metaData != null) {
                titleInformationsBean = getTitleInfo(metaData);
            }
        }
        return titleInformationsBean;
    }

    /**
     * Does the same walk as getSeasonTitleInfo but returns the metadata's default title
     * information, which getSeasonTitle and getSeasonDes use as their fallback.
     */
    public TitleInformationsBean getDefaultTitleInfo() {
        TitleInformationsBean bean = null;
        ContentBean seasonData = getTvseasonData();
        if (seasonData != null) {
            MetadataBean metaData = seasonData.getMetadata();
            if (metaData != null) {
                bean = metaData.getDefaultTitleInfo();
            }
        }
        return bean;
    }

    /**
     * Looks only at the first episode. Returns null when the list is null or empty, when the first
     * element is null, or when it has no metadata.
     */
    public TitleInformationsBean getEpisodeTitleInfo() {
        TitleInformationsBean bean = null;
        List<ContentBean> episodes = getTvepisodeData();
        if (episodes != null && episodes.size() > 0) {
            ContentBean content = episodes.get(0);
            if (content != null) {
                MetadataBean metaData = content.getMetadata();
                if (metaData != null)
                    bean = getTitleInfo(metaData);
            }
        }
        return bean;
    }

    /**
     * Does the same walk as getSeasonTitleInfo but returns the metadata's En title information.
     */
    public TitleInformationsBean getEnSeasonTitleInfo() {
        TitleInformationsBean bean = null;
        ContentBean seasonData = getTvseasonData();
        if (seasonData != null) {
            MetadataBean metaData = seasonData.getMetadata();
            if (metaData != null) {
                bean = metaData.getEnTitleInformation();
            }
        }
        return bean;
    }

    /**
     * Uses the large-screen thumbnail when it is non-empty, otherwise image unchecked, so an empty
     * thumbnail with a null image returns null. The initial "" is always overwritten.
     */
    public String getBigImage() {
        String imageUrl = "";
        if (TextUtils.isEmpty(getImageLargeScreenThumbnail())) {
            imageUrl = getImage();
        } else {
            imageUrl = getImageLargeScreenThumbnail();
        }
        return imageUrl;
    }

    public List<MetadataBean> getSeasonTitleInformations() {
        return seasonTitleInformations;
    }

    public void setSeasonTitleInformations(List<MetadataBean> seasonTitleInformations) {
        this.seasonTitleInformations = seasonTitleInformations;
    }
}
