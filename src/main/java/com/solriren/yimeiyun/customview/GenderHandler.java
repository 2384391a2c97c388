/*
 * Fills a SelectGenderPicker's cities from its genders array and loads them into the wheel when
 * the message with what 2 arrives; other messages are ignored.
 */
package com.solriren.yimeiyun.customview;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 处理SelectGenderPicker构造时发出的初始化消息（what为2）：把性别填进滚轮，默认选第一项.
 */
class GenderHandler extends Handler {
	final SelectGenderPicker genderPicker;

	GenderHandler(SelectGenderPicker genderPicker) {
		this.genderPicker = genderPicker;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 2) {
			// A new list is made each time, so the picker's cities never shares the genders array.
			genderPicker.cities = new ArrayList<String>(Arrays.asList(genderPicker.genders));
			// 代码里直接new出来的选择器没有填充布局，没有滚轮
			if (genderPicker.picker != null) {
				genderPicker.picker.setData(genderPicker.cities);
				genderPicker.picker.setDefault(0);
			}
		}
	}
}
