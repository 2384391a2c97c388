/*
 * Local picture record whose public mutable fields are set by its constructor.
 */
package com.solriren.yimeiyun.bean;

/**
 * 图片选择器里的一张本地图片。
 */
public class Image {

    public String path;
    public String name;
    public long time;

    public Image(String path, String name, long time) {
        this.path = path;
        this.name = name;
        this.time = time;
    }
}
