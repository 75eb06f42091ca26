/*
 * Serializable holder of eight String fields describing one locale's product text: discount,
 * locale and localeId, label, display name, product description, period and renew cycle. Values
 * are stored exactly as given with no parsing, so discount and period stay text and any numeric
 * meaning is left to callers. Every field starts null.
 */
package com.lorvorio.hbo.tv.bean;

import java.io.Serializable;

public class LocaleDescriptionBean implements Serializable {

    private String discount;
    private String locale;
    private String localeId;
    private String label;
    private String displayName;
    private String productDescription;
    private String period;
    /**
     * period and renewCycle are independent strings; nothing here checks that they agree.
     */
    private String renewCycle;

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getLocaleId() {
        return localeId;
    }

    public void setLocaleId(String localeId) {
        this.localeId = localeId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getRenewCycle() {
        return renewCycle;
    }

    public void setRenewCycle(String renewCycle) {
        this.renewCycle = renewCycle;
    }
}
