/*
 * Watchlist-add event that reuses the content fill, title-and-location label and engagement
 * category from ContentEvent and supplies only the AddToWatchlist action.
 */
package com.lorvorio.hbo.tv.analytics.engagement;

import com.lorvorio.hbo.tv.bean.response.ContentBean;

public class AddToWatchlistEvent extends ContentEvent {

    public AddToWatchlistEvent(final ContentBean content, String eventId) {
        this.content = content;
        this.location = eventId;
    }

    @Override
    protected String getAction() {
        return "AddToWatchlist";
    }

}
