/*
 * Connects SettingLanguageFragment to its layout: the constructor finds the language grid by id
 * and stores it in the fragment, and unbind clears it.
 */
package com.lorvorio.hbo.tv.fragment.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hbo.asia.androidtv.R;

public class SettingLanguageFragment_ViewBinding implements Unbinder {
    private SettingLanguageFragment target;

    @UiThread
    public SettingLanguageFragment_ViewBinding(SettingLanguageFragment target, View source) {
        this.target = target;

        // Throws, naming the field, if rv_language is missing or is not a RecyclerView.
        target.mRvLanguage = Utils.findRequiredViewAsType(source, R.id.rv_language, "field 'mRvLanguage'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingLanguageFragment target = this.target;
        // Only one unbind is allowed; the second throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvLanguage = null;
    }
}
