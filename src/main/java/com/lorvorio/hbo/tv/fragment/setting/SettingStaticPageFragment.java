/*
 * Shows one of three static text pages (help, privacy policy or terms of use) in a WebView on a
 * black background. The caller picks the page by passing one of those string resource ids as an
 * int argument under "type". initViews reads that argument, sets up the WebView, and then requests
 * the page content through StaticListModel. The first result's HTML gets an inline black style on
 * its body tag and is loaded as data. The loading flag is raised before the request and cleared on
 * a failed request, after the HTML is handed over, and again when the WebView finishes or reports
 * an error.
 */
package com.lorvorio.hbo.tv.fragment.setting;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.bean.response.StaticListResp;
import com.lorvorio.hbo.tv.common.BaseFragment;
import com.lorvorio.hbo.tv.common.BasePresenter;
import com.lorvorio.hbo.tv.http.DefaultObserver;
import com.lorvorio.hbo.tv.model.StaticListModel;
import com.lorvorio.hbo.tv.utils.ToastUtils;

import java.util.List;

public class SettingStaticPageFragment extends BaseFragment {

    /**
     * Assigned by SettingStaticPageFragment_ViewBinding and set to null again in onDestroy, which
     * is why the lifecycle methods check it before use.
     */
    @BindView(R.id.webView)
    WebView mWebView;

    //R.string.help, R.string.privacy_policy, R.string.terms_of_use
    private int pageType;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_static_page;
    }

    @Override
    protected void initViews() {
        Bundle args = getArguments();
        if (args != null) {
            // With no arguments or no "type" key, pageType keeps a value that matches no case in
            // loadStaticPage.
            pageType = args.getInt("type", -1);
        }
        // The WebViewClient is installed before the request starts, so the later data load can
        // clear the loading flag through onPageFinished.
        setupWebView();
        loadStaticPage();
    }

    @Override
    protected void initComponents() {
        mWebView.setBackgroundColor(Color.BLACK);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    private void loadStaticPage() {
        setLoading(true);
        String type = "";
        // Maps the menu string id to the server page key. Any other value, including the -1
        // default, leaves type empty and still sends the request.
        switch (pageType) {
            case R.string.help:
                type = "Large-Screen-FAQ";
                break;
            case R.string.privacy_policy:
                type = "Large-Screen-Privacy";
                break;
            case R.string.terms_of_use:
                type = "Large-Screen-Terms";
                break;
        }

        subscribe(new StaticListModel().getStaticList(type), new DefaultObserver<StaticListResp>() {
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                setLoading(false);
            }

            @Override
            public void onSuccess(StaticListResp tStaticListResp) {
                showPage(tStaticListResp);
                setLoading(false);
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mWebView.getSettings().setDefaultTextEncodingName("UTF -8");//设置默认为utf-8
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                setLoading(false);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                setLoading(false);
                ToastUtils.showShortToast("load error");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
    }

    @Override
    public void onPause() {
        // The WebView is paused before the fragment's own onPause and resumed after
        // super.onResume. Once onDestroy has destroyed and nulled it, the null checks skip both
        // calls.
        if (mWebView != null) {
            mWebView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    private void showPage(StaticListResp tStaticListResp) {
        List<StaticListResp.ResultsBean> results = tStaticListResp.getResults();
        // An empty result list stops here with a toast. Otherwise only the first result's content
        // is shown.
        if (results.size() == 0) {
            ToastUtils.showShortToast("No data.");
            setLoading(false);
            return;
        }
        String html = results.get(0).getContent();
        // give the body tag an inline black background
        int bodyIndex = html.indexOf("<body");
        // Example: for "<html><body>", indexOf gives 6, and inserting at 6 + 5 (the length of
        // "<body") yields "<body style=...>". Only the first <body is changed, and HTML without
        // one is loaded as it is.
        if (bodyIndex != -1) {
            StringBuffer stringBuffer = new StringBuffer(html);
            stringBuffer.insert(bodyIndex + 5, " style=\"background-color: #000000;\"");
            html = String.valueOf(stringBuffer);
        }

        // The HTML is passed as a string rather than fetched by URL, and the finished load reaches
        // onPageFinished, which clears the loading flag again.
        mWebView.loadDataWithBaseURL("about:blank", html, "text/html", "UTF-8", null);
    }
}
