// Stand-in for com.tencent.map.geolocation.TencentLocationRequest (Tencent location SDK: needs
// native libraries built for phones only): a location request with the default settings.
// Written from the app's calls only.
package com.tencent.map.geolocation;

public class TencentLocationRequest {

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }
}
