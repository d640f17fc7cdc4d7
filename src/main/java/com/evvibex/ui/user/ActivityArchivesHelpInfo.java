/*
 * Shows a region's help-center text in a WebView. The region id comes from the id extra;
 * getRegionInfo appends it to the area path, takes data.helpCenter, turns its image tags and
 * ql-indent classes into inline styles and loads the result as HTML. Link clicks never navigate
 * inside the WebView: http links are handed to an external app.
 */
package com.evvibex.ui.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evvibex.R;
import com.evvibex.base.BaseActivty;
import com.evvibex.util.LogUtil;
import com.evvibex.util.httpUtil.Model;
import com.evvibex.util.httpUtil.OnRequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class ActivityArchivesHelpInfo extends BaseActivty {

    WebView webView;
    String id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        initView();
        setView();
    }

    @Override
    protected void initView() {

        // id stays empty when there is no intent; otherwise it takes the id extra as given.
        if (getIntent() != null) {
            id = getIntent().getStringExtra("id");
        }

        titleTxt = "帮助中心";
        webView = findViewById(R.id.webview);

    }

    @Override
    protected void setView() {

        WebSettings webSettings = webView.getSettings();
        webSettings.setDisplayZoomControls(false);  //不显示缩放按钮
        // JavaScript stays off, so the page is rendered from the markup alone.
        webSettings.setJavaScriptEnabled(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.d("TAG", "地址=" + url);
                // http 链接交给外部应用打开，webview 本身始终不跳转
                if (url.contains("http")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
                // Returning true for every URL keeps the WebView on the loaded content; URLs
                // without http are simply ignored.
                return true;
            }
        });
        //自适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        getRegionInfo();

    }


    private void getRegionInfo() {

        String url = "http://api.service.example/api/api/region/area/";
        // The region id is appended to the path, e.g. id 12 requests the area path ending in /12.
        RequestParams requestParams = new RequestParams(url + id);
        Model m = new Model();
        m.sendGet(requestParams, new OnRequestCallBack() {
            @Override
            public void onResult(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                    String content = jsonObject1.optString("helpCenter");
                    // Images are capped at the view width, and each ql-indent-N class for N from 1
                    // to 8 becomes an inline text-indent of N cm, e.g. class="ql-indent-3" turns
                    // into style="text-indent: 3cm"; because the match includes the closing quote,
                    // only those exact class values change.
                    String replace = content.replace("<img", "<img style=\"max-width: 100%;\"  mode=\"aspectFill\"").replace("class=\"ql-indent-1\"", "style=\"text-indent: 1cm\"")
                            .replace("class=\"ql-indent-2\"", "style=\"text-indent: 2cm\"")
                            .replace("class=\"ql-indent-3\"", "style=\"text-indent: 3cm\"")
                            .replace("class=\"ql-indent-4\"", "style=\"text-indent: 4cm\"")
                            .replace("class=\"ql-indent-5\"", "style=\"text-indent: 5cm\"")
                            .replace("class=\"ql-indent-6\"", "style=\"text-indent: 6cm\"")
                            .replace("class=\"ql-indent-7\"", "style=\"text-indent: 7cm\"")
                            .replace("class=\"ql-indent-8\"", "style=\"text-indent: 8cm\"")
                            ;
                    LogUtil.d("TAG", replace);
                    // With a null base URL the markup is loaded as UTF-8 HTML with no base to
                    // resolve relative links against.
                    webView.loadDataWithBaseURL(null, replace, "text/html", "UTF-8", null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        }, url, this);


    }
}
