// Stand-in for com.tencent.map.geolocation.TencentLocation (Tencent location SDK: needs native
// libraries built for phones only): one location fix. Written from the app's calls only.
package com.tencent.map.geolocation;

public interface TencentLocation {
    int ERROR_OK = 0;

    String getProvider();

    double getLatitude();

    double getLongitude();

    float getAccuracy();

    float getBearing();

    String getAddress();
}
