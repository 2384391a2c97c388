// Stand-in for Baidu location's BDLocation (com.baidu.location, not served by any registry): a
// located city, or a failed fix (no city) when nothing was set.
package com.baidu.location;

public class BDLocation {
    private String city;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
