/*
 * Immutable tag built in code from an id, a name, an order and a selection flag; only the name can
 * be read back.
 */
package com.solriren.yimeiyun.bean;

/**
 * 顶部栏目标签（限时特价的城市、资讯分类）。
 */
public class ChannelItem {

    private int id;
    private String name;
    private int orderId;
    private int selected;

    public ChannelItem(int id, String name, int orderId, int selected) {
        this.id = id;
        this.name = name;
        this.orderId = orderId;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }
}
