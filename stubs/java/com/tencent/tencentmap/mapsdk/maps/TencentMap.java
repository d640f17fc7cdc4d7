// Stand-in for com.tencent.tencentmap.mapsdk.maps.TencentMap (Tencent map SDK: needs native
// libraries built for phones only; a renderer): the map of a MapView. With my-location on and a
// location source set, the map activates the source and keeps the last fix it hands over; it
// deactivates the source when my-location goes off or the view is destroyed. The loaded callback
// runs once the view is attached. Nothing is drawn. Written from the app's calls only.
package com.tencent.tencentmap.mapsdk.maps;

import android.location.Location;

public class TencentMap {
    private final MapView mapView;
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private boolean sourceActive;
    private Location myLocation;

    TencentMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        if (callback != null) {
            mapView.post(new Runnable() {
                @Override
                public void run() {
                    callback.onMapLoaded();
                }
            });
        }
    }

    public void setLocationSource(LocationSource source) {
        deactivateSource();
        locationSource = source;
        activateSource();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (enabled) {
            activateSource();
        } else {
            deactivateSource();
        }
    }

    private void activateSource() {
        if (myLocationEnabled && locationSource != null && !sourceActive) {
            sourceActive = true;
            locationSource.activate(new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    myLocation = location;
                }
            });
        }
    }

    void deactivateSource() {
        if (sourceActive) {
            sourceActive = false;
            locationSource.deactivate();
        }
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }
}
