/*
 * Handles the server's reply to a logout request. On code 0 it clears the stored login session,
 * blanks the saved token, shows a confirmation toast and closes the settings screen. Any other
 * code, or a body that does not parse, is only logged. The raw JSON is logged in every case.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.BaseBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.solriren.yimeiyun.util.LoginSessionUtil;
import com.android.volley.Response;

class SettingLogoutListener implements Response.Listener {
	final SettingActivity activity;

	SettingLogoutListener(SettingActivity settingActivity) {
		this.activity=settingActivity;
	}
	@Override
	public void onResponse(Object response) {
		handleLogoutResponse((String)response);
	}

	public void handleLogoutResponse(String json) {
		BaseBean bean = CommonUtil.parseJsonToBean(json, BaseBean.class);
		if (bean != null) {
			if (bean.getCode() == 0) {
				// 删除退出登录用的
				LoginSessionUtil.clearUserInfo(activity.context);
				activity.mEditor.putString("USER_TOKEN", "");
				// commit writes the blank token synchronously, before the screen finishes.
				activity.mEditor.commit();

				CommonUtil.showToast(activity,"成功注销！");
				// 关闭页面
				activity.finish();
			} else {
				Logger.error("SettingActivity", bean.getMsg());
			}
		} else {
			Logger.error("SettingActivity", activity.getString(R.string.server_error));
		}
		Logger.error("SettingActivity","json:" + json);
	}
}
