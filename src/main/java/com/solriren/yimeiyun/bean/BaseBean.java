package com.solriren.yimeiyun.bean;

/**
 * 接口回复的外层：{"code":0,"msg":"","data":...}。code 为 0 表示成功，201 表示没有更多了。
 * 只看 code/msg 的回复直接用 BaseBean；带数据的回复继承它，T 为 data 的类型。
 */
public class BaseBean<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
