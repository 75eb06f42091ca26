/*
 * Binds the content-title view that PINVerifyActivity adds on top of the views bound by
 * PinUiActivity_ViewBinding. The constructor runs the parent first. unbind clears this field, then
 * delegates to the parent, and throws if the bindings are already cleared.
 */
package com.lorvorio.hbo.tv.activity.parentalcontrol;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.hbo.asia.androidtv.R;

public class PINVerifyActivity_ViewBinding extends PinUiActivity_ViewBinding {
    private PINVerifyActivity target;

    @UiThread
    public PINVerifyActivity_ViewBinding(PINVerifyActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mContentTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mContentTvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        PINVerifyActivity target = this.target;
        // A null target means unbind already ran, so a second call throws instead of touching the
        // parent's fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mContentTvTitle = null;
            super.unbind();
        }
    }
}
