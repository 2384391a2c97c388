package com.solriren.yimeiyun.util;

import android.content.Context;

import com.solriren.yimeiyun.bean.PersonalInfoBean;
import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.database.DBUtil;
import com.baidu.android.pushservice.PushManager;

import java.util.ArrayList;
import java.util.List;

public class LoginSessionUtil {

    /**
     * Fills the static session fields in ApiUrls from the bean, and registers push tags built from
     * those values.
     */
    public static void saveUserInfo(PersonalInfoBean personalInfoBean, Context context) {
        DBUtil dbUtil = new DBUtil(context);
        PersonalInfoBean.PersonalInfoContentBean data = personalInfoBean.getData();
        ApiUrls.isLoggedIn = true;
        ApiUrls.token = data.getPhone();
        ApiUrls.nickname = data.getUser_id();
        ApiUrls.avatarUrl = data.getLevel();
        ApiUrls.phone = data.getUser_name();
        ApiUrls.email = data.getSex();
        // sex receives the city name looked up from region_id, not a value from the bean itself.
        ApiUrls.sex = dbUtil.getCityNameById(data.getRegion_id());
        ApiUrls.birthday = data.getInvite_code();

        // The tags are the value now in nickname, "level" plus avatarUrl, and "all". clearUserInfo
        // removes these same tags.
        List<String> tags = new ArrayList<>();
        tags.add(ApiUrls.nickname);
        tags.add("level" + ApiUrls.avatarUrl);
        tags.add("all");
        PushManager.setTags(context, tags);
    }

    /**
     * Must run before the fields are reset, because the tags to delete are rebuilt from the
     * current values.
     */
    public static void clearUserInfo(Context context) {
        List<String> tags = new ArrayList<>();
        tags.add(ApiUrls.nickname);
        tags.add("level" + ApiUrls.avatarUrl);
        PushManager.delTags(context, tags);

        tags = new ArrayList<>();
        tags.add("all");
        PushManager.delTags(context, tags);

        // userName is reset here although saveUserInfo does not set it.
        ApiUrls.userName = "";
        ApiUrls.isLoggedIn = false;
        ApiUrls.token = "";
        ApiUrls.nickname = "";
        ApiUrls.avatarUrl = "";
        ApiUrls.phone = "";
        ApiUrls.email = "";
        ApiUrls.sex = "";
        ApiUrls.birthday = "";
    }
}
