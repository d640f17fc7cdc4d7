// Stand-in for com.tencent.tencentmap.mapsdk.maps.MapView (Tencent map SDK: needs native libraries
// built for phones only; a renderer): a plain light-grey FrameLayout that layouts may name, with
// its TencentMap. Its lifecycle calls do nothing but onDestroy, which lets the map deactivate its
// location source. Written from the app's calls only.
package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final TencentMap map = new TencentMap(this);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.rgb(0xE8, 0xEC, 0xE6));
    }

    public TencentMap getMap() {
        return map;
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        map.deactivateSource();
    }
}
