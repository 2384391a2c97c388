/*
 * On any Volley error for the profile request, shows the network_error string as a toast through
 * the fragment's context; userInfo and nameText are left unchanged.
 */
package com.solriren.yimeiyun.module.personal;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.util.CommonUtil;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class PersonalInfoErrorListener implements Response.ErrorListener {
    final PersonalCenterFragment fragment;

    PersonalInfoErrorListener(PersonalCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        CommonUtil.showToast(fragment.context, fragment.getString(R.string.network_error));
    }
}
