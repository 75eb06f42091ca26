/*
 * Adds no behaviour of its own; it is a DetailPresenter typed to ITrailerView.
 */
package com.lorvorio.hbo.tv.presenter;

import android.content.Context;

import com.lorvorio.hbo.tv.view.ITrailerView;

public class TrailerPresenter extends DetailPresenter<ITrailerView> {

    public TrailerPresenter(Context context, ITrailerView view) {
        super(context, view);

    }



}
