// Stand-in for com.tencent.lbssearch.object.param.Geo2AddressParam (Tencent search SDK, not served: stands for the Tencent
// map web service): a reverse-geocoding query: the point, whether to list nearby places and their options. Written from the app's calls only.
package com.tencent.lbssearch.object.param;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class Geo2AddressParam {
    public final LatLng location;
    public boolean getPoi;
    public PoiOptions poiOptions;

    public Geo2AddressParam(LatLng location) {
        this.location = location;
    }

    public Geo2AddressParam getPoi(boolean getPoi) {
        this.getPoi = getPoi;
        return this;
    }

    public Geo2AddressParam setPoiOptions(PoiOptions poiOptions) {
        this.poiOptions = poiOptions;
        return this;
    }

    public static class PoiOptions {
        public int radius;
        public int policy;

        public PoiOptions setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public PoiOptions setPolicy(int policy) {
            this.policy = policy;
            return this;
        }

        /** The web service's poi_options value, e.g. "radius=1000;policy=4". */
        @Override
        public String toString() {
            return "radius=" + radius + ";policy=" + policy;
        }
    }
}
