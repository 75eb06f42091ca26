/*
 * Binds the age-limit RecyclerView into SetAgeLimitActivity and clears it on unbind. It implements
 * Unbinder directly, with no parent binding to call, because the activity extends BaseActivity
 * rather than PinUiActivity. A second unbind throws.
 */
package com.lorvorio.hbo.tv.activity.parentalcontrol;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hbo.asia.androidtv.R;

public class SetAgeLimitActivity_ViewBinding implements Unbinder {
    private SetAgeLimitActivity target;

    @UiThread
    public SetAgeLimitActivity_ViewBinding(SetAgeLimitActivity target, View source) {
        this.target = target;
        target.mRvSetAgeLimit = Utils.findRequiredViewAsType(source, R.id.rv_set_age_limit, "field 'mRvSetAgeLimit'",
                RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SetAgeLimitActivity target = this.target;
        // A null target means the binding was already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mRvSetAgeLimit = null;
    }
}
