/*
 * Serializable pair of a cast string and a character string with a fixed serialVersionUID; both
 * start null and the setters store values unchecked.
 */
package com.lorvorio.hbo.tv.bean;

import java.io.Serializable;

public class CharacterCastsBean implements Serializable {

    private static final long serialVersionUID = 51341231245712L;

    private String cast;
    private String character;

    public String getCast() {
        return cast;
    }

    public String getCharacter() {
        return character;
    }

    public void setCast(String cast) {
        this.cast = cast;
    }

    public void setCharacter(String character) {
        this.character = character;
    }
}
