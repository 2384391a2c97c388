/*
 * Sticker image drawn through a matrix that only translates: onSizeChanged centres the drawable on
 * the first layout, and drags add their deltas to the matrix. stickerBounds maps the drawable's
 * own size through the matrix, and both drawing and hit tests use it. In edit mode a white frame
 * and a round delete button at the top-left corner are drawn. A down near that corner reports a
 * delete, a down inside the sticker brings it to the front, and an up with no move in between
 * reports an edit.
 */
package com.solriren.yimeiyun.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 贴图：铺满父布局，图片居中显示，可拖动。编辑状态下画出边框和左上角的删除按钮.
 */
public class StickerView extends ImageView {
	private final Matrix stickerMatrix = new Matrix();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float deleteRadius;
	private boolean inEdit;
	/**
	 * Set by any MOVE after a down inside the sticker; an up with it still false counts as a tap.
	 */
	private boolean moved;
	private float lastX, lastY;
	private OperationListener operationListener;

	public StickerView(Context context) {
		this(context, null);
	}

	public StickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// MATRIX scale type makes the view draw the drawable through stickerMatrix alone.
		setScaleType(ScaleType.MATRIX);
		deleteRadius = 12 * getResources().getDisplayMetrics().density;
		paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
	}

	public void setOperationListener(OperationListener operationListener) {
		this.operationListener = operationListener;
	}

	public void setInEdit(boolean inEdit) {
		this.inEdit = inEdit;
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		Drawable d = getDrawable();
		if (d != null && oldw == 0) {
			// oldw == 0 limits the centring to the first layout, so later resizes keep the dragged
			// position; a 100x100 drawable in a 400x600 view starts at (150,250).
			stickerMatrix.setTranslate((w - d.getIntrinsicWidth()) / 2f, (h - d.getIntrinsicHeight()) / 2f);
			setImageMatrix(stickerMatrix);
		}
	}

	private RectF stickerBounds() {
		Drawable d = getDrawable();
		// With no drawable the rect is empty, so contains fails and every touch passes through.
		RectF rect = new RectF(0, 0, d == null ? 0 : d.getIntrinsicWidth(), d == null ? 0 : d.getIntrinsicHeight());
		stickerMatrix.mapRect(rect);
		return rect;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (inEdit) {
			RectF rect = stickerBounds();
			paint.setColor(Color.WHITE);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawRect(rect, paint);
			paint.setStyle(Paint.Style.FILL);
			canvas.drawCircle(rect.left, rect.top, deleteRadius, paint);
			paint.setColor(Color.BLACK);
			float d = deleteRadius / 2;
			canvas.drawLine(rect.left - d, rect.top - d, rect.left + d, rect.top + d, paint);
			canvas.drawLine(rect.left - d, rect.top + d, rect.left + d, rect.top - d, paint);
		}
	}

	/**
	 * 点在贴图外的触摸不处理，交给下面的控件.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				RectF rect = stickerBounds();
				// The delete area is 1.5 times the drawn radius around the top-left corner and is
				// checked before the bounds, so the half of the button outside the sticker still
				// counts.
				if (inEdit && Math.hypot(x - rect.left, y - rect.top) <= deleteRadius * 1.5) {
					if (operationListener != null) {
						operationListener.onDeleteClick();
					}
					return true;
				}
				if (!rect.contains(x, y)) {
					// Returning false on DOWN means this view gets none of the gesture's later
					// events.
					return false;
				}
				bringToFront();
				if (operationListener != null) {
					operationListener.onTop(this);
				}
				moved = false;
				break;
			case MotionEvent.ACTION_MOVE:
				stickerMatrix.postTranslate(x - lastX, y - lastY);
				setImageMatrix(stickerMatrix);
				moved = true;
				break;
			case MotionEvent.ACTION_UP:
				if (!moved && operationListener != null) {
					operationListener.onEdit(this);
				}
				break;
		}
		// Stored on every event so that each MOVE adds only the change since the previous event.
		lastX = x;
		lastY = y;
		return true;
	}

	public interface OperationListener {
		void onDeleteClick();

		void onEdit(StickerView stickerView);

		void onTop(StickerView stickerView);
	}
}
