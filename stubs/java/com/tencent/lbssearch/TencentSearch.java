// Stand-in for com.tencent.lbssearch.TencentSearch (Tencent search SDK, not served): it stands for
// the Tencent map web service, and asks it the way the service is asked: a GET on a worker thread
// to https://apis.map.qq.com (or the base URL in the JVM system property tencent.search.base)
//   /ws/place/v1/suggestion?keyword=..&region=..                          suggestion
//   /ws/geocoder/v1/?location=lat,lng&get_poi=1&poi_options=radius=..;policy=..   geo2address
//   /ws/geocoder/v1/?address=..                                           address2geo
// With the JVM proxy settings pointing at the backend stand-in, that server answers. The JSON
// reply ({status, message, data[] | result}) is read into the result object and handed to the
// listener on the main looper: onSuccess(HTTP status, result) when status is 0, otherwise
// onFailure (the reply's status and message, the HTTP status and body, or -1 and the exception).
// Written from the app's calls only.
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.httpresponse.Poi;
import com.tencent.lbssearch.object.param.Address2GeoParam;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SuggestionParam;
import com.tencent.lbssearch.object.result.Address2GeoResultObject;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.SuggestionResultObject;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class TencentSearch {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The context is not used here; the SDK reads the developer key from the app's manifest
     * through it and sends that key with its requests, which this stub never does.
     */
    public TencentSearch(Context context) {
    }

    public void suggestion(SuggestionParam param, HttpResponseListener<BaseObject> listener) {
        String query = "keyword=" + encode(param.keyword);
        if (param.region != null) {
            query += "&region=" + encode(param.region);
        }
        request("/ws/place/v1/suggestion?" + query, listener, new Reader() {
            @Override
            public BaseObject read(JSONObject json) {
                SuggestionResultObject object = new SuggestionResultObject();
                JSONArray data = json.optJSONArray("data");
                for (int i = 0; data != null && i < data.length(); i++) {
                    JSONObject item = data.optJSONObject(i);
                    SuggestionResultObject.SuggestionData suggestion = new SuggestionResultObject.SuggestionData();
                    suggestion.title = item.optString("title");
                    suggestion.address = item.optString("address");
                    suggestion.latLng = latLng(item.optJSONObject("location"));
                    object.data.add(suggestion);
                }
                return object;
            }
        });
    }

    public void geo2address(Geo2AddressParam param, HttpResponseListener<BaseObject> listener) {
        String query = "location=" + param.location.latitude + "," + param.location.longitude;
        if (param.getPoi) {
            query += "&get_poi=1";
            if (param.poiOptions != null) {
                query += "&poi_options=" + encode(param.poiOptions.toString());
            }
        }
        request("/ws/geocoder/v1/?" + query, listener, new Reader() {
            @Override
            public BaseObject read(JSONObject json) {
                Geo2AddressResultObject object = new Geo2AddressResultObject();
                JSONObject result = json.optJSONObject("result");
                if (result != null) {
                    object.result.address = result.optString("address");
                    JSONArray pois = result.optJSONArray("pois");
                    for (int i = 0; pois != null && i < pois.length(); i++) {
                        JSONObject item = pois.optJSONObject(i);
                        Poi poi = new Poi();
                        poi.title = item.optString("title");
                        poi.address = item.optString("address");
                        poi.latLng = latLng(item.optJSONObject("location"));
                        object.result.pois.add(poi);
                    }
                }
                return object;
            }
        });
    }

    public void address2geo(Address2GeoParam param, HttpResponseListener<BaseObject> listener) {
        request("/ws/geocoder/v1/?address=" + encode(param.address), listener, new Reader() {
            @Override
            public BaseObject read(JSONObject json) {
                Address2GeoResultObject object = new Address2GeoResultObject();
                JSONObject result = json.optJSONObject("result");
                if (result != null) {
                    object.result.latLng = latLng(result.optJSONObject("location"));
                    JSONObject components = result.optJSONObject("address_components");
                    if (components != null) {
                        object.result.address_components.province = components.optString("province");
                        object.result.address_components.city = components.optString("city");
                        object.result.address_components.district = components.optString("district");
                    }
                }
                return object;
            }
        });
    }

    private interface Reader {
        BaseObject read(JSONObject json);
    }

    private void request(final String pathAndQuery, final HttpResponseListener<BaseObject> listener, final Reader reader) {
        final String url = System.getProperty("tencent.search.base", "https://apis.map.qq.com") + pathAndQuery;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    final int code = connection.getResponseCode();
                    InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
                    final String body = in == null ? "" : readAll(in);
                    connection.disconnect();
                    if (code != HttpURLConnection.HTTP_OK) {
                        failure(listener, code, body, null);
                        return;
                    }
                    JSONObject json = new JSONObject(body);
                    final BaseObject object = reader.read(json);
                    object.status = json.optInt("status", -1);
                    object.message = json.optString("message");
                    if (object.status != 0) {
                        failure(listener, object.status, object.message, null);
                        return;
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(code, object);
                        }
                    });
                } catch (final Exception e) {
                    failure(listener, -1, e.toString(), e);
                }
            }
        }, "TencentSearch").start();
    }

    private void failure(final HttpResponseListener<BaseObject> listener, final int code, final String message, final Throwable throwable) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(code, message, throwable);
            }
        });
    }

    private static LatLng latLng(JSONObject location) {
        return location == null ? null : new LatLng(location.optDouble("lat"), location.optDouble("lng"));
    }

    private static String readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
