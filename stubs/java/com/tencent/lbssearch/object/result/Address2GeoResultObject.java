// Stand-in for com.tencent.lbssearch.object.result.Address2GeoResultObject (Tencent search SDK, not served: stands for the Tencent
// map web service): the point of an address and its province, city and district. Written from the app's calls only.
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class Address2GeoResultObject extends BaseObject {
    public Address2GeoResult result = new Address2GeoResult();

    public static class Address2GeoResult {
        public LatLng latLng;
        public AddressComponent address_components = new AddressComponent();
    }

    public static class AddressComponent {
        public String province;
        public String city;
        public String district;
    }
}
