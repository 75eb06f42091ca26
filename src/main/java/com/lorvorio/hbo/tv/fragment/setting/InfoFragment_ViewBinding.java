/*
 * Connects InfoFragment to its layout: the constructor finds the grid and the button by id and
 * writes them into the fragment's fields, and unbind clears them again.
 */
package com.lorvorio.hbo.tv.fragment.setting;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hbo.asia.androidtv.R;

public class InfoFragment_ViewBinding implements Unbinder {
    private InfoFragment target;

    @UiThread
    public InfoFragment_ViewBinding(InfoFragment target, View source) {
        this.target = target;

        // Throws, naming the field, when the id is missing from the view tree or the view has a
        // different type.
        target.mInfoRv = Utils.findRequiredViewAsType(source, R.id.rv_info, "field 'mInfoRv'", RecyclerView.class);
        target.mBtnGo = Utils.findRequiredViewAsType(source, R.id.btn_go, "field 'mBtnGo'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InfoFragment target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mInfoRv = null;
        target.mBtnGo = null;
    }
}
