package com.solriren.yimeiyun.bean;

/**
 * 是否已收藏：data.flag 为 1 表示已收藏
 */
public class IsCollectionBean extends BaseBean<FlagBean.Data> {
}
