/*
 * Binds an IMoreEpisodeView to the inherited detail presenter logic; the constructor only forwards
 * context and view.
 */
package com.lorvorio.hbo.tv.presenter;

import android.content.Context;

import com.lorvorio.hbo.tv.view.IMoreEpisodeView;

public class MoreEpisodePresenter extends DetailPresenter<IMoreEpisodeView> {

    public MoreEpisodePresenter(Context context, IMoreEpisodeView view) {
        super(context, view);
    }
}
