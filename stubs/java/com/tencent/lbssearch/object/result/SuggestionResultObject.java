// Stand-in for com.tencent.lbssearch.object.result.SuggestionResultObject (Tencent search SDK, not served: stands for the Tencent
// map web service): the suggested places. Written from the app's calls only.
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class SuggestionResultObject extends BaseObject {
    public List<SuggestionData> data = new ArrayList<>();

    public static class SuggestionData {
        public String title;
        public String address;
        public LatLng latLng;
    }
}
