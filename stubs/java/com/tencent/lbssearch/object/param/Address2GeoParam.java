// Stand-in for com.tencent.lbssearch.object.param.Address2GeoParam (Tencent search SDK, not served: stands for the Tencent
// map web service): a geocoding query: the address. Written from the app's calls only.
package com.tencent.lbssearch.object.param;

public class Address2GeoParam {
    public final String address;

    public Address2GeoParam(String address) {
        this.address = address;
    }
}
