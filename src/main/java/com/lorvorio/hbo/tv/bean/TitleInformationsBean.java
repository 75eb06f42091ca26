/*
 * Serializable, language-tagged bundle of a title's texts and people; every list is returned as
 * the stored reference and may be null.
 */
package com.lorvorio.hbo.tv.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The texts of a title in one language (lang): name, description, cast, directors and awards.
 */
public class TitleInformationsBean implements Serializable {

    private String lang;
    private String name;
    private String description;
    private List<CharacterCastsBean> characterCasts;
    private List<DirectorBean> directors;
    private List<String> awards;

    public List<String> getAwards() {
        return awards;
    }

    public List<CharacterCastsBean> getCharacterCasts() {
        return characterCasts;
    }

    public String getDescription() {
        return description;
    }

    public List<DirectorBean> getDirectors() {
        return directors;
    }

    public String getLang() {
        return lang;
    }

    public String getName() {
        return name;
    }

    /**
     * setName is the only setter, so name is the one field that can be replaced after the object
     * is built; the others have getters only.
     */
    public void setName(String name) {
        this.name = name;
    }
}
