/*
 * Static helpers for screens: Gson parsing of JSON into a bean, building a JSON array of QiYuBean
 * user-info items, toasts, a phone-or-email check delegated to DataUtils, a password-length check
 * and starting a phone call.
 */
package com.solriren.yimeiyun.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.solriren.yimeiyun.bean.QiYuBean;
import com.solriren.yimeiyun.common.util.DataUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 公共工具辅助类
 */
public class CommonUtil {
    /**
     * Returns null both when DataUtils.isBlank reports the text blank and when Gson throws; the
     * exception is only logged, so a null result covers both cases.
     */
    public static <T> T parseJsonToBean(String json, Class<T> clss) {
        T t = null;
        if (!DataUtils.isBlank(json)) {
            Gson gson = new Gson();
            try {
                Logger.debug("CommonUtil", "jsonParseToBean:" + json);
                t = gson.fromJson(json, clss);
            } catch (Exception e) {
                Logger.debug("CommonUtil", "json解析异常:\n" + json);
                e.printStackTrace();
            }
        }
        return t;
    }

    public static String buildQiYuUserInfo(String userName, String userID, String userGender, String userArea, String inviteCode) {
        Gson gson = new Gson();

        List<Object> itemList = new ArrayList<>();
        QiYuBean bean = new QiYuBean();
        // The items are serialized in this fixed order as one JSON array; the four custom fields
        // carry index strings "0" to "3", and email is always sent empty.
        itemList.add(bean.new QiYuBaseBean("real_name", userName));
        itemList.add(bean.new QiYuMobileBean("mobile_phone", false));
        itemList.add(bean.new QiYuBaseBean("email", ""));
        itemList.add(bean.new QiYuCommonBean("0", "userID", "用户ID", userID));
        itemList.add(bean.new QiYuCommonBean("1", "userGender", "性别", userGender));
        itemList.add(bean.new QiYuCommonBean("2", "userArea", "所在地区", userArea));
        itemList.add(bean.new QiYuCommonBean("3", "inviteCode", "用户邀请码", inviteCode));
        String jsonStr = gson.toJson(itemList);
        Logger.error("CommonUtil", "json:" + jsonStr);
        return jsonStr;
    }

    public static void showToast(final Context context, final String msg, final int timeLength) {
        Toast.makeText(context, msg, timeLength).show();
    }

    public static void showToast(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    /**
     * check phone or email, return true if number is a phoneNumber or an eMail
     *
     * @param number phoneNumber or eMail
     * @return if number is a phoneNumber or an eMail return true,else return false
     */
    public static boolean isPhoneOrEmail(String number) {
        return DataUtils.isEmail(number) || DataUtils.isPhoneNumber(number);
    }

    public static boolean isPasswordLength(String number) {
        // Bounds are inclusive: 6 and 25 characters pass, 5 and 26 fail; a null argument throws
        // NullPointerException.
        return number.length() >= 6 && number.length() <= 25;
    }

    public static void dialPhone(Context context, String phoneNumber) {
        // ACTION_CALL places the call directly instead of opening the dialer, which Android allows
        // only with the CALL_PHONE permission; NEW_TASK lets a non-Activity context start it.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
