/*
 * Album entry for the picker: a name and its images, both public mutable fields.
 */
package com.solriren.yimeiyun.bean;

import java.util.List;

/**
 * 图片选择器里的一个相册目录。
 */
public class Folder {

    public String name;
    public List<Image> images;
}
