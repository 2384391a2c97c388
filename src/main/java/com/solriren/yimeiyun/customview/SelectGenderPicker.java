/*
 * Wraps a ScrollerNumberPicker for choosing between "男" and "女". onFinishInflate inflates
 * dialog_scroll_gender into this layout and finds the picker, and getGender_string reads the
 * picker's current text. Each constructor posts a message with what 2 to GenderHandler, which
 * receives this view.
 */
package com.solriren.yimeiyun.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.solriren.yimeiyun.R;

import java.util.ArrayList;

/**
 * 性别选择器
 */
public class SelectGenderPicker extends LinearLayout {

	/**
	 * 引入LOG标签
	 */
	private String tag = "CarNumberPicker";// 标签
	
	/**
	 * 性别选择器和改变监听器
	 */
	ScrollerNumberPicker picker;// 滚轮选择器
	OnSelectingListener selectingListener;// 改变时的监听器
	int selectedIndex = -1;// 选择条目
	private int initialIndex = -1;
	
	/**
	 * 性别数据源
	 */
	String[] genders = {"男", "女"};
	ArrayList<String> cities = null;
	private Context context;
	private String cityCode;

	/**
	 * As a field initializer, the handler exists by the time the constructor body calls
	 * getaddressinfo.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new GenderHandler(this);

	class GenderTouchListener implements OnTouchListener{

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Returning true consumes the touch, so the picker cannot scroll while cities is
			// empty; false passes the event on to the picker.
			if (SelectGenderPicker.this.cities.size() == 0) {
				return true;
			}
			return false;
		}
		
	}
	
	private String genderString;
	
	/**
	 * 重写构造方法
	 * @param context 上下文
	 */
	public SelectGenderPicker(Context context) {
		super(context);
		this.context = context;
		getaddressinfo();
	}

	/**
	 * 重写构造方法
	 * @param context 上下文
	 * @param attrs 属性集
	 */
	public SelectGenderPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		getaddressinfo();
	}
	
	/**
	 * 发送初始化消息
	 */
	private void  getaddressinfo() {
		
		// 发消息
		Message message = new Message();
		message.what = 2;
		handler.sendMessage(message);
		
	}

	/**
	 * 重写初始化布局文件方法
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		// 填充布局
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Passing this as root attaches the inflated children here, where findViewById then
		// searches.
		inflater.inflate(R.layout.dialog_scroll_gender, SelectGenderPicker.this);
		
		// 取得滚轮选择器，设置触摸监听器
		picker = (ScrollerNumberPicker) findViewById(R.id.dialog_select_gender_scroll);
		picker.setOnTouchListener(new GenderTouchListener());

	}

	/**
	 * 设置监听器
	 */
	public void setOnSelectingListener(OnSelectingListener listener) {
		selectingListener = listener;		
	}

	/**
	 * 选择监听器
	 */
	public interface OnSelectingListener {
		public void selected(boolean selected);
	}
	
	/**
	 * 获取城市编码
	 */
	public String getCity_code_string() {
		return cityCode;
	}

	/**
	 * 获取选择的性别
	 */
	public String getGender_string() {
		// picker is assigned only in onFinishInflate, so this must run after the view is inflated
		// from XML; each call re-reads the current selection.
		genderString = picker.getSelectedText();
		return genderString;
	}
}
