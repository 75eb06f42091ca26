/*
 * Butter Knife binder for JwtWelcomeActivity. The constructor finds the five annotated views in
 * the given root by id and assigns them to the activity's fields. It fails, naming the field, when
 * a view is missing or has the wrong type. unbind nulls those fields and releases the activity.
 */
package com.lorvorio.hbo.tv.activity.jwt;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hbo.asia.androidtv.R;

public class JwtWelcomeActivity_ViewBinding implements Unbinder {
    private JwtWelcomeActivity target;

    @UiThread
    public JwtWelcomeActivity_ViewBinding(JwtWelcomeActivity target, View source) {
        this.target = target;

        target.createAccountBtn = Utils.findRequiredViewAsType(source, R.id.welcome_btn_create_account, "field 'createAccountBtn'", Button.class);
        target.signInBtn = Utils.findRequiredViewAsType(source, R.id.welcome_btn_sign_in, "field 'signInBtn'", Button.class);
        target.welcomeImage = Utils.findRequiredViewAsType(source, R.id.welcome_img_3bb, "field 'welcomeImage'", ImageView.class);
        target.welcomeTextView = Utils.findRequiredViewAsType(source, R.id.welcome_text, "field 'welcomeTextView'", TextView.class);
        target.indiHomeBelowTipsTv = Utils.findRequiredViewAsType(source, R.id.indihome_below_tips_tv, "field 'indiHomeBelowTipsTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JwtWelcomeActivity target = this.target;
        // target is cleared right after this check, so calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.createAccountBtn = null;
        target.signInBtn = null;
        target.welcomeImage = null;
        target.welcomeTextView = null;
        target.indiHomeBelowTipsTv = null;
    }
}
