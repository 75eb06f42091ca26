/*
 * Plain entity holding one row of the translation table: a nullable row id plus one string per
 * language column. LanguageTranslationBeanDao maps it to and from statements and cursors.
 */
package com.lorvorio.hbo.tv.greendao;

import java.io.Serializable;

public class LanguageTranslationBean implements Serializable {

    private static final long serialVersionUID = 543728574209L;

    /**
     * Stays null until the row is inserted; the DAO then writes the generated row id back through
     * setId, and a null id is what the DAO treats as having no key.
     */
    private Long id;
    private String android;
    private String en;
    private String bm;
    private String idn;
    private String tha;
    private String zh_Hant;

    public String getZh_Hans() {
        return zh_Hans;
    }

    public void setZh_Hans(String zh_Hans) {
        this.zh_Hans = zh_Hans;
    }

    private String zh_Hans;


    /**
     * The argument order matches the column order the DAO reads from the cursor, offsets 0 through
     * 7; swapping two string parameters would store translations under the wrong language.
     */
    public LanguageTranslationBean(Long id, String android, String en, String bm, String idn, String tha, String zh_Hant, String zh_Hans) {
        this.id = id;
        this.android = android;
        this.en = en;
        this.bm = bm;
        this.idn = idn;
        this.tha = tha;
        this.zh_Hant = zh_Hant;
        this.zh_Hans = zh_Hans;
    }

    public String getAndroid() {
        return android;
    }

    public String getBm() {
        return bm;
    }

    public String getEn() {
        return en;
    }

    public Long getId() {
        return id;
    }

    public String getIdn() {
        return idn;
    }

    public String getTha() {
        return tha;
    }

    public String getZh_Hant() {
        return zh_Hant;
    }

    public void setAndroid(String android) {
        this.android = android;
    }

    public void setBm(String bm) {
        this.bm = bm;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIdn(String idn) {
        this.idn = idn;
    }

    public void setTha(String tha) {
        this.tha = tha;
    }

    public void setZh_Hant(String zh_Hant) {
        this.zh_Hant = zh_Hant;
    }

    public LanguageTranslationBean() {
    }

}
