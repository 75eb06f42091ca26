/*
 * Mutable holder for one curated collection entry, with a getter and setter per field and two
 * nested static holders, RedirectionBean and ImagesBean. No method reads any field other than its
 * own or checks its input, so each getter returns whatever the last matching setter stored. Every
 * field is a reference type and starts null. Unlike CharacterCastsBean and MetadataBean it does
 * not implement Serializable, and neither do its nested classes.
 */
package com.lorvorio.hbo.tv.bean;

import com.lorvorio.hbo.tv.bean.response.ImageBean;
import com.lorvorio.hbo.tv.bean.response.LocalizationsBean;

import java.util.List;

public class CuratedItemBean {

    /**
     * Boolean fields are boxed, so each can be null as well as true or false; null means the
     * setter was never called or was given null.
     */
    private Boolean navview;
    private String collectionType;
    private String label;
    private RedirectionBean redirection;
    /**
     * _id and content_id are two separate id strings; nothing here keeps them equal or ties either
     * to the redirection's id.
     */
    private String _id;
    private String content_id;
    /**
     * Availability and publish times are kept as raw strings; nothing here parses them or checks
     * that availableFrom comes before availableTo.
     */
    private String availableFrom;
    private String availableTo;
    private String publishDate;
    private List<ImagesBean> images;
    /**
     * Wildcard lists hold elements of unspecified type, so code reading curatedItems,
     * navCollections, rails or staticRails must check or cast each element.
     */
    private List<?> curatedItems;
    private List<LocalizationsBean> localizations;
    /**
     * railStyle and carouselItems are typed Object, so any value can be stored and readers must
     * inspect its runtime type.
     */
    private Object railStyle;
    /**
     * referenceItems and referenceHeaders are single strings, not lists, despite their plural
     * names.
     */
    private String referenceItems;
    private Object carouselItems;
    private List<?> navCollections;
    private String referenceHeaders;
    private String headStyle;
    private Boolean gridview;
    private String templateType;
    private Boolean railview;
    private String territory;
    private List<?> rails;
    private List<?> staticRails;

    /**
     * Returns the boxed value; assigning it to a primitive boolean throws NullPointerException
     * when navview is unset, and the same holds for isGridview and isRailview.
     */
    public Boolean isNavview() {
        return navview;
    }

    public void setNavview(Boolean navview) {
        this.navview = navview;
    }

    public String getCollectionType() {
        return collectionType;
    }

    public void setCollectionType(String collectionType) {
        this.collectionType = collectionType;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public RedirectionBean getRedirection() {
        return redirection;
    }

    public void setRedirection(RedirectionBean redirection) {
        this.redirection = redirection;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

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

    public String getAvailableTo() {
        return availableTo;
    }

    public void setAvailableTo(String availableTo) {
        this.availableTo = availableTo;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    /**
     * Returns the stored list reference itself, so changes made through it are visible in this
     * bean; the other list getters behave the same way.
     */
    public List<ImagesBean> getImages() {
        return images;
    }

    public void setImages(List<ImagesBean> images) {
        this.images = images;
    }

    public List<?> getCuratedItems() {
        return curatedItems;
    }

    public void setCuratedItems(List<?> curatedItems) {
        this.curatedItems = curatedItems;
    }

    public List<LocalizationsBean> getLocalizations() {
        return localizations;
    }

    public void setLocalizations(List<LocalizationsBean> localizations) {
        this.localizations = localizations;
    }

    public Object getRailStyle() {
        return railStyle;
    }

    public void setRailStyle(Object railStyle) {
        this.railStyle = railStyle;
    }

    public String getReferenceItems() {
        return referenceItems;
    }

    public void setReferenceItems(String referenceItems) {
        this.referenceItems = referenceItems;
    }

    public Object getCarouselItems() {
        return carouselItems;
    }

    public void setCarouselItems(Object carouselItems) {
        this.carouselItems = carouselItems;
    }

    public List<?> getNavCollections() {
        return navCollections;
    }

    public void setNavCollections(List<?> navCollections) {
        this.navCollections = navCollections;
    }

    public String getReferenceHeaders() {
        return referenceHeaders;
    }

    public void setReferenceHeaders(String referenceHeaders) {
        this.referenceHeaders = referenceHeaders;
    }

    public String getHeadStyle() {
        return headStyle;
    }

    public void setHeadStyle(String headStyle) {
        this.headStyle = headStyle;
    }

    public Boolean isGridview() {
        return gridview;
    }

    public void setGridview(Boolean gridview) {
        this.gridview = gridview;
    }

    public String getTemplateType() {
        return templateType;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public Boolean isRailview() {
        return railview;
    }

    public void setRailview(Boolean railview) {
        this.railview = railview;
    }

    public String getTerritory() {
        return territory;
    }

    public void setTerritory(String territory) {
        this.territory = territory;
    }

    public List<?> getRails() {
        return rails;
    }

    public void setRails(List<?> rails) {
        this.rails = rails;
    }

    public List<?> getStaticRails() {
        return staticRails;
    }

    public void setStaticRails(List<?> staticRails) {
        this.staticRails = staticRails;
    }

    /**
     * Nested holder of a type string and an id string, with plain accessors and no checks.
     */
    public static class RedirectionBean {

        private String type;
        private String id;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * Nested holder of one image entry: a sub_type, a single href and a localehref list of
     * ImageBean; nothing here chooses between href and the list entries.
     */
    public static class ImagesBean {

        private String sub_type;
        private String href;
        private List<ImageBean> localehref;

        public String getSub_type() {
            return sub_type;
        }

        public void setSub_type(String sub_type) {
            this.sub_type = sub_type;
        }

        public String getHref() {
            return href;
        }

        public void setHref(String href) {
            this.href = href;
        }

        public List<ImageBean> getLocalehref() {
            return localehref;
        }

        public void setLocalehref(List<ImageBean> localehref) {
            this.localehref = localehref;
        }

    }
}
