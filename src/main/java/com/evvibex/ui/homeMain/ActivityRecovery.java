/*
 * Hosts a web page in a WebView and registers the activity with the page's JavaScript as
 * "Android", so the page can start QR scanning, take or pick photos, search for and connect to
 * Bluetooth printers, check the connection state and print an image. Results go back by calling
 * named JavaScript functions through evaluateJavascript, mostly as percent-encoded JSON strings.
 * Permission requests resume in onRequestPermissionsResult, and picker and scanner results arrive
 * in onActivityResult, both routed by request code. Bluetooth discovery depends on a receiver that
 * starSearchBlue registers and that stopSearchBlue or onDestroy removes, with the overridden
 * registerReceiver and unregisterReceiver keeping isRegister in step. Multi-image upload shares
 * imageList and imageFailCount across its callbacks to detect when the whole batch has finished.
 */
package com.evvibex.ui.homeMain;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.donkingliang.imageselector.utils.ImageUtil;
import com.donkingliang.imageselector.utils.UriUtils;
import com.evvibex.R;
import com.evvibex.Zalrelia;
import com.evvibex.base.BaseActivty;
import com.evvibex.ui.homeMain.adapter.AdapterBlue;
import com.evvibex.util.AppUtil;
import com.evvibex.util.LogUtil;
import com.evvibex.util.Manaer.PrintfManager;
import com.evvibex.util.Manaer.SharedPreferencesManager;
import com.evvibex.util.ToastUtil;
import com.evvibex.util.httpUtil.Model;
import com.evvibex.util.httpUtil.OnRequestCallBack;
import com.evvibex.widget.qCode.CaptureActivity;

import java.io.File;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class ActivityRecovery extends BaseActivty {
    /**
     * Used for three things: the camera permission request, the scanner activity, and the
     * enable-Bluetooth request sent from starSearchBlue. onRequestPermissionsResult and
     * onActivityResult both route on this value.
     */
    public static final int REQUEST_CODE_SCAN = 14545;
    /**
     * Shared by the camera permission request, the crop-photo capture and the single-image picker.
     * Every result under this code is uploaded one file at a time and reported through
     * onCameraResult.
     */
    public static int REQUEST_PHOTO_CODE = 238;
    /**
     * Result code for the multi-image picker. Its results go through the batch upload, which
     * reports once through onImageListResult.
     */
    public static int REQUEST_PHOTO_MANY_CODE = 2381;
    WebView webView;
    RecyclerView recy;
    TextView title;
    Button scode;
    Button blue;
    Button daying;
    AdapterBlue adapterBlue;

    // 蓝牙相关
    BluetoothAdapter bluetoothAdapter;
    private  PrintfManager printfManager;
    /**
     * Devices found in the current search, cleared when each search starts. The same list object
     * backs adapterBlue, so a row position is also an index into this list.
     */
    private AbstractList<BluetoothDevice> bluetoothDeviceArrayList = new ArrayList<>();// 蓝牙集合
    private PrintfManager.BluetoothChangLister bluetoothChangLister;
    /**
     * Only the overridden registerReceiver and unregisterReceiver below change this flag.
     * stopSearchBlue and onDestroy unregister only while it is true, because unregistering a
     * receiver that is not registered throws.
     */
    private boolean isRegister; //蓝牙广播是否已注册
    // 蓝牙广播接收器
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        // 广播接收器，当远程蓝牙设备被发现时，回调函数onReceiver()会被执行
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // 判断是搬搜索蓝牙
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // The extra can be null. judge treats null as already present, so it is skipped
                // rather than added.
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // 不要存入重复的数据
                if (!judge(device, bluetoothDeviceArrayList)) {
                    bluetoothDeviceArrayList.add(device);
                    LogUtil.d("TAG", "当前蓝牙=" + device.getName());
                    LogUtil.d("TAG", "当前蓝牙Address=" + device.getAddress());
                }
                // 判断是否搜索完成
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                // The end of discovery is the single point where the collected list is pushed to
                // the page and to the RecyclerView, via stopSearchBlue and then getBlueListData.
                stopSearchBlue();
            }
        }
    };

    /**
     * URLs returned by successful uploads in the current multi-image batch, in the order the
     * uploads complete.
     */
    ArrayList<String> imageList = new ArrayList<>();
    /**
     * Failed uploads in the current batch. Together with imageList.size() it counts finished
     * uploads, so the batch can tell when it is done.
     */
    int imageFailCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById returns null until it is.
        setContentView(R.layout.activity_recovery);
        initView();
        setView();
    }

    @Override
    protected void initView() {
        title = findViewById(R.id.title);
        webView = findViewById(R.id.webview);
        scode = findViewById(R.id.scode);
        blue = findViewById(R.id.blue);
        daying = findViewById(R.id.daying);
        recy = findViewById(R.id.recy);
    }

    @Override
    protected void setView() {
        final WebSettings setting = webView.getSettings();
        // 不显示webview缩放按钮
        setting.setDisplayZoomControls(false);
        setting.setJavaScriptEnabled(true);
        setting.setDomStorageEnabled(true);
        // Every @JavascriptInterface method in this activity becomes callable from page scripts as
        // Android.methodName(). This depends on JavaScript being enabled two lines above.
        webView.addJavascriptInterface(this, "Android");
        // Returning false lets the WebView follow the link itself. The header shows the current
        // page title and falls back to the fixed text when the title is empty.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.d("TAG", "地址=" + url);
                if (AppUtil.isNull(webView.getTitle())) {
                    title.setText("中自必蓝");
                } else {
                    title.setText(webView.getTitle());
                }
                return false;
            }
        });
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // The page URL comes only from the "url" extra. Without it, nothing is loaded.
        if (getIntent() != null && getIntent().hasExtra("url")) {
            LogUtil.d("TAG", getIntent().getStringExtra("url"));
            title.setText("中自必蓝");
            webView.loadUrl(getIntent().getStringExtra("url"));
        }
        // This button opens the multi-image picker (up to nine images), not the scanner.
        scode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOpenPhotos();
            }
        });
        blue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSearchBluetooth();
            }
        });
        daying.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("qRcode", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The positional arguments map to yHeight 200, xWidth 200, yLocation 10, xLocation
                // 70, canvasH 35 and canvasW 58. The downloaded image is therefore scaled to 200
                // by 200 before it is printed.
                onBluetoothPrinting("http://203.0.113.10:8002/UploadFile/BR_RecoveryRecord/00101.01120036.00003.200825.b71f15de184448b381d3aefa6b47d5e4.png", 200, 200, 10, 70, 35, 58);
            }
        });

        // When PrintfManager reports a connection change, the page's onConnectBluetoothState is
        // called. The argument is "-1" when the address equals the fixed not-connected text and
        // "1" otherwise.
        bluetoothChangLister = new PrintfManager.BluetoothChangLister() {
            @Override
            public void chang(String name, String address) {
                LogUtil.d("TAG", "name=" + name);
                LogUtil.d("TAG", "address=" + address);
                if (address.equals("未连接蓝牙")) {
                    webView.evaluateJavascript("javascript:onConnectBluetoothState(\"" + -1 + "\")", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {

                        }
                    });
                } else {
                    webView.evaluateJavascript("javascript:onConnectBluetoothState(\"" + 1 + "\")", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {

                        }
                    });
                }
            }
        };
        printfManager = PrintfManager.getInstance(this);
        PrintfManager.getInstance(this).addBluetoothChangLister(bluetoothChangLister);

        // The adapter wraps the same list that the receiver fills. Added rows appear on screen
        // only after notifyDataSetChanged in getBlueListData.
        adapterBlue = new AdapterBlue(bluetoothDeviceArrayList);
        adapterBlue.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtil.d("TAG", "点击事件");
            }
        });

        adapterBlue.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The tapped position indexes bluetoothDeviceArrayList directly, and the
                // connection then runs with that device's address.
                onConnectBluetooth(bluetoothDeviceArrayList.get(position).getAddress());
            }
        });
        recy.setLayoutManager(new LinearLayoutManager(this));
        recy.setItemAnimator(new DefaultItemAnimator());
        //设置Adapter
        recy.setAdapter(adapterBlue);
    }




    /**
     * 打开二维码
     */
    @JavascriptInterface
    public void onQRCode() {
        // 6.0以上的需要动态请求权限
        String[] array = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Only CAMERA, array[0], is checked, but both permissions are requested. Below API 23 the
        // scanner opens at once. After a grant, onRequestPermissionsResult opens the scanner under
        // REQUEST_CODE_SCAN.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(this, array[0]) != PackageManager.PERMISSION_GRANTED) {
            // 如果没有授权，则请求授权
            ActivityCompat.requestPermissions(this, array, REQUEST_CODE_SCAN);
        } else {// 有授权，直接开启摄像头
            Intent intent = new Intent(this, CaptureActivity.class);
            startActivityForResult(intent, REQUEST_CODE_SCAN);
        }
    }

    @JavascriptInterface
    public void onBluetoothConnectState() {
        // Permission09 and NewPermission29 hold the same three permissions. On API 29 (Android 10)
        // and later, the check uses NewPermission29, but the request asks for Permission29, which
        // adds background location.
        String[] Permission09 = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        String[] Permission29 = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        String[] NewPermission29 = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        boolean isPermission;
        if (Build.VERSION.SDK_INT >= 29) {
            isPermission = EasyPermissions.hasPermissions(this, NewPermission29);
        } else {
            isPermission = EasyPermissions.hasPermissions(this, Permission09);
        }
        if (isPermission) {
            LogUtil.d("TAG", "权限成功");
            LogUtil.d("TAG", "蓝牙连接状态");
            // When connected, state "1" is sent only if the stored printing name is non-empty. The
            // name placed in the JSON is then the value from getBluetoothName.
            if (printfManager.isConnect()) {
                String bluetoothDevice = SharedPreferencesManager.getBluetoothName(this);
                String bluetoothName = SharedPreferencesManager.getBluetoothPrintingName(this);
                JSONObject jsonObject = new JSONObject();
                try {
                    if (!AppUtil.isNull(bluetoothName)) {
                        jsonObject.put("state", "1");
                        jsonObject.put("name", SharedPreferencesManager.getBluetoothName(this));
                    } else {
                        jsonObject.put("state", "-1");
                        jsonObject.put("name", "未连接");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LogUtil.d("TAG", "蓝牙状态");
                LogUtil.d("TAG", jsonObject.toString());
                // Calls from page scripts arrive on a WebView background thread, while
                // evaluateJavascript must run on the UI thread, so the call is posted to the
                // WebView.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Uri.encode percent-encodes the JSON, so the page receives it escaped. No
                        // raw quote or backslash can end the double-quoted literal. The second
                        // argument only lists characters to leave unencoded.
                        webView.evaluateJavascript("javascript:onBluetoothConnectStateResult(\"" + Uri.encode(jsonObject.toString(), "utf-8") + "\")", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {

                            }
                        });
                    }
                });

            } else {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("name", "未连接");
                    jsonObject.put("state", "-1");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LogUtil.d("TAG", "蓝牙状态");
                LogUtil.d("TAG", jsonObject.toString());
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.evaluateJavascript("javascript:onBluetoothConnectStateResult(\"" + Uri.encode(jsonObject.toString(), "utf-8") + "\")", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {

                            }
                        });
                    }
                });
            }
        } else {
            LogUtil.d("TAG", "需要权限");
            if (Build.VERSION.SDK_INT >= 29) {
                // Request code 156 brings the grant back to onRequestPermissionsResult. That
                // method calls this one again once the first listed permission is granted.
                EasyPermissions.requestPermissions(this, "需要权限", 156, Permission29);
            } else {
                EasyPermissions.requestPermissions(this, "需要权限", 156, Permission09);
            }
        }
    }

    /**
     * 搜索蓝牙
     */
    @JavascriptInterface
    public void onSearchBluetooth() {
        // 获取本地蓝牙适配器
        // 需要定位权限
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // 如果蓝牙没启动拉起蓝牙
        if (!bluetoothAdapter.isEnabled()) {
            // Code 1 has no branch in onActivityResult, so the search starts only when this method
            // is called again after Bluetooth is enabled.
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(intent, 1);
            return;
        }
        starSearchBlue();

    }

    /**
     * 进行蓝牙连接
     */
    @JavascriptInterface
    public void onConnectBluetooth(final String address) {
        LogUtil.d("TAG", "进行蓝牙链接");
        LogUtil.d("TAG", "地址=" + address);
        // The printer connection runs on a pooled worker thread rather than the calling thread.
        // Any exception, including an invalid address from getRemoteDevice, is only printed.
        Zalrelia.getInstance().getCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    LogUtil.d("TAG", "开始链接===");
                    BluetoothDevice bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
                    printfManager.openPrinter(bluetoothDevice);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 蓝牙打印方法
     */
    @JavascriptInterface
    public void onBluetoothPrinting(String qRcode, final int yHeight, final int xWidth, final int yLocation, final int xLocation, final int canvasH, final int canvasW) {
        LogUtil.d("TAG", "qRcode===" + qRcode);
        // Glide downloads the image asynchronously and delivers it on the main thread. The bitmap
        // is scaled to xWidth by yHeight and printed on a canvasW by canvasH canvas at offset
        // (xLocation, yLocation). If the load fails, nothing is printed.
        Glide.with(this)
                .asBitmap()
                .load(qRcode)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        LogUtil.d("TAG", "获取结果===");
                        Bitmap getNewBitmap = decodeResource(resource, xWidth, yHeight);
                        printfManager.printf(canvasW, canvasH, getNewBitmap, ActivityRecovery.this, xLocation, yLocation);
                    }
                });
    }

    /**
     * 调用相机
     */
    @JavascriptInterface
    public void onCamera() {
        // 6.0以上的需要动态请求权限
        String[] array = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Same check as onQRCode: only CAMERA decides whether to ask. After a grant, the flow
        // resumes in goPhoto through REQUEST_PHOTO_CODE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(this, array[0]) != PackageManager.PERMISSION_GRANTED) {
            // 如果没有授权，则请求授权
            ActivityCompat.requestPermissions(this, array, REQUEST_PHOTO_CODE);
        } else {// 有授权，直接开启摄像头
            goPhoto();
        }
    }

    /**
     * 打开相册
     */
    @JavascriptInterface
    public void onOpenPhoto() {
        onSelectImage();
    }

    /**
     * 多张图片获取
     */
    @JavascriptInterface
    public void onOpenPhotos() {
        // Multi-select with up to nine images and a camera option. The result comes back under
        // REQUEST_PHOTO_MANY_CODE and is uploaded as one batch.
        ImageSelector.builder()
                .setMaxSelectCount(9)
                .useCamera(true)
                .setSingle(false)
                .canPreview(true)
                .start(this, REQUEST_PHOTO_MANY_CODE);
    }

    /**
     * 进行相机剪切
     */
    private void goPhoto() {
        // Goes straight to the camera and crops with ratio 1, so the result is square. It returns
        // under REQUEST_PHOTO_CODE.
        ImageSelector.builder()
                .setCrop(true)//裁剪
                .setCropRatio(1)//剪切大小
                .onlyTakePhoto(true) //直接拍照
                .start(this, REQUEST_PHOTO_CODE);

    }

    /**
     * 图片选择器
     */
    private void onSelectImage() {
        // A maximum of one image in multi-select mode. It shares REQUEST_PHOTO_CODE with the
        // camera, so its result takes the single-file upload path.
        ImageSelector.builder()
                .setMaxSelectCount(1)
                .useCamera(true)
                .setSingle(false)
                .canPreview(true)
                .start(this, REQUEST_PHOTO_CODE);
    }



    /**
     * Scales each axis on its own, so the aspect ratio is not kept. For example, a 400 by 100
     * source with printfWidth 200 and printfHeight 200 gets factors 0.5 and 2.0 and becomes 200 by
     * 200. The final true turns on bilinear filtering.
     */
    private Bitmap decodeResource(Bitmap icon, int printfWidth, int printfHeight) {
        int origWidth = icon.getWidth();
        int origHeight = icon.getHeight();

        Matrix matrix = new Matrix();// 选择合适的缩放比例
        matrix.postScale((float) printfWidth / origWidth, (float) printfHeight / origHeight);
        return Bitmap.createBitmap(icon, 0, 0, origWidth, origHeight, matrix, true);
    }

    /**
     * 判断蓝牙是否已经存在
     */
    private boolean judge(BluetoothDevice device, List<BluetoothDevice> bluetoothDeviceArrayList) {
        // Returns true for a null device so the caller drops it. contains relies on
        // BluetoothDevice.equals, which compares addresses, so the same device found twice is kept
        // once.
        return device == null || bluetoothDeviceArrayList.contains(device);
    }


    /**
     * 搜索蓝牙
     */
    private void starSearchBlue() {
        // The list is cleared before the receiver is registered, so results from an earlier search
        // are dropped. If Bluetooth is off, the receiver stays registered while the enable request
        // goes out under REQUEST_CODE_SCAN.
        ToastUtil.show(this, "搜索中...");
        bluetoothDeviceArrayList.clear();
        // 动态注册蓝牙广播
        IntentFilter filter = new IntentFilter();
        // 注册蓝牙搜索广播接收者，接收并处理搜索结果
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        // 注册蓝牙搜索广播接收者，接收并处理搜索结完成
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        registerReceiver(mReceiver, filter);
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            // 开始搜索蓝牙
            bluetoothAdapter.startDiscovery();
        } else {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(intent, REQUEST_CODE_SCAN);
        }
    }

    /**
     * 结束蓝牙搜索
     */
    private void stopSearchBlue() {
        // Guarded by isRegister, so the list is sent to the page only once per registration. Any
        // exception from unregistering is swallowed.
        if (mReceiver != null && isRegister) {
            try {
                LogUtil.d("TAG", "卸载");
                unregisterReceiver(mReceiver);
                getBlueListData();
                ToastUtil.show(this, "搜索完成");
            } catch (Exception e) {

            }
        }
        // Discovery is cancelled whether or not the receiver was still registered.
        if (bluetoothAdapter != null) {
            bluetoothAdapter.cancelDiscovery();
        }
    }

    /**
     * 返回蓝牙集合
     */
    private void getBlueListData() {
        // For each device, the name falls back to the address when getName returns null. type is
        // the BluetoothDevice type constant (unknown, classic, LE or dual). This runs from the
        // receiver on the main thread, so evaluateJavascript is called directly.
        JSONArray jsonArray = new JSONArray();
        for (BluetoothDevice device : bluetoothDeviceArrayList) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("name", device.getName() == null ? device.getAddress() : device.getName());
                jsonObject.put("address", device.getAddress());
                jsonObject.put("type", device.getType());
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        webView.evaluateJavascript("javascript:onSearchBluetoothResult(\"" + Uri.encode(jsonArray.toString(), "utf-8") + "\")", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {

            }
        });
        // Refreshes the RecyclerView, which shares bluetoothDeviceArrayList, after the page has
        // been sent the same devices.
        adapterBlue.notifyDataSetChanged();
        LogUtil.d("TAG", "返回数据=");
        LogUtil.d("TAG", "javascript:onSearchBluetoothResult(" + jsonArray.toString() + ")");

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permissions array can be empty when the request is interrupted, and indexing it
        // would then throw.
        if (permissions.length == 0) return;
        // The first requested permission is checked again, instead of reading grantResults, and
        // the pending action resumes by request code.
        int result = ContextCompat.checkSelfPermission(this, permissions[0]);
        if (result == PackageManager.PERMISSION_GRANTED && requestCode == REQUEST_CODE_SCAN) {
            Intent intent = new Intent(this, CaptureActivity.class);
            startActivityForResult(intent, REQUEST_CODE_SCAN);
        } else if (result == PackageManager.PERMISSION_GRANTED && requestCode == REQUEST_PHOTO_CODE) {
            goPhoto();
        } else if (result == PackageManager.PERMISSION_GRANTED && requestCode == 156) {
            onBluetoothConnectState();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 拿到扫描信息
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            if (data != null) {
                String result = data.getStringExtra("codedContent");
                LogUtil.d("TAG", "扫描结果为：" + result);
                // 扫描内容转义为JS字符串字面量后再传入
                webView.evaluateJavascript("javascript:onQRCodeResult(" + JSONObject.quote(String.valueOf(result)) + ")", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        LogUtil.d("TAG", "结果=" + value);
                    }
                });
            }
        } else if (requestCode == REQUEST_PHOTO_CODE && resultCode == RESULT_OK) {
            //获取选择器返回的数据
            ArrayList<String> images = data.getStringArrayListExtra(
                    ImageSelector.SELECT_RESULT);
            //主要拿到图片地址然后上传
            for (String filepath : images) {
                LogUtil.d("TAG", "路径==" + filepath);
                // Cropped images are uploaded from their own path. Other images are decoded from
                // their content URI and rewritten to a file first. Each upload reports to the page
                // separately.
                if (ImageUtil.isCutImage(this, filepath)) {
                    updataImage(new File(filepath));
                } else {
                    updataImage(com.evvibex.util.ImageUtil.getFile(ImageUtil.getBitmapFromUri(ActivityRecovery.this, UriUtils.getImageContentUri(this, filepath)), this));
                }
            }
            boolean isCameraImage = data.getBooleanExtra(
                    ImageSelector.IS_CAMERA_IMAGE, false);
        } else if (requestCode == REQUEST_PHOTO_MANY_CODE && resultCode == RESULT_OK) {
            //获取选择器返回的数据
            ArrayList<String> images = data.getStringArrayListExtra(
                    ImageSelector.SELECT_RESULT);
            //主要拿到图片地址然后上传
            updataImage(images);
            boolean isCameraImage = data.getBooleanExtra(
                    ImageSelector.IS_CAMERA_IMAGE, false);
        }
    }

    /**
     * 上传图片
     */
    private void updataImage(File parmes) {
        // Sends the file's path string to the upload endpoint. Both callbacks post to the WebView
        // before touching the page or showing a toast. On success the page's onCameraResult
        // receives the percent-encoded result.
        LogUtil.d("TAG", "开始上传图片");
        Model model = new Model();
        model.upload(parmes.toString(), new OnRequestCallBack() {
            @Override
            public void onResult(final String result) {
                LogUtil.d("TAG", "当前地址=" + result);
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.evaluateJavascript("javascript:onCameraResult(\"" + Uri.encode(result, "utf-8") + "\")", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {

                            }
                        });
                    }
                });
            }

            @Override
            public void onFailure() {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(ActivityRecovery.this, "上传失败");
                    }
                });
            }
        }, "http://api.example/api/api/oss", ActivityRecovery.this, parmes.toString());
    }

    /*
     * 多张图片
     * 关联方法
     *
     * */
    private void updataImage(ArrayList<String> images) {
        // Resets the shared batch state. Completion is reached when successes plus failures equal
        // images.size(). For example, with three images, two uploads succeed and one fails: after
        // the last callback 2 + 1 = 3, and the list of two URLs is sent. An empty selection starts
        // no upload and sends nothing.
        imageList.clear();
        imageFailCount = 0;
        for (int i = 0; i < images.size(); i++) {
            final String filepath = images.get(i);
            File parmes;
            if (ImageUtil.isCutImage(this, filepath)) {
                parmes = new File(filepath);
            } else {
                parmes = com.evvibex.util.ImageUtil.getFile(ImageUtil.getBitmapFromUri(ActivityRecovery.this, UriUtils.getImageContentUri(this, filepath)), this);
            }
            Model model = new Model();
            final int finalI = i;
            model.upload(parmes.toString(), new OnRequestCallBack() {
                @Override
                public void onResult(final String result) {
                    LogUtil.d("TAG", "当前地址=" + result);
                    LogUtil.d("TAG", "finalI=" + finalI + ",images.size=" + images.size());
                    // uploads finish in any order: the list goes to the page once every one has finished
                    imageList.add(result);
                    if (imageList.size() + imageFailCount == images.size()) {
                        onImageListResult(imageList);
                    }
                }

                @Override
                public void onFailure() {
                    imageFailCount++;
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(ActivityRecovery.this, "上传失败");
                        }
                    });
                    if (imageList.size() + imageFailCount == images.size()) {
                        onImageListResult(imageList);
                    }
                }
            }, "http://api.example/api/api/oss", ActivityRecovery.this, parmes.toString());
        }
    }


    /**
     * Sends the page a JSON array of the uploaded URL strings, percent-encoded, through
     * onImageListResult. Failed uploads leave no entry.
     */
    private void onImageListResult(final ArrayList<String> images) {
        // 转发结果
        LogUtil.d("TAG", "onImageListResult");
        LogUtil.d("TAG", images.toString());
        JSONArray jsonArray = new JSONArray();
        for (String item : images) {
            jsonArray.put(item);
        }
        LogUtil.d("TAG", jsonArray.toString());
        webView.evaluateJavascript("javascript:onImageListResult(\"" + Uri.encode(jsonArray.toString(), "utf-8") + "\")", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered only if a search left it registered, which avoids the
        // exception for an unknown receiver.
        if (isRegister) {
            unregisterReceiver(mReceiver);
        }
        if (bluetoothAdapter != null) {
            bluetoothAdapter.cancelDiscovery();
        }
        super.onDestroy();
    }

    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // Every registration in this activity passes through here, which keeps isRegister accurate
        // for stopSearchBlue and onDestroy.
        isRegister = true;
        return super.registerReceiver(receiver, filter);
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        // The flag is cleared before the framework call, so it is already false even if
        // unregistering throws.
        isRegister = false;
        super.unregisterReceiver(receiver);
    }

}
