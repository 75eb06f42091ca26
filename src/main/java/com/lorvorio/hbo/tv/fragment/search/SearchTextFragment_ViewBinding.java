/*
 * Binds SearchTextFragment's random entry and term list from the inflated layout, failing with an
 * error naming the field if either id is missing or of the wrong type. unbind nulls both fields
 * and throws if the bindings were already cleared.
 */
package com.lorvorio.hbo.tv.fragment.search;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hbo.asia.androidtv.R;

public class SearchTextFragment_ViewBinding implements Unbinder {
    private SearchTextFragment target;

    @UiThread
    public SearchTextFragment_ViewBinding(SearchTextFragment target, View source) {
        this.target = target;

        target.mRandomCl = Utils.findRequiredViewAsType(source, R.id.cl_random, "field 'mRandomCl'", ConstraintLayout.class);
        target.mTextRv = Utils.findRequiredViewAsType(source, R.id.rv_text, "field 'mTextRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchTextFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first is what makes a second unbind throw.
        this.target = null;

        target.mRandomCl = null;
        target.mTextRv = null;
    }
}
