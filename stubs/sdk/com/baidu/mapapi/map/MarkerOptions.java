// Stand-in for Baidu map's MarkerOptions (com.baidu.mapapi, not served by any registry): a marker
// put on the stub map (BaiduMap.addOverlay keeps it).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions {
    private LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
