// Stand-in for com.tencent.tencentmap.mapsdk.maps.LocationSource (Tencent map SDK: needs native
// libraries built for phones only): what feeds the map its "my location" fixes.
// Written from the app's calls only.
package com.tencent.tencentmap.mapsdk.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
