/*
 * Holds a named entry with an id, a creation time as text, a list of strings, a status, a type and
 * per-locale names, and picks a display title for the current language. getTitle is the only
 * derived value: it reads the language code from TextUtil and falls back to name when no
 * localization matches.
 */
package com.lorvorio.hbo.tv.bean.response;

import com.lorvorio.hbo.tv.utils.TextUtil;

import java.io.Serializable;
import java.util.List;

public class SearchDefinedBean implements Serializable {
    private String _id;
    private String createdAt;
    private List<String> list;
    private List<LocalizationsBean> localizations;
    private String name;
    private String status;
    private String type;

    public String getCreatedAt() {
        return this.createdAt;
    }

    public List<String> getList() {
        return this.list;
    }

    public List<LocalizationsBean> getLocalizations() {
        return this.localizations;
    }

    public String getName() {
        return this.name;
    }

    public String getStatus() {
        return this.status;
    }

    /**
     * Returns name at once when the code equals "en" exactly, which is case-sensitive. Otherwise
     * it scans localizations in list order and returns the name of the first one whose locale
     * equals the code ignoring case; for example, code "zh" matches locale "ZH". A null or empty
     * list, or no match, falls back to name, and with duplicate locales the first one wins.
     */
    public String getTitle() {
        String languageCode = TextUtil.getLanguageCode();
        if (languageCode.equals("en")) {
            return getName();
        } else {
            List<LocalizationsBean> localizations = getLocalizations();
            if (localizations != null && localizations.size() > 0) {
                for (LocalizationsBean localization : localizations) {
                    if (languageCode.equalsIgnoreCase(localization.getLocale())) {
                        return localization.getName();
                    }
                }
            }
            return getName();
        }
    }

    public String getType() {
        return this.type;
    }

    public String get_id() {
        return this._id;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public void setLocalizations(List<LocalizationsBean> localizations) {
        this.localizations = localizations;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
