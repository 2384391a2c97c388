package com.solriren.yimeiyun.bean;

/**
 * 百度推送的自定义内容：target（0 网页,1 项目,2 医生,3 医院,4 专题,5 资讯）与 link
 */
public class PushBean {

    private String target;
    private String link;

    public String getTarget() {
        return target;
    }

    public String getLink() {
        return link;
    }
}
