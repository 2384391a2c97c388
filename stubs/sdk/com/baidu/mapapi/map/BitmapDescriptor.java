// Stand-in for Baidu map's BitmapDescriptor (com.baidu.mapapi, not served by any registry): the
// drawable resource a marker is drawn with.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
