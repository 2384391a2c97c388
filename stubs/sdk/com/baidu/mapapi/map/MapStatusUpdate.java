// Stand-in for Baidu map's MapStatusUpdate (com.baidu.mapapi, not served by any registry): the
// status BaiduMap.setMapStatus moves to.
package com.baidu.mapapi.map;

public class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
