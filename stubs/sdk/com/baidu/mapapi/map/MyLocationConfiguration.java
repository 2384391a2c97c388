// Stand-in for Baidu map's MyLocationConfiguration (com.baidu.mapapi, not served by any registry):
// how the device's own location would be drawn; the stub map draws nothing.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

    public enum LocationMode {
        NORMAL
    }

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
    }
}
