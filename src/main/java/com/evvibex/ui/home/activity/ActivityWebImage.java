package com.evvibex.ui.home.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evvibex.R;
import com.evvibex.base.BaseActivty;
import com.evvibex.util.AppUtil;
import com.evvibex.util.LogUtil;

/**
 * Shows an H5 page of an order (the qualification certificate, the cost list) under the title it
 * is opened with. Extras: "title" and "url".
 */
public class ActivityWebImage extends BaseActivty {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_image);
        initView();
        setView();
    }

    @Override
    protected void initView() {
        // The base class shows titleTxt in R.id.title and makes R.id.back close the screen.
        titleTxt = getIntent().getStringExtra("title");
        webView = findViewById(R.id.webview);
    }

    @Override
    protected void setView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setDisplayZoomControls(false); //隐藏原生的缩放控件
        //支持javascript，H5页面靠它渲染
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // With a WebViewClient set, the page's links open in this WebView, not in the browser.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        LogUtil.d("TAG", "url=" + url);
        if (!AppUtil.isNull(url)) {
            webView.loadUrl(url);
        }
    }
}
