/*
 * Binds SearchRandomFragment's thumbnail, overlay, title, duration, Next and Watch views from the
 * inflated layout and clears them on unbind. A lookup fails with an error naming the field when
 * its id is missing or, for typed fields, belongs to the wrong class. unbind may run only once.
 */
package com.lorvorio.hbo.tv.fragment.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hbo.asia.androidtv.R;

public class SearchRandomFragment_ViewBinding implements Unbinder {
    private SearchRandomFragment target;

    @UiThread
    public SearchRandomFragment_ViewBinding(SearchRandomFragment target, View source) {
        this.target = target;

        target.mThumbIv = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'mThumbIv'", ImageView.class);
        // The overlay is kept as a plain View, so only its presence is required, not a particular
        // class.
        target.mView = Utils.findRequiredView(source, R.id.view, "field 'mView'");
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
        target.mDurationTv = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mDurationTv'", TextView.class);
        target.mNextTv = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'mNextTv'", TextView.class);
        target.mWatchTv = Utils.findRequiredViewAsType(source, R.id.tv_watch, "field 'mWatchTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchRandomFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before clearing the fields makes a second unbind throw instead of
        // clearing twice.
        this.target = null;

        target.mThumbIv = null;
        target.mView = null;
        target.mTitleTv = null;
        target.mDurationTv = null;
        target.mNextTv = null;
        target.mWatchTv = null;
    }
}
