/*
 * Splits the view's height into 27 equal slots, drawing one letter per slot and mapping a touch's
 * y to a slot by the same division, so the drawn letter and the touched letter match. touchedIndex
 * is the shared state: onTouchEvent sets it and calls invalidate, and onDraw paints that slot red.
 */
package com.solriren.yimeiyun.view.selectcity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 城市列表右侧的字母条：A到Z和#。手指按住或滑过一个字母时通知监听器，并在提示框里显示该字母，松手后提示框隐藏.
 */
public class SideBar extends View {
	private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private SideBarLetterListener letterListener;
	private TextView letterText;
	private int touchedIndex = -1;

	public SideBar(Context context) {
		this(context, null);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setTextView(TextView letterText) {
		this.letterText = letterText;
	}

	public void setOnTouchingLetterChangedListener(SideBarLetterListener letterListener) {
		this.letterListener = letterListener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// With a height of 810 px each slot is 30 px; at a text size of 24 px the first baseline
		// is 30 - (30 - 24)/2 = 27.
		float itemHeight = (float) getHeight() / LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == touchedIndex ? Color.RED : Color.GRAY);
			canvas.drawText(LETTERS[i], getWidth() / 2f, itemHeight * (i + 1) - (itemHeight - paint.getTextSize()) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// At y 405 of 810 this gives 13.5, truncated to 13, which is N; truncation goes toward
		// zero, so a y just above the top still gives 0.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				touchedIndex = -1;
				if (letterText != null) {
					letterText.setVisibility(View.GONE);
				}
				break;
			default:
				// Only a change of letter notifies the listener, so dragging within one slot calls
				// it once; a y past the bottom gives 27 or more and is ignored.
				if (index != touchedIndex && index >= 0 && index < LETTERS.length) {
					touchedIndex = index;
					if (letterListener != null) {
						letterListener.onSectionSelected(LETTERS[index]);
					}
					if (letterText != null) {
						letterText.setText(LETTERS[index]);
						letterText.setVisibility(View.VISIBLE);
					}
				}
				break;
		}
		invalidate();
		// Returning true for the down event keeps the move and up events coming to this view.
		return true;
	}

	public interface SideBarLetterListener {
		void onSectionSelected(String letter);
	}
}
