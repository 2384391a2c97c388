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
        ApiUrls.phone = data.getPhone();
        ApiUrls.userId = data.getUser_id();
        ApiUrls.level = data.getLevel();
        ApiUrls.userName = data.getUser_name();
        ApiUrls.sex = data.getSex();
        // cityName is looked up from region_id, not a value from the bean itself.
        ApiUrls.cityName = dbUtil.getCityNameById(data.getRegion_id());
        ApiUrls.inviteCode = data.getInvite_code();

        // The tags are the user id, "level" plus the level, and "all". clearUserInfo removes these
        // same tags.
        List<String> tags = new ArrayList<>();
        tags.add(ApiUrls.userId);
        tags.add("level" + ApiUrls.level);
        tags.add("all");
        PushManager.setTags(context, tags);
    }

    /**
     * Must run before the fields are reset, because the tags to delete are rebuilt from the
     * current values.
     */
    public static void clearUserInfo(Context context) {
        List<String> tags = new ArrayList<>();
        tags.add(ApiUrls.userId);
        tags.add("level" + ApiUrls.level);
        PushManager.delTags(context, tags);

        tags = new ArrayList<>();
        tags.add("all");
        PushManager.delTags(context, tags);

        // token is reset here although saveUserInfo does not set it; the login listeners set it.
        ApiUrls.token = "";
        ApiUrls.isLoggedIn = false;
        ApiUrls.phone = "";
        ApiUrls.userId = "";
        ApiUrls.level = "";
        ApiUrls.userName = "";
        ApiUrls.sex = "";
        ApiUrls.cityName = "";
        ApiUrls.inviteCode = "";
    }
}
