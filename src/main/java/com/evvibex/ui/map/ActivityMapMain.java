/*
 * Lets the user pick an address, either from places near the current position or from a text
 * search, and returns the pick to the caller. setView registers the activity as the map's location
 * source and asks for permissions. Once they are held, a single location fix arrives in
 * onLocationChanged, which moves the map's blue dot and starts a reverse-geocode lookup. That
 * lookup, and any search from the keyboard, clears the shared mList and refills it from an
 * asynchronous callback. Tapping a row sends that MapAddress back as the activity result and
 * closes the screen.
 */
package com.evvibex.ui.map;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.evvibex.R;
import com.evvibex.basemvp.BasePresenter;
import com.evvibex.baseui.ActivityBase;
import com.evvibex.util.AppHelp;
import com.evvibex.util.LogUtil;
import com.evvibex.util.ToastUtil;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.httpresponse.Poi;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SuggestionParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.SuggestionResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class ActivityMapMain extends ActivityBase implements TencentLocationListener, LocationSource, EasyPermissions.PermissionCallbacks {
    MapView mapView;
    EditText search;
    RecyclerView recy;
    AdapterMapAddress adapterMapAddress;
    /**
     * The adapter receives this list at construction. reGeocoder and suggestion clear and refill
     * it in place and then call notifyDataSetChanged, and item clicks index into it, so it is
     * never reassigned.
     */
    List<MapAddress> mList = new ArrayList<>();

    @Override
    protected void initView() {
        titleTxt = "选择地址";
        mapView = findViewById(R.id.map);
        search = findViewById(R.id.search);
        recy = findViewById(R.id.recy);

        adapterMapAddress = new AdapterMapAddress(mList);

        // requirePermission, which setView calls, uses this manager and request, so both must
        // exist before that call.
        mLocationManager = TencentLocationManager.getInstance(this);
        locationRequest = TencentLocationRequest.create();
    }

    @Override
    protected void setView() {
        // 配置 RecyclerView
        recy.setLayoutManager(new LinearLayoutManager(this));
        recy.setItemAnimator(new DefaultItemAnimator());
        recy.setAdapter(adapterMapAddress);

        TencentMap tencentMap = mapView.getMap();

        // 设置地图加载完成事件监听
        tencentMap.setOnMapLoadedCallback(new TencentMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
            }
        });

        // Registering this activity as the LocationSource makes the map call activate() with the
        // listener that onLocationChanged later feeds positions into.
        tencentMap.setLocationSource(this);

        // 设置是否显示定位能力
        tencentMap.setMyLocationEnabled(true);

        // 申请权限
        LogUtil.d("TAG", "申请权限");
        // Because requirePermission carries @AfterPermissionGranted(1), EasyPermissions runs it
        // again once every permission asked for under request code 1 is granted.
        requirePermission();


        // 设置点击事件
        adapterMapAddress.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The chosen MapAddress goes back under the extra key "address", with result code
                // 5645, and the activity then finishes.
                Intent intent = new Intent();
                intent.putExtra("address", mList.get(position));
                setResult(5645, intent);
                finish();
            }
        });

        // 设置文本框点击
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled here. It returns true so the event
                // counts as consumed, including when the text is empty and a toast is shown
                // instead of searching. Any other action returns false and gets its default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (search.getText().toString().isEmpty()) {
                        ToastUtil.show(ActivityMapMain.this, "不能为空");
                        return true;
                    }
                    AppHelp.keyboardHead(v);
                    suggestion(search.getText().toString());
                    return true;
                }
                return false;
            }
        });


    }

    /**
     * MapView needs each activity lifecycle callback passed to it, and these overrides do so after
     * calling the superclass.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mapView.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    TencentLocationRequest locationRequest;
    TencentLocationManager mLocationManager;

    /**
     * i is the SDK's error code, and only ERROR_OK continues. The fix is copied into an
     * android.location.Location for the map's listener, and its coordinates start a
     * reverse-geocode lookup. For any other code the list and the map are left as they are.
     */
    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
        LogUtil.d("TAG", "定位地址=" + tencentLocation.getAddress());
        LogUtil.d("TAG", "定位地址1=" + tencentLocation.getLatitude());
        LogUtil.d("TAG", "s=" + s);
        if (i == TencentLocation.ERROR_OK) {
            // 定位成功
            Location location = new Location(tencentLocation.getProvider());
            // 设置当前的经度纬度
            location.setLatitude(tencentLocation.getLatitude());
            location.setLongitude(tencentLocation.getLongitude());
            // 设置精度
            location.setAccuracy(tencentLocation.getAccuracy());
            // 设置角度？
            location.setBearing(tencentLocation.getBearing());
            // onLocationChangedListener is the one activate() stored, and deactivate() sets it to
            // null.
            onLocationChangedListener.onLocationChanged(location);
            // A LatLng is built from the same Location so that reGeocoder can look up places
            // around this point.
            LatLng latLng = new LatLng();
            latLng.setAltitude(location.getAltitude());
            latLng.setLatitude(location.getLatitude());
            latLng.setLongitude(location.getLongitude());

            LogUtil.d("TAG", "getProvider=" + location.getProvider());
            reGeocoder(latLng);
        }

    }

    LocationSource.OnLocationChangedListener onLocationChangedListener;

    /**
     * Passing the result to EasyPermissions makes it call onPermissionsGranted or
     * onPermissionsDenied, and re-run the method annotated with the matching request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.d("TAG", "回调结果");
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    @AfterPermissionGranted(1)
    private void requirePermission() {
        LogUtil.d("TAG", "回调结果requirePermission");
        // permissions and permissionQ hold the same three entries. backgRPermissions adds
        // ACCESS_BACKGROUND_LOCATION to them.
        String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        String[] backgRPermissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE};

        String[] permissionQ = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE};

        // From Android Q on, the check uses permissionQ but the request asks for
        // backgRPermissions. Before Q, the same three permissions are both checked and requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android Q 需要多一个权限
            if (EasyPermissions.hasPermissions(this, permissionQ)) {
                //拥有权限，执行操作
                LogUtil.d("TAG", "权限成功");

                // 可以单独调用
                mLocationManager.requestSingleFreshLocation(locationRequest, this, Looper.getMainLooper());

            } else {
                //没有权限，申请权限。
                LogUtil.d("TAG", "需要权限");
                // Request code 1 matches the @AfterPermissionGranted(1) annotation above.
                EasyPermissions.requestPermissions(this, "需要权限", 1, backgRPermissions);
            }
        } else {
            //android Q 之前
            if (EasyPermissions.hasPermissions(this, permissions)) {
                //拥有权限，执行操作
                LogUtil.d("TAG", "权限成功");

                // 可以单独调用
                mLocationManager.requestSingleFreshLocation(locationRequest, this, Looper.getMainLooper());

            } else {
                //没有权限，申请权限。
                LogUtil.d("TAG", "需要权限");
                EasyPermissions.requestPermissions(this, "需要权限", 1, permissions);
            }

        }


    }

    /**
     * The map calls this after setLocationSource(this) in setView. The listener stored here is how
     * location fixes reach the map.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // 激活地图
        this.onLocationChangedListener = onLocationChangedListener;
    }

    /**
     * This stops location updates to this activity and drops both the manager and the map's
     * listener.
     */
    @Override
    public void deactivate() {
        // 销毁地图资源
        mLocationManager.removeUpdates(this);
        mLocationManager = null;
        onLocationChangedListener = null;
    }


    /**
     * 逆地址解析
     */
    protected void reGeocoder(LatLng latLng) {
        // The list is cleared before the lookup, so earlier results vanish even if latLng is null,
        // the lookup fails or it returns nothing.
        mList.clear();
        adapterMapAddress.notifyDataSetChanged();
        // 逆地址解析
        LogUtil.d("TAG", "开始解析");
        if (latLng == null) {
            return;
        }
        LogUtil.d("TAG", "开始解析111");
        TencentSearch tencentSearch = new TencentSearch(this);
        // The lookup asks for the address of the point plus nearby POIs, with a search radius of
        // 1000 and policy 4.
        Geo2AddressParam address = new Geo2AddressParam(latLng).getPoi(true).
                setPoiOptions(new Geo2AddressParam.PoiOptions().setRadius(1000).setPolicy(4));
        tencentSearch.geo2address(address, new HttpResponseListener<BaseObject>() {

            @Override
            public void onSuccess(int statusCode, BaseObject object) {
                // A null response leaves the list empty, because it was cleared earlier.
                if (object == null) {
                    return;
                }
                // The response is cast to the geo2address result type, and each POI becomes one
                // MapAddress, in the order returned, with its title, address and coordinates.
                Geo2AddressResultObject obj = (Geo2AddressResultObject) object;
                StringBuilder sb = new StringBuilder();
                sb.append("逆地址解析");
                sb.append("\n地址：" + obj.result.address);
                sb.append("\npois:");
                for (Poi poi : obj.result.pois) {
                    sb.append("\n\t" + poi.title);
                    LogUtil.d("TAG", "附近=" + poi.title);
                    LogUtil.d("TAG", "附近=" + poi.address);
                    MapAddress mapAddress = new MapAddress();
                    mapAddress.setTitle(poi.title);
                    mapAddress.setAddres(poi.address);
                    mapAddress.setLatitude(poi.latLng.latitude);
                    mapAddress.setLongitude(poi.latLng.longitude);
                    mList.add(mapAddress);
                }
                adapterMapAddress.notifyDataSetChanged();


                // The StringBuilder only collects a summary for this log line and plays no part in
                // the list.
                Log.e("test", sb.toString());
            }


            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                Log.e("test", "error code:" + statusCode + ", msg:" + responseString);

            }
        });
    }

    /**
     * 搜索提示
     */
    protected void suggestion(String text) {
        // The list is cleared first, as in reGeocoder, so old nearby places are not mixed in with
        // the search results.
        mList.clear();
        adapterMapAddress.notifyDataSetChanged();
        LogUtil.d("TAF", "开始搜索=" + text);
        TencentSearch tencentSearch = new TencentSearch(this);
        // 搜索提示
        SuggestionParam param = new SuggestionParam(text, "成都");

        tencentSearch.suggestion(param, new HttpResponseListener<BaseObject>() {

            @Override
            public void onSuccess(int statusCode, BaseObject object) {
                Log.e("test", "suggestion:" + statusCode);
                Log.e("test", "suggestion:" + object.message);
                // Each suggestion becomes one MapAddress in the order returned, replacing the list
                // that was cleared above.
                SuggestionResultObject obj = (SuggestionResultObject) object;
                for (SuggestionResultObject.SuggestionData data : obj.data) {
                    LogUtil.d("TAG", data.title);
                    MapAddress mapAddress = new MapAddress();
                    mapAddress.setTitle(data.title);
                    mapAddress.setAddres(data.address);
                    mapAddress.setLatitude(data.latLng.latitude);
                    mapAddress.setLongitude(data.latLng.longitude);
                    mList.add(mapAddress);
                }
                adapterMapAddress.notifyDataSetChanged();
            }


            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                Log.e("test", "error code:" + statusCode + ", msg:" + responseString);

            }
        });
    }


    @Override
    public int getLayout() {
        return R.layout.activity_map_main;
    }

    /**
     * This screen uses no presenter, so null is returned.
     */
    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    /**
     * Status changes of the location provider are ignored.
     */
    @Override
    public void onStatusUpdate(String provider, int status, String desc) {

    }

    /**
     * The fix itself is requested by the re-run of requirePermission, not here.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        LogUtil.d("TAG", "同意权限");
    }

    /**
     * This is called when part of a request is denied. On Q and later that request includes
     * background location, and that permission or storage can be refused while location stays
     * granted.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        LogUtil.d("TAG", "拒绝权限");
        // On denial a fix is still requested if the location permissions themselves were granted.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            mLocationManager.requestSingleFreshLocation(locationRequest, this, Looper.getMainLooper());
        }
    }
}
