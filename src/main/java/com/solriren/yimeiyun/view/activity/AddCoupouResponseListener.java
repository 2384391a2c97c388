/*
 * Handles the coupon-ad reply for AddCoupouActivity. The raw string from Volley is cast and parsed
 * into a CoupouAdBean. On code 0 the activity's adUrl and ad image are filled from it; any other
 * code, or a reply that cannot be parsed, ends in a toast instead.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.CoupouAdBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.android.volley.Response;

class AddCoupouResponseListener implements Response.Listener {
    final AddCoupouActivity activity;

    AddCoupouResponseListener(AddCoupouActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(Object o) {
        handleCouponAdResponse((String) o);
    }

    public void handleCouponAdResponse(String json) {
        // A null result from parseJsonToBean falls through to the generic server-error toast at
        // the end.
        CoupouAdBean adBean = CommonUtil.parseJsonToBean(json, CoupouAdBean.class);

        if (adBean != null) {
            if (adBean.getCode() == 0) {
                // Only the first entry's link and image are used; an empty list leaves the ad as it is.
                if (adBean.getData().getTjyyqad().size() > 0) {
                    activity.adUrl = adBean.getData().getTjyyqad().get(0).getLink();
                    activity.mImageLoader.displayImage(adBean.getData().getTjyyqad().get(0).getImage(), activity.adImage, activity.normalOptions);
                }
            } else {
                CommonUtil.showToast(activity.context, adBean.getMsg());
            }
        } else {
            CommonUtil.showToast(activity.context, activity.getString(R.string.server_error));
        }
    }
}
