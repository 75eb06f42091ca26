/*
 * Binds a ContentView to the inherited play-permission logic; the constructor only forwards
 * context and view.
 */
package com.lorvorio.hbo.tv.presenter;

import android.content.Context;

import com.lorvorio.hbo.tv.view.ContentView;

public class ContentDetailPresenter extends PlayPermissionPresenter<ContentView> {

    public ContentDetailPresenter(Context context, ContentView view) {
        super(context, view);
    }

}
