/*
 * Builds Intents for app screens and launches them: a plain start for login, and a type-switched
 * start for detail pages whose result comes back to the calling Activity through requestCode.
 * Types 0 to 5 pick the target activity and which extras it gets. Types 0, 4 and 5 build a web
 * address from id and ApiUrls values, and only type 0 adds the token.
 */
package com.solriren.yimeiyun.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.module.index.IndexDetailActivity;
import com.solriren.yimeiyun.view.activity.DoctorDetailActivity;
import com.solriren.yimeiyun.view.activity.HospitalDetailActivity;
import com.solriren.yimeiyun.view.activity.LoginActivity;
import com.solriren.yimeiyun.view.activity.NewPackageActivity;
import com.solriren.yimeiyun.view.activity.WebActivity;
import com.solriren.yimeiyun.view.activity.YmyNewsWebActivity;

public class Navigator {


    //登录页
    public static void startLoginActivity(Context context) {
        // Any Context can start the login screen, and no result is returned to the caller.
        context.startActivity(new Intent(context, LoginActivity.class));
    }


    //产品和优惠详情
    public static void startDetailActivity(Activity activtiy, int type, String id, String title, int requestCode) {
        Intent intent = null;
        if (type == 0) {
            intent = new Intent(activtiy, WebActivity.class);
            intent.putExtra("title", title);
            String url;
            // The log shows the raw id before the token is appended.
            Logger.debugDefault("webview  url" + id);
            // For type 0, id is a full URL. The token joins with & when a query string exists:
            // "a?x=1" becomes "a?x=1&token=" plus ApiUrls.token, while "a" becomes "a?token="
            // plus it.
            if (id != null && id.contains("?")) {
                url = id + "&token=" + ApiUrls.token;
            }else {
                url = id + "?token=" + ApiUrls.token;
            }
            // The same tokenized URL is also sent under the id key, so the web screen receives the
            // full address under either key.
            intent.putExtra("url", url);
            intent.putExtra("id", url);
        } else if (type == 1) {
            intent = new Intent(activtiy, IndexDetailActivity.class);
            // The product screen reads the raw id under product_id rather than id.
            intent.putExtra("product_id", id);
        } else if (type == 2) {
            intent = new Intent(activtiy, DoctorDetailActivity.class);
            intent.putExtra("id", id);
        } else if (type == 3) {
            intent = new Intent(activtiy, HospitalDetailActivity.class);
            intent.putExtra("id", id);
        } else if (type == 4) {
            //专题
            intent = new Intent(activtiy, NewPackageActivity.class);
            intent.putExtra("id", id);
            // The id is appended directly to the base URL with no token, so id 42 yields
            // ApiUrls.subjectDetailWebUrl followed by 42; type 5 does the same with the article
            // base.
            intent.putExtra("url", ApiUrls.subjectDetailWebUrl + id);
            intent.putExtra("title", title);
        } else if (type == 5) {
            //资讯
            intent = new Intent(activtiy, YmyNewsWebActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("url", ApiUrls.articleDetailWebUrl + id);
            intent.putExtra("title", title);
        }
        // requestCode lets the caller's onActivityResult tell which launch has returned.
        activtiy.startActivityForResult(intent, requestCode);
    }

}
