/*
 * Reports removing content from the watchlist. It fills the content and location fields declared
 * in ContentEvent and overrides only the action.
 */
package com.lorvorio.hbo.tv.analytics.engagement;

import com.lorvorio.hbo.tv.bean.response.ContentBean;

public class RemoveFromWatchlistEvent extends ContentEvent
{
    public RemoveFromWatchlistEvent(ContentBean content, String location)
    {
        this.content = content;
        this.location = location;
    }

    @Override
    protected String getAction()
    {
        return "RemoveFromWatchlist";
    }
}
