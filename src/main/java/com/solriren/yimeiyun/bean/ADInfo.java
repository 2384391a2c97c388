package com.solriren.yimeiyun.bean;

/**
 * 首页轮播广告信息（IndexFragment 只保留其列表）。
 */
public class ADInfo {
}
