/*
 * Binds the title view that PINSettingActivity adds on top of the views bound by
 * PinUiActivity_ViewBinding. The constructor calls the parent first, so the shared views are set
 * before this one. unbind clears this field, then delegates to the parent, and a second call
 * throws.
 */
package com.lorvorio.hbo.tv.activity.parentalcontrol;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.hbo.asia.androidtv.R;

public class PINSettingActivity_ViewBinding extends PinUiActivity_ViewBinding {
    private PINSettingActivity target;

    @UiThread
    public PINSettingActivity_ViewBinding(PINSettingActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_tip, "field 'mTvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        PINSettingActivity target = this.target;
        // A null target means unbind already ran; the exception stops the parent's fields being
        // cleared twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mTvTitle = null;
            super.unbind();
        }
    }
}
