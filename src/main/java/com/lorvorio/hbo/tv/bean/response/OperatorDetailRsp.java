/*
 * Holds one operator record as mutable fields with getter/setter pairs and no logic of its own.
 * Strings and the territories list are null until set, booleans read false and ints 0. It has the
 * same fields as OperatorMessageResponse.ResultsBean plus googleSignIn, updatedAt and __v, so
 * converting between the two needs field-by-field copying.
 */
package com.lorvorio.hbo.tv.bean.response;

import java.util.List;

public class OperatorDetailRsp {

    private String CDNProvider;
    private String country;
    /**
     * createdAt and updatedAt are kept as raw strings; nothing here parses them, so any date
     * handling is up to the caller.
     */
    private String createdAt;
    private String deeplinkServiceProvider;
    /**
     * An unset boolean reads false, so a record that never had this flag set reports parental
     * control as not forced.
     */
    private boolean forceParentalControl;
    private boolean googleSignIn;
    private String icon;
    private String iconName;
    private String name;
    private String operatorId;
    /**
     * It is 0 when never set, which cannot be told apart from an explicit position of 0; nothing
     * in this class orders records by it.
     */
    private int position;
    private String signinUrl;
    /**
     * The list reference is stored and returned as is, with no copy, so changes made through
     * getTerritories alter this object, and it is null until set.
     */
    private List<String> territories;
    private boolean tv;
    private String updatedAt;
    private String xmlOperatorId;
    /**
     * __v and _id keep their leading underscores, which gives the accessors get__v and get_id.
     */
    private int __v;
    private String _id;

    public String getCDNProvider() {
        return CDNProvider;
    }

    public String getCountry() {
        return country;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDeeplinkServiceProvider() {
        return deeplinkServiceProvider;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconName() {
        return iconName;
    }

    public String getName() {
        return name;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public int getPosition() {
        return position;
    }

    public String getSigninUrl() {
        return signinUrl;
    }

    public List<String> getTerritories() {
        return territories;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getXmlOperatorId() {
        return xmlOperatorId;
    }

    public int get__v() {
        return __v;
    }

    public String get_id() {
        return _id;
    }

    public boolean isForceParentalControl() {
        return forceParentalControl;
    }

    public boolean isGoogleSignIn() {
        return googleSignIn;
    }

    public boolean isTv() {
        return tv;
    }

    /**
     * Setters assign without any validation, so null or empty strings are stored exactly as given.
     */
    public void setCDNProvider(String CDNProvider) {
        this.CDNProvider = CDNProvider;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDeeplinkServiceProvider(String deeplinkServiceProvider) {
        this.deeplinkServiceProvider = deeplinkServiceProvider;
    }

    public void setForceParentalControl(boolean forceParentalControl) {
        this.forceParentalControl = forceParentalControl;
    }

    public void setGoogleSignIn(boolean googleSignIn) {
        this.googleSignIn = googleSignIn;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSigninUrl(String signinUrl) {
        this.signinUrl = signinUrl;
    }

    public void setTerritories(List<String> territories) {
        this.territories = territories;
    }

    public void setTv(boolean tv) {
        this.tv = tv;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setXmlOperatorId(String xmlOperatorId) {
        this.xmlOperatorId = xmlOperatorId;
    }

    public void set__v(int __v) {
        this.__v = __v;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

}
