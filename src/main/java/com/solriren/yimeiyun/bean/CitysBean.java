/*
 * Mutable city record with a string id and name; the setters let code fill it field by field as
 * well as from a reply.
 */
package com.solriren.yimeiyun.bean;

/**
 * 城市（app/cityList 的一项，也由 DBUtil 读出）
 */
public class CitysBean {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
