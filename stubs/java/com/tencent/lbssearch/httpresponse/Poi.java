// Stand-in for com.tencent.lbssearch.httpresponse.Poi (Tencent search SDK, not served: stands for the Tencent
// map web service): a place near a point, from reverse geocoding. Written from the app's calls only.
package com.tencent.lbssearch.httpresponse;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class Poi {
    public String title;
    public String address;
    public LatLng latLng;
}
