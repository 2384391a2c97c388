/*
 * Wheel picker that draws its string list as rows itemHeight apart around the centre line, with
 * the selected row in black between two grey divider lines. Dragging adds up a pixel offset that
 * shifts every row. On release the offset is rounded to whole rows, added to the selected index
 * and clamped by setDefault, then reset to zero. setData puts the selection back on the first
 * item.
 */
package com.solriren.yimeiyun.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * 滚轮选择器：上下拖动，松手后停在最近的一项，中间一行为选中项.
 */
public class ScrollerNumberPicker extends View {
	/**
	 * Sets the default measured height: three rows of itemHeight.
	 */
	private static final int VISIBLE_ITEMS = 3;

	private ArrayList<String> data = new ArrayList<String>();
	private int selected;
	/**
	 * Positive while dragging down, which moves rows down and lowers the index chosen on release.
	 */
	private float offset;// 拖动中的偏移
	private float lastY;
	private final float itemHeight;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ScrollerNumberPicker(Context context) {
		this(context, null);
	}

	public ScrollerNumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		// 40 dp per row converted to pixels; at density 2 a row is 80 px and the default height
		// 240 px.
		itemHeight = 40 * density;
		paint.setTextSize(16 * density);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setData(ArrayList<String> data) {
		this.data = data;
		selected = 0;
		invalidate();
	}

	public void setDefault(int index) {
		// Clamps to 0..size-1; on an empty list min gives -1 and max raises it to 0, which
		// getSelectedText guards with isEmpty.
		selected = Math.max(0, Math.min(index, data.size() - 1));
		invalidate();
	}

	public String getSelectedText() {
		return data.isEmpty() ? "" : data.get(selected);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width follows the parent's spec; the height asks for three rows but is capped by an
		// EXACTLY or AT_MOST spec.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize((int) (itemHeight * VISIBLE_ITEMS), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float centerY = getHeight() / 2f;
		paint.setColor(Color.LTGRAY);
		canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
		canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
		// descent plus ascent is negative, and subtracting half of it puts the text's vertical
		// middle on y.
		float textOffset = (paint.descent() + paint.ascent()) / 2;
		for (int i = 0; i < data.size(); i++) {
			// Row i sits (i - selected) rows from the centre plus the drag offset; rows outside
			// the view are still drawn and simply clipped.
			float y = centerY + (i - selected) * itemHeight + offset;
			paint.setColor(i == selected ? Color.BLACK : Color.GRAY);
			canvas.drawText(data.get(i), getWidth() / 2f, y - textOffset, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				offset += event.getY() - lastY;
				lastY = event.getY();
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// 向上拖过半行选下一项：拖动-50px、行高80px时选中项加1
				setDefault(selected + Math.round(-offset / itemHeight));
				offset = 0;
				invalidate();
				break;
		}
		// Consumes every event, so a drag that starts here keeps getting MOVE and UP.
		return true;
	}
}
