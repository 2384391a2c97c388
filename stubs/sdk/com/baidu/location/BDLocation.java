// Stand-in for Baidu location's BDLocation (com.baidu.location, not served by any registry): a
// located city, or a failed fix (no city, locType TypeServerError) when nothing was set.
package com.baidu.location;

public class BDLocation {
    /** 网络定位成功 */
    public static final int TypeNetWorkLocation = 161;
    /** 定位失败 */
    public static final int TypeServerError = 167;

    private int locType = TypeServerError;
    private String city;

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
