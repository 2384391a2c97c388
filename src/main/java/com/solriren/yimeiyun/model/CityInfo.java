/*
 * Data holder for one city: id, title, region id, code and region name. It is filled through
 * setters, and toString prints every field with the labels region_id and region_name.
 */
package com.solriren.yimeiyun.model;

public class CityInfo {

    private String id;
    private String title;
    private String regionId;
    private String code;
    private String regionName;

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    /**
     * Each field is wrapped in single quotes. A field that was never set prints as 'null'.
     */
    @Override
    public String toString() {
        return "CityInfo{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", region_id='" + regionId + '\'' +
                ", code='" + code + '\'' +
                ", region_name='" + regionName + '\'' +
                '}';
    }
}
