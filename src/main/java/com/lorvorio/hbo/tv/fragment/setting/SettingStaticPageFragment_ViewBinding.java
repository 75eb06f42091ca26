/*
 * Binds and unbinds the WebView field of SettingStaticPageFragment. The constructor finds
 * R.id.webView in the given root view, casts it and assigns it, and unbind clears both the field
 * and the stored target.
 */
package com.lorvorio.hbo.tv.fragment.setting;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hbo.asia.androidtv.R;

public class SettingStaticPageFragment_ViewBinding implements Unbinder {
  private SettingStaticPageFragment target;

  @UiThread
  public SettingStaticPageFragment_ViewBinding(SettingStaticPageFragment target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingStaticPageFragment target = this.target;
    // A second unbind call throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
