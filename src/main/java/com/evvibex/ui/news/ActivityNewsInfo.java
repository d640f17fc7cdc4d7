/*
 * Shows one news article. The id from the launching intent picks the article that getInfo fetches,
 * and the returned name, publish time, view count and HTML body fill the header views and the
 * WebView. The HTML gets inline styles before loading, and the image addresses found in it are
 * kept in images. When a page finishes loading, setWebImageClick injects script that routes each
 * image tap through the imageListener bridge into MJavascriptInterface.open, which opens a
 * full-screen preview starting at the tapped image. Link taps are handed to an outside viewer
 * instead of loading in place.
 */
package com.evvibex.ui.news;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cc.shinichi.library.ImagePreview;

import com.evvibex.ImageBrowseActivity;
import com.evvibex.R;
import com.evvibex.base.BaseActivty;
import com.evvibex.util.LogUtil;
import com.evvibex.util.httpUtil.Model;
import com.evvibex.util.httpUtil.OnRequestCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class ActivityNewsInfo extends BaseActivty {
    TextView titleContent,time,num;
    WebView webView;
    /**
     * getStringExtra returns null when the extra is absent, and this value is then appended
     * straight into the request path.
     */
    String id="";
    /**
     * Image addresses parsed from the loaded article, null when it has none or before the response
     * arrives. open builds its preview list from it.
     */
    String []images;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_info);
        initView();
        setView();
    }

    @Override
    protected void initView() {
        if (getIntent()!=null){
            id=getIntent().getStringExtra("id");
        }
        titleTxt="资讯详情";
        titleContent=findViewById(R.id.titleContent);
        time=findViewById(R.id.time);
        num =findViewById(R.id.num);
        webView=findViewById(R.id.webview);
    }

    @Override
    protected void setView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setUserAgentString(webSettings.getUserAgentString());
        webSettings.setDisplayZoomControls(false);
        // JavaScript must be on for the injected click script and the imageListener bridge to run.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // This name must match the obj argument given to setWebImageClick, because the injected
        // script calls window.<obj>.open.
        webView.addJavascriptInterface(new MJavascriptInterface(this),
                "imageListener");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.d("TAG","地址="+url);
                if (url.contains("http")){
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
                return true;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtil.d("TAG","地址="+url);
                super.onPageFinished(view, url);
                setWebImageClick(webView, "imageListener");
            }
        });
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        getInfo();
    }
    /**
     * Object exposed to page script as imageListener. Only its methods annotated with
     * JavascriptInterface can be called from the page.
     */
    public class MJavascriptInterface {

        private Activity mActivity;

        public MJavascriptInterface(Activity activity) {
            this.mActivity = activity;
        }

        @JavascriptInterface
        public void open(String strings) {
            LogUtil.d("TAG","图片点击");
            LogUtil.d("TAG","strings="+strings);
            new ImageBrowseActivity(ActivityNewsInfo.this);

            List<String> list = new ArrayList<String>();
            if (images != null) {
                for (String image : images) {
                    list.add(image);
                }
            }
            if (!list.contains(strings)) {
                list.add(strings);
            }
            openImage(list, strings);
        }

        /**
         * 图片预览，点击图片预览
         *
         * @param imgArr
         * @param imgUrl
         */
        private void openImage(List<String> imgArr,
                               String imgUrl) {
            // Keeps the last index whose entry equals imgUrl and defaults to 0. Since open ensures
            // imgUrl is present, the preview starts on the tapped image.
            int index = 0;
            for (int i = 0; i < imgArr.size(); i++) {
                if (imgArr.get(i).equals(imgUrl)) {
                    index = i;
                }
            }
            ImagePreview.getInstance()
                    // 上下文
                    .setContext(ActivityNewsInfo.this)
                    // 设置从第几张开始看（索引从0开始）
                    .setIndex(index)
                    // 传递图片列表
                    .setImageList(imgArr)
                    // 关闭下载按钮
                    .setShowDownButton(false)
                    .start();
        }
    }
    private void getInfo(){
        RequestParams params =new RequestParams("http://api.newsportal.example/api/api/news/"+id);
        new Model().sendGet(params, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                try {
                    // optJSONObject returns null when data is missing or not an object, and the
                    // views are then left unchanged.
                    JSONObject jsonObject=new JSONObject(result).optJSONObject("data");
                    if (jsonObject == null) {
                        return;
                    }
                    titleContent.setText(jsonObject.optString("name"));
                    time.setText(jsonObject.optString("publishTime"));
                    // A missing num gives an empty string from optString, so the label then shows
                    // only its suffix.
                    num.setText(jsonObject.optString("num")+"人浏览");
                    String content=jsonObject.optString("details");
                    // Each img gets max-width 100% so wide images shrink to the WebView width. The
                    // image scan below still matches these widened tags.
                    content=content.replace("<img", "<img style=\"max-width: 100%;\"  mode=\"aspectFill\"");
                    // The classes ql-indent-1 to ql-indent-8 become inline text-indent of 1cm to
                    // 8cm, so the indentation no longer depends on a stylesheet that defines those
                    // classes.
                    content=content.replace("class=\"ql-indent-1\"", "style=\"text-indent: 1cm\"");
                    content=content.replace("class=\"ql-indent-2\"", "style=\"text-indent: 2cm\"");
                    content=content.replace("class=\"ql-indent-3\"", "style=\"text-indent: 3cm\"");
                    content=content.replace("class=\"ql-indent-4\"", "style=\"text-indent: 4cm\"");
                    content=content.replace("class=\"ql-indent-5\"", "style=\"text-indent: 5cm\"");
                    content=content.replace("class=\"ql-indent-6\"", "style=\"text-indent: 6cm\"");
                    content=content.replace("class=\"ql-indent-7\"", "style=\"text-indent: 7cm\"");
                    content=content.replace("class=\"ql-indent-8\"", "style=\"text-indent: 8cm\"");
                    // With a null base URL the document loads as about:blank, so relative
                    // addresses in it have no page base to resolve against.
                    webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
                    images=ActivityNewsInfo.returnImageUrlsFromHtml(content);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        }, "http://api.newsportal.example/api/api/news/",ActivityNewsInfo.this);
    }
    /**
     * @Title: returnImageUrlsFromHtml
     * @Description: (获取HTML中所有的图片路径)
     * @param htmlCode HTML源码
     * @return String[] 存有所有图片地址的数组
     */
    public static String[] returnImageUrlsFromHtml(String htmlCode){

        List<String> imageSrcList = new ArrayList<String>();

        // Group 1 captures an optional opening quote. Group 2 captures the address up to the next
        // quote, line break or >, and it can include spaces. The extension list ends in a bare \b,
        // so addresses without a listed extension also match.
        Pattern p = Pattern.compile("<img\\b[^>]*\\bsrc\\b\\s*=\\s*('|\")?([^'\"\n\r\f>]+(\\.jpg|\\.bmp|\\.eps|\\.gif|\\.mif|\\.miff|\\.png|\\.tif|\\.tiff|\\.svg|\\.wmf|\\.jpe|\\.jpeg|\\.dib|\\.ico|\\.tga|\\.cut|\\.pic|\\b)\\b)[^>]*>", Pattern.CASE_INSENSITIVE);

        Matcher m = p.matcher(htmlCode);

        String quote =null;

        String src =null;

        while(m.find()){
            quote = m.group(1);
            // Without a quote, the captured text can run on into later attributes, so only the
            // part before the first whitespace is kept. For example, <img src=a.png alt=x>
            // captures "a.png alt=x" and yields a.png.
            src = (quote ==null || quote.trim().length() ==0) ? m.group(2).split("\\s+")[0] : m.group(2);
            imageSrcList.add(src);
        }

        // No match returns null rather than an empty array, which open checks for before copying.
        if(imageSrcList.size()==0){

            return null;
        }

        String[] strArray = imageSrcList.toArray(new String[imageSrcList.size()]);
        return strArray;

    }


    /**
     * 向html中的图片增加点击事件
     *
     * @param mWebView
     * @param obj      相当于js的对象名字
     */
    public static void setWebImageClick(WebView mWebView,
                                        String obj) {
        // Gives every img an onclick that calls window.<obj>.open with that image's src. It must
        // run after the page loads, and obj must equal the name passed to addJavascriptInterface.
        mWebView.loadUrl("javascript:(function(){"
                + "var imgs=document.getElementsByTagName(\"img\");"
                + "for(var i=0;i<imgs.length;i++){"
                + "imgs[i].pos = i;"
                + "imgs[i].onclick=function(){"
                + "window."
                + obj
                + ".open(this.src);"
                + "}" + "}" + "})()");
    }

    /**
     * 返回空字符串
     *
     * @param originalHTML
     * @return ""
     */
    public static String getNewContent(String originalHTML) {
        return "";
    }
}
