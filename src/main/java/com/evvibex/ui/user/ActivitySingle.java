/*
 * Hosts a JavaScript-enabled WebView that loads the page named by the "url" extra and lets that
 * page start a QR scan. The page calls onQRCode through the "Android" object, which either starts
 * CaptureActivity or first asks for the camera permission. Once the permission is granted,
 * onRequestPermissionsResult starts the scan, and onActivityResult hands the scanned text back to
 * the page's onQRCodeResult function. REQUEST_CODE_SCAN links the permission request and the scan
 * result to this flow.
 */
package com.evvibex.ui.user;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.evvibex.R;
import com.evvibex.base.BaseActivty;
import com.evvibex.util.AppUtil;
import com.evvibex.util.LogUtil;
import com.evvibex.widget.qCode.CaptureActivity;

import org.json.JSONObject;

public class ActivitySingle extends BaseActivty {

    WebView webView;
    TextView title;
    /**
     * Used both as the permission request code and as the scan activity request code; the two
     * callbacks tell them apart by which method receives them.
     */
    public static final int REQUEST_CODE_SCAN = 14545;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recovery);
        initView();
        setView();
    }

    @Override
    protected void initView() {
        title=(TextView)findViewById(R.id.title);
        webView=(WebView)findViewById(R.id.webview);
    }

    @Override
    protected void setView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // With no-cache mode and the app cache off, every load goes to the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAppCacheEnabled(false);

        // The page reaches methods marked @JavascriptInterface, here only onQRCode, through the
        // global Android object.
        webView.addJavascriptInterface(this, "Android");
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.d("TAG","地址=" + url);
                // Runs on each navigation inside the WebView and reads the title it holds at that
                // moment, falling back to fixed text when that title is empty. Returning false
                // lets the WebView load the URL itself.
                if (AppUtil.isNull(webView.getTitle())){
                    title.setText("中自必蓝");
                }else {
                    title.setText(webView.getTitle());
                }
                return false;
            }
        });

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Without a "url" extra, nothing is loaded and the title stays as laid out.
        if (getIntent() != null){
            if (getIntent().hasExtra("url")){
                LogUtil.d("TAG",getIntent().getStringExtra("url"));
                title.setText("中自必蓝");
                webView.loadUrl(getIntent().getStringExtra("url"));
            }
        }

    }

    @JavascriptInterface
    public void onQRCode(){
        String []  permissions = {
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };
        // Only the camera entry is checked. Below API 23 no runtime grant is needed, so the
        // scanner opens at once; otherwise both permissions are requested and the scan resumes in
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT>=23&&ContextCompat.checkSelfPermission(this,permissions[0])!=PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this,permissions,REQUEST_CODE_SCAN);
        }else {
            startActivityForResult(new Intent(this, CaptureActivity.class), REQUEST_CODE_SCAN);
        }
    }

    /**
     * 权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // an interrupted request delivers an empty array
        if (permissions.length > 0 && ContextCompat.checkSelfPermission(this,permissions[0])==PackageManager.PERMISSION_GRANTED){
            if (requestCode==REQUEST_CODE_SCAN){
                startActivityForResult(new Intent(this, CaptureActivity.class), REQUEST_CODE_SCAN);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==REQUEST_CODE_SCAN){
            if (resultCode == Activity.RESULT_OK) {
                // Results for other request codes, cancelled scans and RESULT_OK without an Intent
                // are all ignored.
                if (data==null){
                    return;
                }
                // The scanner returns its text under "codedContent". For example "abc" becomes
                // javascript:onQRCodeResult("abc"); a missing extra gives null, which
                // JSONObject.quote turns into "".
                String result = data.getStringExtra("codedContent");
                LogUtil.d("TAG","扫描结果为：" + result);

                // quote the scanned text so it cannot break out of the JS string literal
                webView.evaluateJavascript("javascript:onQRCodeResult(" + JSONObject.quote(result) + ")", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        // Receives whatever onQRCodeResult returns, serialized as a JSON string,
                        // and only logs it.
                        LogUtil.d("TAG","结果=" + value);
                    }
                });
            }
        }
    }
}
