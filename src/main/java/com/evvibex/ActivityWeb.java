/*
 * Shows either a server-provided agreement text or an arbitrary URL in a WebView, chosen by the
 * extras of the launching intent. onCreate inflates the layout, binds the title bar and WebView in
 * initView, then configures the WebView and acts on the extras in setView. An "id" extra triggers
 * getInfo, which fetches the agreement text, patches its tags and renders it as inline HTML
 * through setContent; a "url" extra loads that page directly. The title text comes from the id,
 * the page title or a fixed fallback.
 */
package com.evvibex;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.evvibex.base.BaseActivty;
import com.evvibex.util.AppUtil;
import com.evvibex.util.LogUtil;
import com.evvibex.util.httpUtil.Model;
import com.evvibex.util.httpUtil.OnRequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class ActivityWeb extends BaseActivty {

    TextView title ;
    WebView webView;

    String id = "";// 1 隐私政策  2 用户协议

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // initView must run first, because setView dereferences title and webView, which stay null
        // until they are found.
        initView();
        setView();
    }

    @Override
    protected void initView() {
        title = findViewById(R.id.title);
        webView = findViewById(R.id.webview);
    }



    @Override
    protected void setView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setDisplayZoomControls(false); //隐藏原生的缩放控件
        //支持javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Link clicks inside the page pass through this client; returning false below lets the
        // WebView load the requested URL itself instead of handing it to another app.
        webView.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.d("TAG","地址="+url);
                // getTitle is read before the new page loads, so the title shown is the page being
                // left; when AppUtil.isNull flags it, the fixed platform name is used.
                if(AppUtil.isNull(webView.getTitle())){
                    title.setText("示例平台");
                }else{
                    title.setText(webView.getTitle());
                }
                return false;
            }
        });
        //NARROW_COLUMNS：自适应布局，内容缩放至WebView的宽度
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Both extras are checked independently; an intent carrying both fetches the agreement and
        // loads the URL, and the url branch sets the title last.
        if(getIntent()!=null){
            if(getIntent().hasExtra("id")){
                id = getIntent().getStringExtra("id");
                // An id other than "1" or "2" leaves the title unchanged but is still sent to the
                // server.
                if(id.equals("1")){
                    title.setText("隐私政策");
                }else if(id.equals("2")){
                    title.setText("平台用户协议");
                }
                getInfo();
            }

            if(getIntent().hasExtra("url")){
                LogUtil.d("TAG",getIntent().getStringExtra("url"));
                LogUtil.d("TAG","示例平台="+getIntent().getStringExtra("url"));
                title.setText("示例平台");
                webView.loadUrl(getIntent().getStringExtra("url"));
            }
        }

    }

    private void getInfo(){
        // The id is appended to the path, e.g. id "2" requests .../account/agreement/2.
        RequestParams params = new RequestParams("http://api.vendor.example/api/api/account/agreement/"+id);
        Model model = new Model();
        model.sendGet(params, new OnRequestCallBack() {
            @Override
            public void onResult(String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    JSONObject ob = object.optJSONObject("data");
                    // A response without a data object leaves the WebView as it is; onFailure
                    // below likewise does nothing.
                    if (ob == null) {
                        return;
                    }
                    String s = ob.optString("configValue");
                    // Every "<img" gains a fixed height and full width and every "<p" full width,
                    // e.g. "<img src=a>" becomes "<img height="250px"; width="100%" src=a>".
                    s =s.replace("<img","<img height=\"250px\"; width=\"100%\"").replace("<p","<p width=\"100%\"");
                    webView.loadDataWithBaseURL(null, setContent(s), "text/html", "UTF-8", null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        },"http://api.vendor.example/api/api/account/agreement/",this);

    }

    private String  codePrefixOne= "<!DOCTYPE html PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\" \"http://www.w3.org/TR/html4/loose.dtd\"><html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=\"><style type=\"text/css\">";
    private String  codePrefixTwo= "</style></head><body></body></html>";
    private String codeSubfix="</body></html>";
    /**
     * Builds the page by plain concatenation: codePrefixOne, one body style rule, codePrefixTwo,
     * then s and codeSubfix, so s = "<p>Hi</p>" yields text ending in
     * "</style></head><body></body></html><p>Hi</p></body></html>".
     */
    private String setContent(String s){
        return codePrefixOne+"body{word-wrap:break-word;font-family:Arial}"+codePrefixTwo+s+codeSubfix;
    }

}
