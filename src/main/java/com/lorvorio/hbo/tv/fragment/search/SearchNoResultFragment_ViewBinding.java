/*
 * Binds SearchNoResultFragment's view fields to views in the inflated layout and clears them
 * again. The constructor looks up each required id in the source view and casts it to the field's
 * type. unbind nulls the target's fields and may run only once, throwing if called a second time.
 */
package com.lorvorio.hbo.tv.fragment.search;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hbo.asia.androidtv.R;

public class SearchNoResultFragment_ViewBinding implements Unbinder {
    private SearchNoResultFragment target;

    @UiThread
    public SearchNoResultFragment_ViewBinding(SearchNoResultFragment target, View source) {
        this.target = target;

        // The quoted description names the field in the error raised when the id is missing or of
        // the wrong type.
        target.mHintTv = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mHintTv'", TextView.class);
        target.mNumberTv = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mNumberTv'", TextView.class);
        target.mImageRv = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'mImageRv'", RecyclerView.class);
        target.mRandomCl = Utils.findRequiredViewAsType(source, R.id.cl_random, "field 'mRandomCl'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchNoResultFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind hit the exception above.
        this.target = null;

        target.mHintTv = null;
        target.mNumberTv = null;
        target.mImageRv = null;
        target.mRandomCl = null;
    }
}
