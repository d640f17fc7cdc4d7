// Stand-in for com.tencent.map.geolocation.TencentLocationListener (Tencent location SDK: needs
// native libraries built for phones only): receives fixes. Written from the app's calls only.
package com.tencent.map.geolocation;

public interface TencentLocationListener {
    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}
