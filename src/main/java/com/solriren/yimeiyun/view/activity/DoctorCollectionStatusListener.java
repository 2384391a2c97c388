/*
 * Applies the collection status reply to DoctorDetailActivity's icon. The JSON is parsed into an
 * IsCollectionBean and its data flag picks the icon state. Error codes and unparsable replies are
 * shown as toasts.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.IsCollectionBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.android.volley.Response;

    class DoctorCollectionStatusListener implements Response.Listener<String> {
        final DoctorDetailActivity activity;

        /**
         * 医生界面收藏状态响应
         */
        DoctorCollectionStatusListener(DoctorDetailActivity doctorDetailActivity) {
            this.activity = doctorDetailActivity;
        }

        @Override
        public void onResponse(String json) {
            handleDoctorCollectionResponse(json);
        }

        public void handleDoctorCollectionResponse(String json) {
            IsCollectionBean isCollectionBean = CommonUtil.parseJsonToBean(json, IsCollectionBean.class);
            if (isCollectionBean != null) {
                if (isCollectionBean.getCode() == 0) {
                    // Flag 1 gives icon state 0; any other flag value, including 0, gives state 1.
                    if (isCollectionBean.getData().getFlag() == 1) {
                        activity.updateCollectionIcon(0);
                    } else {
                        activity.updateCollectionIcon(1);
                    }
                } else {
                    // On a non-zero code the icon is not touched, and only the server's msg is
                    // shown.
                    CommonUtil.showToast(activity.context, isCollectionBean.getMsg());
                }
            } else {
                CommonUtil.showToast(activity.context, activity.getString(R.string.server_error));
            }
        }
    }
