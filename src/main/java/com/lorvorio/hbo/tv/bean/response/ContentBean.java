/*
 * Holds one catalogue item from a response and derives display values from its raw fields; the
 * item may be a movie, series, season, episode, promo or collection. Most members are plain
 * accessors. The derived getters read metadata, localizations, overlay data and season
 * information, and pick the entry that matches the current device language. When nothing matches
 * they fall back to a first or default entry, then to an empty string or null. Image getters
 * choose among the image URL fields by a fixed priority, and getDetailActivity maps the content
 * type to the screen that shows its details.
 */
package com.lorvorio.hbo.tv.bean.response;

import android.text.TextUtils;

import com.lorvorio.hbo.tv.activity.CollectionGenreActivity;
import com.lorvorio.hbo.tv.activity.detail.EpisodeDetailActivity;
import com.lorvorio.hbo.tv.activity.detail.MovieDetailActivity;
import com.lorvorio.hbo.tv.activity.detail.SeriesDetailActivity;
import com.lorvorio.hbo.tv.activity.detail.TrailerDetailActivity;
import com.lorvorio.hbo.tv.bean.AvailabilityBean;
import com.lorvorio.hbo.tv.bean.LastWatched;
import com.lorvorio.hbo.tv.bean.MediaBean;
import com.lorvorio.hbo.tv.bean.MetadataBean;
import com.lorvorio.hbo.tv.bean.OperatorsBean;
import com.lorvorio.hbo.tv.bean.OverlayBean;
import com.lorvorio.hbo.tv.bean.OverlayLocalizationBean;
import com.lorvorio.hbo.tv.bean.TitleInformationsBean;
import com.lorvorio.hbo.tv.bean.UserDownload;
import com.lorvorio.hbo.tv.translation.LanguageMapper;
import com.lorvorio.hbo.tv.model.DolbyConfigModel;
import com.lorvorio.hbo.tv.utils.LanguageUtils;
import com.lorvorio.hbo.tv.utils.DeviceUtils;
import com.lorvorio.hbo.tv.utils.TextUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization writes every non-transient field, so each referenced bean type stored here
 * must itself be serializable when non-null, or writing the object throws
 * NotSerializableException.
 */
public class ContentBean implements Serializable {
    private String content_id;
    private String batchId;
    private String batchName;
    private String status;
    private boolean preview;
    private String availableFrom;
    private String _id;
    /**
     * 地区
     */
    private String territory;
    private String contentId;
    private String productId;

    private String contentType;
    private MetadataBean metadata;
    private AvailabilityBean availability;

    private String packageType;
    private List<MaterialsBean> materials;
    private boolean subtitleLocalized;
    private boolean localized;
    private List<OperatorsBean> operators;

    private String tenantName;
    private String createdAt;
    private String updatedAt;
    private int __v;
    private String duration;
    /**
     * 当前播放进度
     */
    private String resumeTime;
    /**
     * Raw rating counters; getFloatRating turns them into a star value.
     */
    private ListRatingResp ratingData;
    private CollectionsBean collections;
    private List<ImageBean> images;
    private List<LocalizationsBean> localizations;

    private String collectionType;
    private String lang;
    private boolean isFourbythreeVideo;
    private String dolbyType;
    private String type;
    private String subType;
    private String parentId;
    private int seasonNumber;
    private int widescreenPosition;
    private LastWatched lastWatched;
    private boolean isFree;
    /**
     * Holds further ContentBean instances, so toString prints them recursively through their own
     * toString.
     */
    private List<ContentBean> parentData;
    private int episodeNumber;
    private String tvseasonId;
    private String tvseriesId;
    /**
     * Shared source for getOverTags, getOverlayTitle and getOverlayLocalization; all three return
     * null when it is unset.
     */
    private OverlayBean mOverlayBean;
    private String tvseasonName;

    private String image;
    private String imageSmall;
    private String image720;
    private String imageLandscape;
    private String imagePortrait;
    private String imagePortraitSmall;
    private String imageLargeScreenThumbnail;
    private String imageLargeScreenThumbnailSmall;
    private String imageLargeScreenHero;
    private TvSeasonImageBean tvseasonImage;//季图片

    /**
     * Per-language entries that getMediaDesc and getSeasonTitleInformation search by language
     * label.
     */
    private List<MetadataBean> seasonTitleInformations;

    private double starRating;

    private UserDownload userDownload;

    private int tvseasonCount;
    /**
     * Kept as the text "False"/"True" rather than a boolean, the same convention isTrailer uses.
     */
    private String videoAutoPlayed = "False";

    private String imageKeyart;
    private String imageKeyartSmall;

    private int focusPos;
    private int showFirPos;
    private int showLastPos;

    private String templateType;
    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getAvailableFrom() {
        return availableFrom;
    }

    public void setAvailableFrom(String availableFrom) {
        this.availableFrom = availableFrom;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getTerritory() {
        return territory;
    }

    public void setTerritory(String territory) {
        this.territory = territory;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public MetadataBean getMetadata() {
        return metadata;
    }

    public void setMetadata(MetadataBean metadata) {
        this.metadata = metadata;
    }

    public AvailabilityBean getAvailability() {
        return availability;
    }

    public void setAvailability(AvailabilityBean availability) {
        this.availability = availability;
    }

    public String getPackageType() {
        return packageType;
    }

    public void setPackageType(String packageType) {
        this.packageType = packageType;
    }

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public String getBatchName() {
        return batchName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isPreview() {
        return preview;
    }

    public void setPreview(boolean preview) {
        this.preview = preview;
    }

    public List<MaterialsBean> getMaterials() {
        return materials;
    }

    /**
     * Always returns a new list, empty when materials is null or empty, so callers can iterate
     * without a null check; the source list is not modified.
     */
    public ArrayList<MaterialsBean> getAudioMaterials() {
        ArrayList<MaterialsBean> results = new ArrayList<>();

        if (materials == null || materials.size() == 0) {
            return results;
        }

        for (MaterialsBean item : materials) {
            // Each material must have a non-null type, because equals is called on it; the match
            // is case-sensitive, so "Audio" is not included.
            if (item.getType().equals("audio")) {
                results.add(item);
            }
        }
        return results;
    }

    public void setMaterials(List<MaterialsBean> materials) {
        this.materials = materials;
    }

    public boolean isSubtitleLocalized() {
        return subtitleLocalized;
    }

    public void setSubtitleLocalized(boolean subtitleLocalized) {
        this.subtitleLocalized = subtitleLocalized;
    }

    public boolean isLocalized() {
        return localized;
    }

    public void setLocalized(boolean localized) {
        this.localized = localized;
    }

    public List<OperatorsBean> getOperators() {
        return operators;
    }

    public void setOperators(List<OperatorsBean> operators) {
        this.operators = operators;
    }

    public String getTenantName() {
        return tenantName;
    }

    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public int get__v() {
        return __v;
    }

    public void set__v(int __v) {
        this.__v = __v;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getResumeTime() {
        return resumeTime;
    }

    public void setResumeTime(String resumeTime) {
        this.resumeTime = resumeTime;
    }

    public ListRatingResp getRatingData() {
        return ratingData;
    }

    /**
     * Halves to map the 10-point scale onto stars. The user's own rating wins over the average;
     * with neither present the result is 0.
     */
    public float getFloatRating() {
        // 5颗 星表示 ： 满星 为 10.0 分

        ListRatingResp rating = getRatingData();
        if(rating != null) {
            int retd = rating.getTotal();
            // The cast drops the fraction of the sum before averaging, e.g. a sum of 37.6 becomes
            // 37.
            int at = (int)rating.getRatingSum();
            // 用户已评星
            float userAt = rating.getRatingOfUser();
            // A stored user rating of 8 gives 4.0 stars regardless of the totals.
            if(userAt != 0) {
                return userAt / 2;
            }
            if (retd != 0) {
                // Average on the 10-point scale, halved: sum 37 over total 5 gives 37 / (5 * 2) =
                // 3.7; the total of 0 is excluded above to avoid dividing by zero.
                float ant = at / (retd * 2f);
                return ant;
            }
        }
        return 0.0f;
    }

    /**
     * Returns "" rather than null when metadata is missing; a null rating inside metadata is
     * passed through.
     */
    public String getRating() {
        MetadataBean bean = getMetadata();
        if(bean != null) {
            return bean.getRating();
        }
        return "";
    }

    public String getYear() {
        MetadataBean bean = getMetadata();
        if(bean != null) {
            return bean.getProductionDateYear();
        }
        return "";
    }

    public void setRatingData(ListRatingResp ratingData) {
        this.ratingData = ratingData;
    }

    public CollectionsBean getCollections() {
        return collections;
    }

    public void setCollections(CollectionsBean collections) {
        this.collections = collections;
    }

    public List<ImageBean> getImages() {
        return images;
    }

    public void setImages(List<ImageBean> images) {
        this.images = images;
    }

    public List<LocalizationsBean> getLocalizations() {
        return localizations;
    }

    public void setLocalizations(List<LocalizationsBean> localizations) {
        this.localizations = localizations;
    }

    public String getCollectionType() {
        return collectionType;
    }

    public void setCollectionType(String collectionType) {
        this.collectionType = collectionType;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public boolean isFourbythreeVideo() {
        return isFourbythreeVideo;
    }

    public String getDolbyType() {
        return dolbyType;
    }

    public void setDolbyType(String dolbyType) {
        this.dolbyType = dolbyType;
    }

    public void setFourbythreeVideo(boolean fourbythreeVideo) {
        isFourbythreeVideo = fourbythreeVideo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public int getSeasonNumber() {
        return seasonNumber;
    }

    public void setSeasonNumber(int seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    public int getWidescreenPosition() {
        return widescreenPosition;
    }

    public void setWidescreenPosition(int widescreenPosition) {
        this.widescreenPosition = widescreenPosition;
    }

    public LastWatched getLastWatched() {
        return lastWatched;
    }

    public void setLastWatched(LastWatched lastWatched) {
        this.lastWatched = lastWatched;
    }

    public boolean isFree() {
        return isFree;
    }

    public void setFree(boolean free) {
        isFree = free;
    }

    public List<ContentBean> getParentData() {
        return parentData;
    }

    public void setParentData(List<ContentBean> parentData) {
        this.parentData = parentData;
    }

    public int getEpisodeNumber() {
        return episodeNumber;
    }

    public void setEpisodeNumber(int episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    public String getTvseasonId() {
        return tvseasonId;
    }

    public void setTvseasonId(String tvseasonId) {
        this.tvseasonId = tvseasonId;
    }

    public String getTvseriesId() {
        return tvseriesId;
    }

    public void setTvseriesId(String tvseriesId) {
        this.tvseriesId = tvseriesId;
    }

    public OverlayBean getOverlayBean() {
        return mOverlayBean;
    }

    public void setOverlayBean(OverlayBean overlayBean) {
        mOverlayBean = overlayBean;
    }

    public String getTvseasonName() {
        return tvseasonName;
    }

    public void setTvseasonName(String tvseasonName) {
        this.tvseasonName = tvseasonName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImageSmall() {
        return imageSmall;
    }

    public void setImageSmall(String imageSmall) {
        this.imageSmall = imageSmall;
    }

    public String getImage720() {
        return image720;
    }

    public void setImage720(String image720) {
        this.image720 = image720;
    }

    public String getImageLandscape() {
        return imageLandscape;
    }

    public void setImageLandscape(String imageLandscape) {
        this.imageLandscape = imageLandscape;
    }

    /**
     * Priority is the small portrait, then the full portrait, then imageSmall, which is returned
     * even if empty or null. With only imagePortrait = "p.jpg" set, the result is "p.jpg".
     */
    public String getImagePortrait() {
        return !TextUtils.isEmpty(imagePortraitSmall) ? imagePortraitSmall : (
                !TextUtils.isEmpty(imagePortrait) ? imagePortrait : imageSmall
        );
    }

    public void setImagePortrait(String imagePortrait) {
        this.imagePortrait = imagePortrait;
    }

    public String getImagePortraitSmall() {
        return imagePortraitSmall;
    }

    public void setImagePortraitSmall(String imagePortraitSmall) {
        this.imagePortraitSmall = imagePortraitSmall;
    }

    public String getImageLargeScreenThumbnail() {
        return imageLargeScreenThumbnail;
    }

    public void setImageLargeScreenThumbnail(String imageLargeScreenThumbnail) {
        this.imageLargeScreenThumbnail = imageLargeScreenThumbnail;
    }

    public String getImageLargeScreenThumbnailSmall() {
        return imageLargeScreenThumbnailSmall;
    }

    public void setImageLargeScreenThumbnailSmall(String imageLargeScreenThumbnailSmall) {
        this.imageLargeScreenThumbnailSmall = imageLargeScreenThumbnailSmall;
    }

    public void setImageLargeScreenHero(String imageLargeScreenHero) {
        this.imageLargeScreenHero = imageLargeScreenHero;
    }

    public TvSeasonImageBean getTvseasonImage() {
        return tvseasonImage;
    }

    public void setTvseasonImage(TvSeasonImageBean tvseasonImage) {
        this.tvseasonImage = tvseasonImage;
    }

    //获取大图片
    public List<String> getBigImages(){
        // Collects the large thumbnail then the main image, skipping empty ones, so the list holds
        // 0 to 2 URLs in that order.
        List<String> largeImages = new ArrayList<>();
        if(!TextUtils.isEmpty(imageLargeScreenThumbnail)){
            largeImages.add(imageLargeScreenThumbnail);
        }
        if(!TextUtils.isEmpty(image)){
            largeImages.add(image);
        }
        return largeImages;
    }

    //获取大屏图片集
    public List<String> getLargeImages(){
        // Order is hero, large thumbnail, small large thumbnail, main image; callers that take the
        // first entry get the hero when it exists.
        List<String> largeImages = new ArrayList<>();
        if(!TextUtils.isEmpty(imageLargeScreenHero)){
            largeImages.add(imageLargeScreenHero);
        }
        if(!TextUtils.isEmpty(imageLargeScreenThumbnail)){
            largeImages.add(imageLargeScreenThumbnail);
        }
        if(!TextUtils.isEmpty(imageLargeScreenThumbnailSmall)){
            largeImages.add(imageLargeScreenThumbnailSmall);
        }
        if(!TextUtils.isEmpty(image)){
            largeImages.add(image);
        }
        return largeImages;
    }

    public double getStarRating() {
        return starRating;
    }

    public void setStarRating(double starRating) {
        this.starRating = starRating;
    }

    /**
     * Null-safe: yields null when metadata is absent instead of throwing.
     */
    public TitleInformationsBean getDefaultTitleInfo () {
        return getMetadata() == null ? null : getMetadata().getDefaultTitleInfo ();
    }

    public String getLocalizationName() {
        // The comparison below calls equalsIgnoreCase on this code, so it must not be null;
        // entries with a null locale simply never match.
        String localeCode = LanguageUtils.getLanguageCode();
        List<LocalizationsBean> localizations = getLocalizations();
        if(localizations == null) {
            return "";
        }
        for(LocalizationsBean localization: localizations) {
            // Returns the first localization whose locale matches, ignoring case; "" if none
            // matches or the list is null.
            if(localeCode.equalsIgnoreCase(localization.getLocale())) {
                return localization.getName();
            }
        }
        return "";
    }
    /**
     * 选择当前 设备语言的名字
     */
    public String getEpisodeTitle() {
        // Prefers the title in the current language (see getTitleInformation), then the default
        // title info's name, then "".
        TitleInformationsBean bean = getTitleInformation();
        // getTitleInformation is evaluated again here, repeating its search over the title list.
        String nameStr = bean == null ? "" : getTitleInformation().getName();
        String defNamestr = getDefaultTitleInfo() == null ? "" :
                getDefaultTitleInfo().getName();

        return !TextUtils.isEmpty(nameStr) ? nameStr :
                (!TextUtils.isEmpty(defNamestr) ? defNamestr : "");
    }

    /***
     *
     * 英文名称
     */
    public String getEngEpisodeTitle() {
        // Returns the same value as getEnglishTitle: the default title info's name, or "" without
        // metadata.
        return getDefaultTitleInfo() == null ? "" :
                getDefaultTitleInfo().getName();

    }

    /**
     * Same fallback chain as getEpisodeTitle, applied to descriptions: language match, then
     * default, then "".
     */
    public String getEpisodeDesc() {
        TitleInformationsBean bean = getTitleInformation();
        String nameStr = bean == null ? "" : getTitleInformation().getDescription();
        String defNamestr = getDefaultTitleInfo() == null ? "" :
                getDefaultTitleInfo().getDescription();

        return !TextUtils.isEmpty(nameStr) ? nameStr :
                (!TextUtils.isEmpty(defNamestr) ? defNamestr : "");
    }

    public String getEnglishTitle() {
        return getDefaultTitleInfo() == null ? "" :
                getDefaultTitleInfo().getName();
    }

    /**
     * An explicitly set lang field takes precedence over the language of the chosen title
     * information.
     */
    public String getContentLang() {
        if (!TextUtils.isEmpty(lang)) {
            return lang;
        }
        return getInfomationLang();
    }

    public String getInfomationLang() {
        return getTitleInformation() != null ? getTitleInformation().getLang() : "";
    }

    /**
     * Returns null when metadata or its title list is missing or empty; otherwise some entry is
     * always returned.
     */
    public TitleInformationsBean getTitleInformation() {
        MetadataBean metadata = getMetadata();
        if (metadata == null) {
            return null;
        }
        List<TitleInformationsBean> titleInformations = metadata.getTitleInformations();
        if (titleInformations != null && titleInformations.size() > 0) {
            TitleInformationsBean defInfo = titleInformations.get(0);
            // The loop has no break, so the last entry matching the language label wins; with
            // langs [en, zh, zh] and label zh, the third entry is returned. Each entry's lang must
            // be non-null.
            for (TitleInformationsBean info : titleInformations) {
                if (info.getLang().equalsIgnoreCase(TextUtil.getLanguageLabel())) {
                    defInfo = info;
                }
            }

            return defInfo;
        }

        return null;
    }

    /**
     * True only when the device-level support flag is set and dolbyType equals "atmos" exactly
     * (case-sensitive).
     */
    public boolean isSupportAtmos() {
        return DolbyConfigModel.isDolbySupported() && "atmos".equals(getDolbyType());
    }

    /**
     * Same device check as isSupportAtmos with the type "dolby"; the two are mutually exclusive
     * for one item.
     */
    public boolean isSupportDolby() {
        return DolbyConfigModel.isDolbySupported() && "dolby".equals(getDolbyType());
    }

    /**
     * A null type or any type other than series/episode yields the English title.
     */
    public String getSeriesNameSeason() {
        if(getContentType() == null) {
            return getEnglishTitle();
        }
        switch (getContentType()) {
            case "series":
            case "episode":
                // For "series" with English title "Show" and season 2 this gives "Show2"; a season
                // of 0 or less adds nothing.
                return getSeasonNumber() > 0 ? getSeriesTitle() + "" + getSeasonNumber() : getSeriesTitle() + "";
            default: return getEnglishTitle();
        }
    }

    /**
     * Only the exact, case-sensitive "episode" type appends the season number.
     */
    public String getSeriesTitle() {
        if ("episode".equals(getContentType())) {
            return getEnglishTitle() + "" + getSeasonNumber();
        }

        return getEnglishTitle();
    }

    /**
     * "tvseries" also satisfies isSeries, so an item of that type answers true to both checks;
     * callers testing several predicates should mind their order.
     */
    public boolean isSeason() {
        return "season".equalsIgnoreCase(contentType) || "tvseries".equalsIgnoreCase(contentType);
    }

    public boolean isEpisode() {
        return "episode".equalsIgnoreCase(contentType) || "tvepisode".equalsIgnoreCase(contentType);
    }

    /**
     * Accepts three spellings, ignoring case; getDetailActivity recognises only "production".
     */
    public boolean isMovie() {
        return "production".equalsIgnoreCase(contentType) || "movie".equalsIgnoreCase(contentType) || "movies".equalsIgnoreCase(contentType);
    }

    public boolean isSeries() {
        return "series".equalsIgnoreCase(contentType) || "tvseries".equalsIgnoreCase(contentType);
    }

    /**
     * Returns text, not a boolean, and the match on "promo" ignores case, unlike the
     * case-sensitive switch in getDetailActivity.
     */
    public String isTrailer() {
       if ("promo".equalsIgnoreCase(getContentType())) {
           return "True";
       }

       return "False";

    }

    /**
     * 获取详情页对应的 Activity
     *
     * @param isEpisode
     */
    public Class getDetailActivity(boolean isEpisode) {
        // The flag overrides the stored type; when it is false the result comes from the
        // type-based mapping.
        if(isEpisode) {
            return EpisodeDetailActivity.class;
        }
        return getDetailActivity();
    }

    public Class getDetailActivity() {
        String contentType = getContentType();
        String newType = getType();
        // The type field is used only when contentType is empty and type is not.
        if(TextUtils.isEmpty(contentType) && !TextUtils.isEmpty(newType)) {
            contentType = newType;
        }

        // Normalising to "" matters because a switch on a null String throws NullPointerException.
        if(TextUtils.isEmpty(contentType)) {
            contentType = "";
        }
        // The match is exact and case-sensitive, so spellings the isX methods accept, such as
        // "movie" or "tvseries", reach the default branch.
        switch (contentType) {
            case "promo":
                return TrailerDetailActivity.class;
            case "episode":
                return EpisodeDetailActivity.class;
            case "series":
            case "season":
                return SeriesDetailActivity.class;
            case "production":
                return MovieDetailActivity.class;
            case "collection":
                return CollectionGenreActivity.class;
            // Callers must handle null for any type not listed, including the empty string.
            default:
                return null;
        }
    }

    /**
     * Parses "H:M:S" into milliseconds, or a plain integer string taken as-is; every other input
     * returns 1.
     */
    private long parseTimeToMilliSecond(String availTime) {
        String[] times = availTime.split(":");
        if(times.length == 3) {
            // Hours and minutes are folded into total minutes; the leading product contributes
            // nothing.
            int millisSeconds = (0 * 24 + Integer.valueOf(times[0])) * 60 + Integer.valueOf(times[1]);
            // "01:02:03" gives (62 * 60 + 3) * 1000 = 3723000. The arithmetic is int, so totals
            // above Integer.MAX_VALUE wrap before widening to long.
            return (millisSeconds * 60 + Integer.valueOf(times[2])) * 1000;
        } else {
            // Non-numeric parts in the three-part form make Integer.valueOf throw
            // NumberFormatException; this check covers only the single-value form.
            if (DeviceUtils.isInteger(availTime)) {
                return Long.valueOf(availTime);
            }
        }

        return 1;
    }

    /**
     * Only the first operator entry is consulted; further entries are ignored.
     */
    public long getDownloadExpiryMillisecond() {
        if(operators != null && operators.size() > 0) {
            // Days scaled to milliseconds: 7 days gives 7 * 86400000 = 604800000.
            return operators.get(0).getDownloadExpiryDays() * 24 * 60 * 60 * 1000L;
        }

        // Fixed value returned when there are no operators.
        return 2419200000L;
    }

    /**
     * Reads the hours field of the first operator, named getDownloadExpiryHours, and scales it to
     * milliseconds.
     */
    public long getWatchExpiryMillisecond() {
        if(operators != null && operators.size() > 0) {
            // 24 hours gives 24 * 3600000 = 86400000.
            return operators.get(0).getDownloadExpiryHours() * 60 * 60 * 1000L;
        }

        // Fixed value returned when the operator list is null or empty.
        return 172800000L;
    }

    /**
     * Returns "" when the season list is null or empty; otherwise the language match's
     * description, or the first entry's description, which may itself be null.
     */
    public String getMediaDesc() {
        List<MetadataBean> metadataBeans = getSeasonTitleInformations();
        String defaultName = "";
        if(metadataBeans != null && metadataBeans.size() > 0) {
            for (MetadataBean bean : metadataBeans) {
                String code = bean.getLang();
                // Calls equalsIgnoreCase on the label, so entries with a null lang are tolerated
                // and just skipped.
                if (TextUtil.getLanguageLabel().equalsIgnoreCase(code)) {
                    String description = bean.getDescription();
                    if(!TextUtils.isEmpty(description)) {
                        defaultName = description;
                    }
                    // Stops at the first language match even when its description is empty,
                    // leaving the first-entry fallback to apply.
                    break;
                }
            }

            // E.g. entries [en:"A", zh:""] with label zh: the zh match is empty, so "A" from the
            // first entry is used.
            if(TextUtils.isEmpty(defaultName)) {
                defaultName = metadataBeans.get(0).getDescription();
            }
        }

        return defaultName;
    }

    /**
     * Small variants come before large ones here (small thumbnail, thumbnail, imageSmall, image),
     * the reverse emphasis of getLargeImages.
     */
    public List<String> getSmallImages() {
        List<String> images = new ArrayList<>();
        if(!TextUtils.isEmpty(imageLargeScreenThumbnailSmall)) {
            images.add(imageLargeScreenThumbnailSmall);
        }

        if(!TextUtils.isEmpty(imageLargeScreenThumbnail)) {
            images.add(imageLargeScreenThumbnail);
        }

        if(!TextUtils.isEmpty(imageSmall)) {
            images.add(imageSmall);
        }

        if(!TextUtils.isEmpty(image)) {
            images.add(image);
        }

        return images;
    }

    public List<MetadataBean> getSeasonTitleInformations() {
        return seasonTitleInformations;
    }

    /**
     * Unlike getTitleInformation, this returns the first matching entry, not the last.
     */
    public MetadataBean getSeasonTitleInformation() {
        List<MetadataBean> metadataBeans = getSeasonTitleInformations();
        if(metadataBeans != null && metadataBeans.size() > 0) {
            for (MetadataBean bean : metadataBeans) {
                String code = bean.getLang();
                // Here equalsIgnoreCase is called on the entry's lang, so each entry's lang must
                // be non-null.
                if (code.equalsIgnoreCase(TextUtil.getLanguageLabel())) {
                    return bean;
                }
            }
            // No language match falls back to the first entry; null is returned only for a null or
            // empty list.
            return metadataBeans.get(0);
        }

        return null;
    }

    public String getVideoAutoPlayed() {
        return videoAutoPlayed;
    }

    public void setVideoAutoPlayed(String videoAutoPlayed) {
        this.videoAutoPlayed = videoAutoPlayed;
    }

    public int getTvseasonCount() {
        return tvseasonCount;
    }

    public void setTvseasonCount(int tvseasonCount) {
        this.tvseasonCount = tvseasonCount;
    }

    public void setSeasonTitleInformations(List<MetadataBean> seasonTitleInformations) {
        this.seasonTitleInformations = seasonTitleInformations;
    }

    /**
     * Prefers the small key art and falls back to the full one, which may be null.
     */
    public String getImageKeyart() {
        return !TextUtils.isEmpty(imageKeyartSmall) ? imageKeyartSmall : imageKeyart;
    }

    public void setImageKeyart(String imageKeyart) {
        this.imageKeyart = imageKeyart;
    }

    public void setImageKeyartSmall(String imageKeyartSmall) {
        this.imageKeyartSmall = imageKeyartSmall;
    }

    public int getFocusPos() {
        return focusPos;
    }

    public void setFocusPos(int focusPos) {
        this.focusPos = focusPos;
    }

    public int getShowFirPos() {
        return showFirPos;
    }

    public void setShowFirPos(int showFirPos) {
        this.showFirPos = showFirPos;
    }

    public int getShowLastPos() {
        return showLastPos;
    }

    public void setShowLastPos(int showLastPos) {
        this.showLastPos = showLastPos;
    }

    /**
     * Returns null, not an empty list, when there is no overlay or it has no badges; callers must
     * check for null.
     */
    public List<String> getOverTags() {
        OverlayBean overBean = getOverlayBean();
        List<String> tags = null;
        if (overBean != null) {
            List<String> overlayTags = overBean.getBadges();
            if (overlayTags != null && overlayTags.size() > 0) {
                tags = new ArrayList<>();
                for (String ceb : overlayTags) {
                    // Each badge must be non-null; toUpperCase() uses the default locale, so
                    // results can differ under locales with special case rules.
                    tags.add(ceb.toUpperCase());
                }
            }
        }

        return tags;
    }

    /**
     * Follows overlay, media, metadata and title information; any missing link yields null.
     */
    public String getOverlayTitle() {
        OverlayBean overBean = getOverlayBean();
        if (overBean!= null) {
            MediaBean mediaBean = overBean.getMedia();
            if (mediaBean != null) {
                MetadataBean metaBean = mediaBean.getMetadata();
                if (metaBean!= null) {
                    TitleInformationsBean titleBean = metaBean.getTitleInformation();
                    // The language check is exact and case-sensitive against the three-letter
                    // code, unlike the case-insensitive matches elsewhere.
                    if (titleBean != null && LanguageUtils.getThreeLetterLanguageCode(false).equals(titleBean.getLang())) {
                        String name = titleBean.getName();
                        return name;
                    }
                }
            }
        }

        return  null;
    }

    /**
     * Returns the first overlay localization whose locale matches the current language code,
     * ignoring case; null otherwise.
     */
    public OverlayLocalizationBean getOverlayLocalization() {
        OverlayBean overlayBean = getOverlayBean();
        if (overlayBean != null) {
            List<OverlayLocalizationBean> localisations = overlayBean.getLocalizations();
            // 多语言
            if (localisations != null && localisations.size() > 0) {
                for (OverlayLocalizationBean bean : localisations) {
                    String code = bean.getLocale();
                    // Calls equalsIgnoreCase on the current code, so entries with a null locale
                    // never match.
                    if (LanguageUtils.getLanguageCode().equalsIgnoreCase(code)) {
                        return  bean;
                    }
                }
            }
        }

        return null;

    }

    /**
     * 视频的 翻译
     */
    public String getRatingAdvisoryThemeTranslation() {
        // Returns null without metadata or when the mapper yields empty text.
        final MetadataBean metadata = this.getMetadata();
        if (metadata != null) {
            // The lookup key is rating and advisory theme joined with no separator, e.g. "PG" and
            // "V" give "PGV"; a null part is concatenated as the text "null".
            final CharSequence charSequence = LanguageMapper.translate(metadata.getRating()+""+metadata.getAdvisoryTheme());
            if (!TextUtils.isEmpty(charSequence)) {
                return charSequence.toString();
            }
        }
        return null;
    }

    public String getTemplateType() {
        return templateType;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    /**
     * Prints all fields, including nested beans through their own toString and parentData
     * recursively.
     */
    @Override
    public String toString() {
        return "ContentBean{content_id='" + content_id + "', batchId='" + batchId + "', batchName='" + batchName
                + "', status='" + status + "', preview=" + preview + ", availableFrom='" + availableFrom + ""
                + _id + "', territory='" + territory + "', contentId='" + contentId + "', productId='" + productId
                + "', contentType='" + contentType + "', metadata=" + metadata + ", availability=" + availability
                + ", packageType='" + packageType + "', materials=" + materials + ", subtitleLocalized="
                + subtitleLocalized + ", localized=" + localized + ", operators=" + operators + ", tenantName='"
                + tenantName + "', createdAt='" + createdAt + "', updatedAt='" + updatedAt + "" + __v
                + ", duration='" + duration + "', resumeTime='" + resumeTime + "', ratingData=" + ratingData
                + ", collections=" + collections + ", images=" + images + ", localizations=" + localizations
                + ", collectionType='" + collectionType + "', lang='" + lang + "', isFourbythreeVideo="
                + isFourbythreeVideo + ", dolbyType='" + dolbyType + "', type='" + type + "', subType='" + subType
                + "', parentId='" + parentId + "', seasonNumber=" + seasonNumber + ", widescreenPosition="
                + widescreenPosition + ", lastWatched=" + lastWatched + ", isFree=" + isFree + ", parentData="
                + parentData + ", episodeNumber=" + episodeNumber + ", tvseasonId='" + tvseasonId + "', tvseriesId='"
                + tvseriesId + "', mOverlayBean=" + mOverlayBean + ", tvseasonName='" + tvseasonName + "', image='"
                + image + "', imageSmall='" + imageSmall + "', image720='" + image720 + "', imageLandscape='"
                + imageLandscape + "', imagePortrait='" + imagePortrait + "', imagePortraitSmall='" + imagePortraitSmall
                + "', imageLargeScreenThumbnail='" + imageLargeScreenThumbnail + "', imageLargeScreenThumbnailSmall='"
                + imageLargeScreenThumbnailSmall + "', imageLargeScreenHero='" + imageLargeScreenHero
                + "', tvseasonImage=" + tvseasonImage + ", seasonTitleInformations=" + seasonTitleInformations
                + ", starRating=" + starRating + ", userDownload=" + userDownload + ", tvseasonCount=" + tvseasonCount
                + ", videoAutoPlayed='" + videoAutoPlayed + "', imageKeyart='" + imageKeyart + "', imageKeyartSmall='"
                + imageKeyartSmall + "', focusPos=" + focusPos + ", showFirPos=" + showFirPos + ", showLastPos="
                + showLastPos + ", templateType='" + templateType + "'}";
    }
}
