/*
 * Personal-center screen. onCreateView makes this fragment the click listener of every row in
 * ROW_IDS, and each onResume while logged in sends a GET for the user's data to userUrl with the
 * token appended. PersonalInfoListener and PersonalInfoErrorListener receive the reply. onClick
 * maps each row id to an activity and adds the profile fields or invite code from userInfo when it
 * is set.
 */
package com.solriren.yimeiyun.module.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.PersonalInfoBean;
import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.module.BaseFragment;
import com.solriren.yimeiyun.view.activity.LuckeyActivity;
import com.solriren.yimeiyun.view.activity.MessageActivity;
import com.solriren.yimeiyun.view.activity.MyCollectionActivity;
import com.solriren.yimeiyun.view.activity.MyCommentActivity;
import com.solriren.yimeiyun.view.activity.MyCouponActivity;
import com.solriren.yimeiyun.view.activity.MyInfoActivity;
import com.solriren.yimeiyun.view.activity.MyOrderActivity;
import com.solriren.yimeiyun.view.activity.SettingActivity;
import com.solriren.yimeiyun.view.activity.WaitCommentActivity;
import com.android.volley.toolbox.StringRequest;

/**
 * 个人中心（登录后的“我的”）：每个个人页面一行，资料来自 GET user/{token}
 */
public class PersonalCenterFragment extends BaseFragment implements View.OnClickListener {

    /**
     * An id found in the layout but with no case in onClick gets a listener yet opens nothing; an
     * id missing from the layout makes findViewById return null and setOnClickListener throw.
     */
    private static final int[] ROW_IDS = {R.id.personal_order_txt, R.id.personal_waitcomment_txt,
            R.id.personal_comment_txt, R.id.personal_collection_txt, R.id.personal_coupon_txt,
            R.id.personal_info_txt, R.id.personal_invite_txt, R.id.personal_message_txt,
            R.id.personal_setting_txt};

    /**
     * Found in onCreateView; nothing in this class writes to it.
     */
    TextView nameText;
    /**
     * Package-visible and never assigned in this class; while it is null the info and invite
     * screens open with no extras.
     */
    PersonalInfoBean.PersonalInfoContentBean userInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent drops the layout params of the root element.
        View rootView = inflater.inflate(R.layout.fragment_personal_center, null);
        nameText = (TextView) rootView.findViewById(R.id.personal_name_txt);
        for (int id : ROW_IDS) {
            rootView.findViewById(id).setOnClickListener(this);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 每次回到本页都重新取资料，修改资料后的返回也能看到新值；注销后本页隐藏着时不再请求
        if (ApiUrls.isLoggedIn) {
            loadUserInfo();
        }
    }

    private void loadUserInfo() {
        // The token is joined straight onto userUrl with no separator or encoding.
        String url = ApiUrls.userUrl + ApiUrls.token;
        // requestGet and requestQueue are inherited; each resume adds a new request, so quick
        // returns to this screen can put several in flight.
        StringRequest request = new StringRequest(requestGet, url, new PersonalInfoListener(this),
                new PersonalInfoErrorListener(this));
        requestQueue.add(request);
    }

    @Override
    public void onClick(View v) {
        // Stays null for ids with no case, so such clicks start nothing.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.personal_order_txt:
                intent = new Intent(context, MyOrderActivity.class);
                break;
            case R.id.personal_waitcomment_txt:
                intent = new Intent(context, WaitCommentActivity.class);
                break;
            case R.id.personal_comment_txt:
                intent = new Intent(context, MyCommentActivity.class);
                break;
            case R.id.personal_collection_txt:
                intent = new Intent(context, MyCollectionActivity.class);
                break;
            case R.id.personal_coupon_txt:
                intent = new Intent(context, MyCouponActivity.class);
                break;
            case R.id.personal_info_txt:
                intent = new Intent(context, MyInfoActivity.class);
                // Without userInfo the info screen gets none of the user_name, sex, phone,
                // region_id, point, name or image extras.
                if (userInfo != null) {
                    intent.putExtra("user_name", userInfo.getUser_name());
                    intent.putExtra("sex", userInfo.getSex());
                    intent.putExtra("phone", userInfo.getPhone());
                    intent.putExtra("region_id", userInfo.getRegion_id());
                    intent.putExtra("point", userInfo.getPoint());
                    intent.putExtra("name", userInfo.getName());
                    intent.putExtra("image", userInfo.getImage());
                }
                break;
            case R.id.personal_invite_txt:
                intent = new Intent(context, LuckeyActivity.class);
                // Without userInfo the invite screen opens with no invite_code extra.
                if (userInfo != null) {
                    intent.putExtra("invite_code", userInfo.getInvite_code());
                }
                break;
            case R.id.personal_message_txt:
                intent = new Intent(context, MessageActivity.class);
                break;
            case R.id.personal_setting_txt:
                intent = new Intent(context, SettingActivity.class);
                break;
            default:
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }
}
