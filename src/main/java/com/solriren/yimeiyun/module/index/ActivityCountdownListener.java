/*
 * Parses the activity response and, when the server returns at least one seckill entry, starts a
 * countdown toward the first entry's end time. The countdown is shown on the owner fragment's
 * hour, minute and second text views. Volley calls onResponse, which hands the body to
 * parseActivity. A non-zero code or an unparseable body is only logged, and the raw JSON is logged
 * in every case.
 */
package com.solriren.yimeiyun.module.index;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.ActivityBean;
import com.solriren.yimeiyun.common.util.DataUtils;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.solriren.yimeiyun.util.TextCountDownTimer;
import com.android.volley.Response;

class ActivityCountdownListener implements Response.Listener<String> {
    final IndexFragment owner;

    ActivityCountdownListener(IndexFragment indexfragment) {
        owner = indexfragment;
    }

    @Override
    public void onResponse(String s) {
        parseActivity(s);
    }

    public void parseActivity(String s) {
        ActivityBean activitybean = CommonUtil.parseJsonToBean(s, ActivityBean.class);
        if (activitybean != null) {
            if (activitybean.getCode() == 0) {
                if (!activitybean.getData().getList().getSeckilling().isEmpty()) {
                    // This value is negative when the end time has already passed, and then every
                    // unit computed from it is negative too.
                    long remaining = DataUtils.parseDateTimeToMillis(activitybean.getData().getList().getSeckilling().get(0).getEnd_time()) - System.currentTimeMillis();
                    // The divisors are 86,400,000 and 3,600,000 ms, and each later unit subtracts
                    // the larger units already counted. For example, 3,725,000 ms gives days 0,
                    // hours 1, minutes 2 and seconds 5.
                    int days = (int)(remaining / 0x5265c00L);
                    int hours = (int)(remaining / 0x36ee80L - (long)(24 * days));
                    int minutes = (int)((remaining / 60000L - (long)(24 * (days * 60)) - (long)(hours * 60)) - 0L);
                    // Continuing the example, the timer gets (5 + 3600 + 120) * 1000 = 3,725,000
                    // ms and ticks every 1000 ms.
                    int seconds = (int)((remaining / 1000L - (long)(24 * (days * 0xe10)) - (long)(hours * 0xe10) - (long)(minutes * 60)) - 0L);
                    (new TextCountDownTimer((seconds + (hours * 3600 + minutes * 60)) * 1000, 1000L, owner.hourText, owner.minuteText, owner.secondText)).start();
                }
            } else {
                Logger.error("IndexFragment", activitybean.getMsg());
            }
        } else {
            Logger.error("IndexFragment", owner.getString(R.string.server_error));
        }
        Logger.error("IndexFragment", (new StringBuilder()).append("json:").append(s).toString());
    }
}
