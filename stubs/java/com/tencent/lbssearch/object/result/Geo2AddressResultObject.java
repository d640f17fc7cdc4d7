// Stand-in for com.tencent.lbssearch.object.result.Geo2AddressResultObject (Tencent search SDK, not served: stands for the Tencent
// map web service): the address of a point and the places near it. Written from the app's calls only.
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.Poi;

import java.util.ArrayList;
import java.util.List;

public class Geo2AddressResultObject extends BaseObject {
    public ReverseAddressResult result = new ReverseAddressResult();

    public static class ReverseAddressResult {
        public String address;
        public List<Poi> pois = new ArrayList<>();
    }
}
