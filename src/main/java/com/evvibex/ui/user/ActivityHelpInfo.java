/*
 * Shows one help article. The article id comes from the launching intent, and the article is
 * fetched from the help endpoint by that id. Its name fills the title view, and its HTML is
 * rewritten before it is loaded into a WebView that has JavaScript turned off. The WebView never
 * navigates on its own. initView must run before setView, because setView uses the views and the
 * id that initView sets.
 */
package com.evvibex.ui.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.evvibex.R;
import com.evvibex.base.BaseActivty;
import com.evvibex.util.LogUtil;
import com.evvibex.util.httpUtil.Model;
import com.evvibex.util.httpUtil.OnRequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class ActivityHelpInfo extends BaseActivty {
    TextView titleContent;
    WebView webView;
    /**
     * This default is overwritten whenever an intent is present, and getStringExtra gives null if
     * the "id" extra is missing.
     */
    String id="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_info);
        initView();
        setView();
    }

    @Override
    protected void initView() {
        if(getIntent()!=null){
            id=getIntent().getStringExtra("id");
        }
        titleTxt="帮助中心";
        titleContent=findViewById(R.id.titleContent);
        webView=findViewById(R.id.webview);
    }

    @Override
    protected void setView() {
        WebSettings settings = webView.getSettings();
        settings.setDisplayZoomControls(false);
        settings.setJavaScriptEnabled(false);
        // shouldOverrideUrlLoading returns true on every path, so the WebView never loads a tapped
        // URL itself. A URL without the substring "http", such as a mailto: link, is dropped with
        // no action.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.d("TAG","地址="+url);
                // Links are opened in an external browser instead of the WebView
                if(url.contains("http")){
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                    startActivity(intent);
                }
                return true;
            }
        });
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        getInfo();
    }
    /**
     * Sends a GET to the article endpoint with id appended as the last path segment. It expects a
     * body shaped like {"data":{"name":...,"detail":...}}, where detail is an HTML fragment.
     */
    private void getInfo(){
        RequestParams requestParams = new RequestParams("http://api.service.example/api/api/smine/help/article/"+id);
        new Model().sendGet(requestParams, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    jsonObject=jsonObject.optJSONObject("data");
                    titleContent.setText(jsonObject.optString("name"));
                    String html=jsonObject.optString("detail");
                    // Gives every "<img" an inline max-width so images shrink to the WebView
                    // width. For example, <img src=a> becomes <img style="max-width: 100%;"
                    // mode="aspectFill" src=a>.
                    html=html.replace("<img","<img style=\"max-width: 100%;\"  mode=\"aspectFill\"");
                    // Each exact class="ql-indent-N" for N from 1 to 8 becomes an inline
                    // text-indent of N cm. The closing quote is part of the match, so
                    // class="ql-indent-10" is not caught by the N=1 rule and is left unchanged.
                    html=html.replace("class=\"ql-indent-1\"","style=\"text-indent: 1cm\"");
                    html=html.replace("class=\"ql-indent-2\"","style=\"text-indent: 2cm\"");
                    html=html.replace("class=\"ql-indent-3\"","style=\"text-indent: 3cm\"");
                    html=html.replace("class=\"ql-indent-4\"","style=\"text-indent: 4cm\"");
                    html=html.replace("class=\"ql-indent-5\"","style=\"text-indent: 5cm\"");
                    html=html.replace("class=\"ql-indent-6\"","style=\"text-indent: 6cm\"");
                    html=html.replace("class=\"ql-indent-7\"","style=\"text-indent: 7cm\"");
                    html=html.replace("class=\"ql-indent-8\"","style=\"text-indent: 8cm\"");

                    LogUtil.d("TAG",html);

                    // The base URL is null, so relative image or link paths in the fragment are
                    // not resolved against the API host.
                    webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8",null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        },"http://api.service.example/api/api/news/",this);
    }

    public static String getNewContent(String htmltext){
        return "";
    }

}
