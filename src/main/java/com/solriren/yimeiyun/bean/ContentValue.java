/*
 * Mutable category value whose id, pid, name and image are all strings; the setters let it be
 * filled field by field as well as from a reply.
 */
package com.solriren.yimeiyun.bean;

/**
 * 项目分类的值；DBUtil 的常用项目记录也以它返回
 */
public class ContentValue {

    private String id;
    /**
     * Kept as given; nothing here resolves it to another ContentValue.
     */
    private String pid;
    private String name;
    private String image;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
