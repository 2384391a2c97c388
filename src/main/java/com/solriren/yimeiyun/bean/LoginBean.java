/*
 * Typed reply whose data holds only the session token string returned after login.
 */
package com.solriren.yimeiyun.bean;

/**
 * 登录：data.token
 */
public class LoginBean extends BaseBean<LoginBean.Data> {

    public static class Data {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
