/*
 * Holds a user's profile as BaseBean content: phone, ids, level, names, sex, region, invite code,
 * points and image. Every field is a String, so callers compare or parse text rather than reading
 * numbers. Without setters, fields stay null unless filled reflectively.
 */
package com.solriren.yimeiyun.bean;

/**
 * 个人信息
 */
public class PersonalInfoBean extends BaseBean<PersonalInfoBean.PersonalInfoContentBean> {

    public static class PersonalInfoContentBean {
        private String phone;
        private String user_id;
        private String level;
        private String user_name;
        private String sex;
        private String region_id;
        private String invite_code;
        /**
         * mesg and dnd are strings too, so any on or off check compares text values, which this
         * class does not define.
         */
        private String mesg;
        private String dnd;
        private String point;
        private String name;
        private String image;

        public String getPhone() {
            return phone;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getLevel() {
            return level;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getSex() {
            return sex;
        }

        public String getRegion_id() {
            return region_id;
        }

        public String getInvite_code() {
            return invite_code;
        }

        public String getMesg() {
            return mesg;
        }

        public String getDnd() {
            return dnd;
        }

        public String getPoint() {
            return point;
        }

        /** The name of the user's level. */
        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }
    }
}
