/*
 * Here the BaseBean content is a bare list of items, each carrying only an id string.
 */
package com.solriren.yimeiyun.bean;

import java.util.List;

/**
 * 上传图片（app/upload）：data 为上传后的图片 id 列表
 */
public class UploadMutilImageBean extends BaseBean<List<UploadMutilImageBean.UploadImageItem>> {

    public static class UploadImageItem {
        private String id;

        public String getId() {
            return id;
        }
    }
}
