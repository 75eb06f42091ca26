/*
 * Wraps one program entry whose display values live in a nested MetadataBean, and derives name,
 * title, duration, genre, rating and year from that metadata. Each derived getter first checks
 * metadata for null, returning "" for the strings or null for the title-info getters. getTitle
 * chooses its text through this class's getTitleInformation, which matches entries against
 * TextUtil.getLanguageLabel(), whereas getName uses MetadataBean's own getTitleInformation.
 */
package com.lorvorio.hbo.tv.bean.response;

import android.text.TextUtils;

import com.lorvorio.hbo.tv.bean.MetadataBean;
import com.lorvorio.hbo.tv.bean.TitleInformationsBean;
import com.lorvorio.hbo.tv.utils.TextUtil;

import java.io.Serializable;
import java.util.List;

public class ProgramInfomationTableBean implements Serializable {

    private String _id;
    private String contentId;
    private String contentType;
    private boolean playable;
    private String productId;
    private String image;

    private MetadataBean metadata;
    private ScheduleEventBean scheduleEvent;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public boolean isPlayable() {
        return playable;
    }

    public void setPlayable(boolean playable) {
        this.playable = playable;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public MetadataBean getMetadata() {
        return metadata;
    }

    public void setMetadata(MetadataBean metadata) {
        this.metadata = metadata;
    }

    public ScheduleEventBean getScheduleEvent() {
        return scheduleEvent;
    }

    public void setScheduleEvent(ScheduleEventBean scheduleEvent) {
        this.scheduleEvent = scheduleEvent;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * Prefers the metadata's title-information name, then the default title-info name, then ""; a
     * null or empty name counts as missing. For example, info name "" with default name "X" gives
     * "X".
     */
    public String getName() {
        String name = "";
        MetadataBean metadata = getMetadata();
        if (metadata != null) {
            TitleInformationsBean info = metadata.getTitleInformation();
            TitleInformationsBean defaultInfo = metadata.getDefaultTitleInfo();
            String singleName = "";
            String defaultName = "";
            // Either info object may be null, so each name is read only when its object exists.
            if (info != null)
                singleName = info.getName();
            if (defaultInfo != null)
                defaultName = defaultInfo.getName();

            if (!TextUtils.isEmpty(singleName)) {
                name = singleName;
            } else if (!TextUtils.isEmpty(defaultName)) {
                name = defaultName;
            }
        }
        return name;
    }

    public String getDuration() {
        String duration = "";
        if (getMetadata() != null) {
            // With metadata present, its value is returned unchanged; the "" fallback covers only
            // a null metadata.
            duration = getMetadata().getDuration();
        }
        return duration;
    }

    public String getGenre() {
        String genre = "";
        if (getMetadata() != null) {
            genre = getMetadata().getGenre();
        }
        return genre;
    }

    public String getRating() {
        String rating = "";
        MetadataBean metadata = getMetadata();
        if (metadata != null) {
            rating = metadata.getRating();
        }
        return rating;
    }

    /**
     * Scans the metadata's title-information list for the first entry whose lang equals
     * TextUtil.getLanguageLabel() ignoring case, and keeps the first entry when none matches. It
     * returns null when metadata or the list is null or empty. For example, entries [en, zh] with
     * label "ZH" give the zh entry, while label "fr" gives the en entry.
     */
    public TitleInformationsBean getTitleInformation() {
        MetadataBean metadata = getMetadata();
        if (metadata != null) {
            List<TitleInformationsBean> informationsBeans = metadata.getTitleInformations();
            if (informationsBeans != null && informationsBeans.size() > 0) {
                // Seeding with the first entry means a non-empty list always yields an entry.
                TitleInformationsBean titleInfo = informationsBeans.get(0);
                for (TitleInformationsBean info : informationsBeans) {
                    if (info.getLang().equalsIgnoreCase(TextUtil.getLanguageLabel())) {
                        titleInfo = info;
                        break;
                    }
                }
                return titleInfo;
            }
        }
        return null;
    }

    public TitleInformationsBean getDefaultTitleInfo() {
        return getMetadata() == null ? null : getMetadata().getDefaultTitleInfo();
    }

    /**
     * Same precedence as getName, but the first choice comes from the language-matched
     * getTitleInformation above, so the two can differ. Each title-info getter is called twice, so
     * the list scan runs twice per call.
     */
    public String getTitle() {
        String furtherTitle = "";

        String titlePath = "";
        if (getTitleInformation() == null) {
            titlePath = "";
        } else {
            titlePath = getTitleInformation().getName();
        }
        String defaultTitle = "";
        if (getDefaultTitleInfo() == null) {
            defaultTitle = "";
        } else {
            defaultTitle = getDefaultTitleInfo().getName();
        }

        if (!TextUtils.isEmpty(titlePath)) {
            furtherTitle = titlePath;
        } else if (!TextUtils.isEmpty(defaultTitle)) {
            furtherTitle = defaultTitle;
        }
        return furtherTitle;
    }

    /**
     * Returns "" only when metadata is null; otherwise it returns the metadata's production year
     * as given.
     */
    public String getYear() {
        MetadataBean metadata = getMetadata();
        if (metadata != null) {
            return metadata.getProductionDateYear();
        }
        return "";
    }
}
