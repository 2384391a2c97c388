package com.solriren.yimeiyun.bean;

/**
 * 资讯详情（分享用 title/intro/image）
 */
public class NewsDetailBean extends BaseBean<ArticleBean.ArticleContentItemBean> {
}
