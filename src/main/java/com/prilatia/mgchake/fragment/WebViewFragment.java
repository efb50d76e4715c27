/*
 * Shows the page at TKLApplication's browserUrl in a WebView. initView finds the view, then
 * initData turns on JavaScript and sets a plain WebViewClient so links open inside the view. It
 * then loads the address, and does nothing when browserUrl is null.
 */
package com.prilatia.mgchake.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prilatia.mgchake.R;
import com.prilatia.mgchake.TKLApplication;
import com.calbevik.common.base.BaseFragment;

/**
 * 打开浏览器地址的简单网页
 */
public class WebViewFragment extends BaseFragment {
    private WebView webView;

    @Override
    protected int setLayout() {
        return R.layout.fragment_web_view;
    }

    @Override
    protected void initView() {
        webView = fvbi(R.id.webview1);
    }

    @Override
    protected void initData() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        String url = TKLApplication.getInstance().browserUrl;
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void initClick() {

    }
}
