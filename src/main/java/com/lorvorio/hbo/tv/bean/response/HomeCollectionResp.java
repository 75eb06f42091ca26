/*
 * Holds one home-screen collection: ids, type, territory, timestamps, localized names, content
 * items, curated items, headers, images and an optional thematic rail. Besides plain accessors it
 * derives four values. getTitle and getGtmTitle pick a name from localizations, one by the current
 * language and one by English. getShowNames lines up the header names for the current language.
 * isFree checks the first filter of the collections object.
 */
package com.lorvorio.hbo.tv.bean.response;

import com.lorvorio.hbo.tv.bean.CuratedItemBean;
import com.lorvorio.hbo.tv.utils.LanguageUtils;
import com.lorvorio.hbo.tv.utils.TextUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeCollectionResp implements Serializable {

    /**
     * Only isFree reads this here, and a null value makes isFree return false.
     */
    private CollectionsBean collections;

    private String _id;
    private String type;
    private String image;
    private boolean gridview;
    private String collectionType;
    private String territory;
    private int __v;
    private String createdAt;
    private String updatedAt;
    /**
     * getGtmTitle and getTitle iterate this list without a null check, so calling either before
     * setLocalizations throws NullPointerException.
     */
    private List<LocalizationsBean> localizations;
    private List<ContentBean> items;
    private List<CuratedItemBean> curatedItems;

    private String batchId;
    private String batchName;


    private String content_id;

    private List<HeaderBean> header;
    private List<ImageBean> images;

    private ThematicrailResp thematicrailResp;

    public String getBatchId() {
        return batchId;
    }

    public String getBatchName() {
        return batchName;
    }

    public String getCollectionType() {
        return collectionType;
    }

    public CollectionsBean getCollections() {
        return collections;
    }

    public String getContent_id() {
        return content_id;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public List<CuratedItemBean> getCuratedItems() {
        return curatedItems;
    }

    /**
     * Returns the name of the first entry whose locale equals "en" ignoring case, for example
     * "EN". It returns "" when there is none, and it does not depend on the device language.
     */
    public String getGtmTitle() {
        List<LocalizationsBean> localizations = getLocalizations();
        for (LocalizationsBean local : localizations) {
            if ("en".equalsIgnoreCase(local.getLocale())) {
                return local.getName();
            }
        }
        return "";
    }

    public List<HeaderBean> getHeader() {
        return header;
    }

    public String getImage() {
        return image;
    }

    public List<ImageBean> getImages() {
        return images;
    }

    public List<ContentBean> getItems() {
        return items;
    }

    public List<LocalizationsBean> getLocalizations() {
        return localizations;
    }

    /**
     * Always returns a new list. It is empty when there is no header, when the first header has no
     * localizations, or when no locale matches.
     */
    public ArrayList<String> getShowNames() {
        ArrayList<String> list = new ArrayList<>();
        List<HeaderBean> header = getHeader();
        if (header == null || header.size() == 0) {
            return list;
        }
        // Only the first header's localizations decide the index. For example, locales [en, zh]
        // with language "zh" give index 1, and every header then contributes
        // localizations.get(1).getName().
        List<LocalizationsBean> localizations = header.get(0).getLocalizations();
        if (localizations == null || localizations.size() == 0) {
            return list;
        }
        // Here the code comes from LanguageUtils and is matched case-sensitively, while getTitle
        // uses TextUtil and ignores case, so the two can pick different entries.
        String languageCode = LanguageUtils.getLanguageCode();
        for (int i = 0; i < localizations.size(); i++) {
            if (languageCode.equals(localizations.get(i).getLocale())) {
                // A later header with a shorter list throws IndexOutOfBoundsException, and one
                // with null localizations throws NullPointerException.
                for (HeaderBean headerBean : header) {
                    list.add(headerBean.getLocalizations().get(i).getName());
                }
                break;
            }
        }
        return list;
    }

    public String getTerritory() {
        return territory;
    }

    public ThematicrailResp getThematicrailResp() {
        return thematicrailResp;
    }

    public String getTitle() {
        List<LocalizationsBean> localizations = getLocalizations();
        // Defaults to the first entry's name, or "" when the list is empty. A match on the
        // language code then overrides the default.
        String title = localizations.size() == 0 ? "" : localizations.get(0).getName();
        for (LocalizationsBean bean : localizations) {
            // An entry with a null locale throws NullPointerException here.
            if (bean.getLocale().equalsIgnoreCase(TextUtil.getLanguageCode())) {
                title = bean.getName();
                break;
            }
        }
        return title;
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

    /**
     * Reads only the first filter entry. The result is true only when its content_package equals
     * "free" ignoring case, and false when collections or the filter list is null or empty.
     */
    public boolean isFree() {
        boolean result = false;
        if (collections != null) {
            List<FilterBean> filter = collections.getFilter();
            if (filter != null && filter.size() > 0) {
                String contentPackage = filter.get(0).getContent_package();
                result = "free".equalsIgnoreCase(contentPackage);
            }
        }
        return result;
    }

    public boolean isGridview() {
        return gridview;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public void setCollectionType(String collectionType) {
        this.collectionType = collectionType;
    }

    public void setCollections(CollectionsBean collections) {
        this.collections = collections;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCuratedItems(List<CuratedItemBean> curatedItems) {
        this.curatedItems = curatedItems;
    }

    public void setGridview(boolean gridview) {
        this.gridview = gridview;
    }

    public void setHeader(List<HeaderBean> header) {
        this.header = header;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImages(List<ImageBean> images) {
        this.images = images;
    }

    public void setItems(List<ContentBean> items) {
        this.items = items;
    }

    public void setLocalizations(List<LocalizationsBean> localizations) {
        this.localizations = localizations;
    }


    public void setTerritory(String territory) {
        this.territory = territory;
    }

    public void setThematicrailResp(ThematicrailResp thematicrailResp) {
        this.thematicrailResp = thematicrailResp;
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
}
