/*
 * Sends a screen view named after a genre, renaming "Animation" to "Animation Mania". A null or
 * empty genre becomes "", which TrackedEvent.send skips.
 */
package com.lorvorio.hbo.tv.analytics2;

import android.text.TextUtils;

public class GenreEvent extends TrackedEvent
{
    private String genre;

    public GenreEvent(String genre)
    {
        // The emptiness check also keeps null out of the string switch, which would throw on null.
        this.genre = TextUtils.isEmpty(genre) ? "" : normalizeGenre(genre);
    }

    private String normalizeGenre(String genre)
    {
        switch (genre)
        {
            case "Animation":
                return "Animation Mania";
            default:
                return genre;
        }
    }

    @Override
    protected String getName()
    {
        return genre;
    }
}
