/*
 * Holds one promotion's dates, amounts and flags as plain fields with getter/setter pairs, and is
 * Serializable, as the type of AccountDataBean's promotion field. Only startDate maps to a
 * differently named field.
 */
package com.lorvorio.hbo.tv.bean.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PromotionsBean implements Serializable {

    /**
     * Gson's SerializedName maps the JSON key startDate onto this field, so startDateX and its
     * accessors can be renamed without changing the key; endDate uses its own name.
     */
    @SerializedName("startDate")
    private String startDateX;
    /**
     * amount and promotionalPrice are floats that read 0 when never set, the same as an explicit
     * zero.
     */
    private float amount;
    /**
     * The is-prefixed boolean fields get accessors isIsVODPromotion, isIsFreeTrail and
     * isIsDefaultPromo, and read false when never set.
     */
    private boolean isVODPromotion;
    private boolean isFreeTrail;
    private boolean isDefaultPromo;
    private String promotionType;
    private String promotionName;
    private String promotionId;
    private float promotionalPrice;
    private String endDate;

    public String getStartDateX() {
        return startDateX;
    }

    public void setStartDateX(String startDateX) {
        this.startDateX = startDateX;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public boolean isIsVODPromotion() {
        return isVODPromotion;
    }

    public void setIsVODPromotion(boolean isVODPromotion) {
        this.isVODPromotion = isVODPromotion;
    }

    public boolean isIsFreeTrail() {
        return isFreeTrail;
    }

    public void setIsFreeTrail(boolean isFreeTrail) {
        this.isFreeTrail = isFreeTrail;
    }

    public boolean isIsDefaultPromo() {
        return isDefaultPromo;
    }

    public void setIsDefaultPromo(boolean isDefaultPromo) {
        this.isDefaultPromo = isDefaultPromo;
    }

    public String getPromotionType() {
        return promotionType;
    }

    public void setPromotionType(String promotionType) {
        this.promotionType = promotionType;
    }

    public String getPromotionName() {
        return promotionName;
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public float getPromotionalPrice() {
        return promotionalPrice;
    }

    public void setPromotionalPrice(float promotionalPrice) {
        this.promotionalPrice = promotionalPrice;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
