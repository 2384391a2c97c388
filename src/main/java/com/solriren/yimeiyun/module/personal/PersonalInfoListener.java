/*
 * Handles the personal-info reply for PersonalCenterFragment. A parsed reply with code 0 stores
 * the user data on the fragment and shows the user name; any other code toasts the server message,
 * and an unparsable body toasts the generic server error.
 */
package com.solriren.yimeiyun.module.personal;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.PersonalInfoBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.android.volley.Response;

class PersonalInfoListener implements Response.Listener<String> {
    final PersonalCenterFragment fragment;

    PersonalInfoListener(PersonalCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        PersonalInfoBean bean = CommonUtil.parseJsonToBean(response, PersonalInfoBean.class);
        if (bean != null) {
            if (bean.getCode() == 0) {
                // Stored on the fragment first, because the name on the next line is read back
                // from this field.
                fragment.userInfo = bean.getData();
                fragment.nameText.setText(fragment.userInfo.getUser_name());
            } else {
                CommonUtil.showToast(fragment.context, bean.getMsg());
            }
        } else {
            CommonUtil.showToast(fragment.context, fragment.getString(R.string.server_error));
        }
    }
}
