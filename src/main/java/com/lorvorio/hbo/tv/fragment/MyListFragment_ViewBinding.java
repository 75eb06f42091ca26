/*
 * Injects MyListFragment's five view fields from the inflated layout and clears them again in
 * unbind. findRequiredViewAsType throws when an id is missing or the view has the wrong type, so a
 * layout change surfaces at binding time.
 */
package com.lorvorio.hbo.tv.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.widget.FocusAutoScrollRecyclerView;

public class MyListFragment_ViewBinding implements Unbinder {
    private MyListFragment target;

    @UiThread
    public MyListFragment_ViewBinding(MyListFragment target, View source) {
        this.target = target;

        target.mMyListCl = Utils.findRequiredViewAsType(source, R.id.cl_mylist, "field 'mMyListCl'", ConstraintLayout.class);
        target.mRecommendCl = Utils.findRequiredViewAsType(source, R.id.cl_recommend, "field 'mRecommendCl'", ConstraintLayout.class);
        target.mEditTv = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mEditTv'", TextView.class);
        target.mImageRv = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'mImageRv'", FocusAutoScrollRecyclerView.class);
        target.mRecommendRv = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'mRecommendRv'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MyListFragment target = this.target;
        // A second unbind throws. The target is cleared first, and then each field is nulled so
        // the fragment holds no views after unbinding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMyListCl = null;
        target.mRecommendCl = null;
        target.mEditTv = null;
        target.mImageRv = null;
        target.mRecommendRv = null;
    }
}
