/*
 * Binds the four shared PIN-screen views from the inflated source into PinUiActivity's fields: the
 * PIN field, the error text, the keypad list and the button. ButterKnife's findRequiredViewAsType
 * throws when an id is missing or of the wrong type. Subclass bindings call this constructor first
 * and this unbind last. unbind nulls the fields and refuses a second call.
 */
package com.lorvorio.hbo.tv.activity.parentalcontrol;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.widget.PasswordView;

public class PinUiActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; null afterwards marks the bindings as cleared.
     */
    private PinUiActivity target;

    @UiThread
    public PinUiActivity_ViewBinding(PinUiActivity target, View source) {
        this.target = target;

        target.mPasswordView = Utils.findRequiredViewAsType(source, R.id.password_view, "field 'mPasswordView'", PasswordView.class);
        target.mTvPinError = Utils.findRequiredViewAsType(source, R.id.tv_pin_error, "field 'mTvPinError'", TextView.class);
        target.mRvKeyboard = Utils.findRequiredViewAsType(source, R.id.rv_keyboard, "field 'mRvKeyboard'", RecyclerView.class);
        target.mButton = Utils.findRequiredViewAsType(source, R.id.btn_pin, "field 'mButton'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PinUiActivity target = this.target;
        // A second unbind throws instead of silently nulling the fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mPasswordView = null;
            target.mTvPinError = null;
            target.mRvKeyboard = null;
            target.mButton = null;
        }
    }
}
