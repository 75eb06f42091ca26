/*
 * Connects SettingAccountFragment to its layout. The constructor finds the three text labels, the
 * unlink button, the bottom tip and the central unlink container by id and assigns them to the
 * fragment's fields. unbind nulls those fields and can run only once.
 */
package com.lorvorio.hbo.tv.fragment.setting;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hbo.asia.androidtv.R;

public class SettingAccountFragment_ViewBinding implements Unbinder {
    private SettingAccountFragment target;

    @UiThread
    public SettingAccountFragment_ViewBinding(SettingAccountFragment target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is absent or the view is not
        // the expected type.
        target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
        target.mTvUserEmail = Utils.findRequiredViewAsType(source, R.id.tv_user_email, "field 'mTvUserEmail'", TextView.class);
        target.mTvCodeNumber = Utils.findRequiredViewAsType(source, R.id.tv_code_number, "field 'mTvCodeNumber'", TextView.class);
        target.mBtnUnlink = Utils.findRequiredViewAsType(source, R.id.btn_unlink, "field 'mBtnUnlink'", Button.class);
        target.mTvBottomTip = Utils.findRequiredViewAsType(source, R.id.tv_bottom_tip, "field 'mTvBottomTip'", TextView.class);
        // The container is fetched as a plain View, so no type cast is checked for it.
        target.mUnlinkView = Utils.findRequiredView(source, R.id.cl_center, "field 'mUnlinkView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingAccountFragment target = this.target;
        // target is cleared before the views, so a repeated unbind fails at once instead of
        // nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvUserName = null;
        target.mTvUserEmail = null;
        target.mTvCodeNumber = null;
        target.mBtnUnlink = null;
        target.mTvBottomTip = null;
        target.mUnlinkView = null;
    }
}
