/*
 * Plain holder for one city row: the display name, the section string whose first character groups
 * and sorts the rows, and the CitysBean it stands for.
 */
package com.solriren.yimeiyun.view.selectcity;

import com.solriren.yimeiyun.bean.CitysBean;

public class CityItem {
    private String section;
    private String name;
    private CitysBean city;

    public CitysBean getCity() {
        return city;
    }
    public void setCity(CitysBean citysBean) {
        this.city = citysBean;
    }

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getSection() {
        return section;
    }
    public void setSection(String section) {
        this.section = section;
    }
}
