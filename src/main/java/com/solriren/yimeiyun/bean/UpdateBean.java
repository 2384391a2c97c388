/*
 * Holds update info as BaseBean content: url, type, version and remark, all strings. type is
 * compared as text, so a caller checks its value rather than parsing a number.
 */
package com.solriren.yimeiyun.bean;

/**
 * 版本更新；type 1 提示、2 强制
 */
public class UpdateBean extends BaseBean<UpdateBean.UpdateContentBean> {

    public static class UpdateContentBean {
        private String url;
        private String type;
        private String version;
        private String remark;

        public String getUrl() {
            return url;
        }

        public String getType() {
            return type;
        }

        public String getVersion() {
            return version;
        }

        public String getRemark() {
            return remark;
        }
    }
}
