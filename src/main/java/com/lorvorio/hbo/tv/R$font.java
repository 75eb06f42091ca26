/*
 * Holds the single font resource id, using type 0x09 instead of the drawables' 0x08.
 */
package com.lorvorio.hbo.tv;

public final class R$font {
    private R$font() {}

    public static final int roboto_medium_numbers = 0x7f090000;
}
