/*
 * Groups three small holders that are serialized into a JSON array of user-profile entries: a key
 * with a value, a key with a hidden flag, and an indexed custom entry with key, label and value.
 */
package com.solriren.yimeiyun.bean;

/**
 * 七鱼客服的用户资料项，按 Gson 序列化成 YSFUserInfo.data 的 JSON 数组。
 */
public class QiYuBean {

    /** {key, value} */
    public class QiYuBaseBean {
        /**
         * Fields have no getters, so they are read only through serialization; being inner
         * classes, each holder needs a QiYuBean instance to be created.
         */
        private String key;
        private String value;

        public QiYuBaseBean(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    /** {key, hidden} */
    public class QiYuMobileBean {
        private String key;
        private boolean hidden;

        public QiYuMobileBean(String key, boolean hidden) {
            this.key = key;
            this.hidden = hidden;
        }
    }

    /** 自定义项 {index, key, label, value} */
    public class QiYuCommonBean {
        private String index;
        private String key;
        private String label;
        private String value;

        public QiYuCommonBean(String index, String key, String label, String value) {
            this.index = index;
            this.key = key;
            this.label = label;
            this.value = value;
        }
    }
}
