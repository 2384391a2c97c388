/*
 * Animates a full-size image view to and from a thumbnail's screen rectangle. setOriginInfo stores
 * that rectangle, and originTransform turns it into a scale and translation about the top-left
 * pivot, relative to where the view is now. transformIn starts at once if the view already has a
 * width, or else onSizeChanged starts it on the first layout. Each animation ends by passing its
 * state constant to the listener.
 */
package com.solriren.yimeiyun.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 查看大图用的ImageView：进入时从缩略图的位置和大小放大到全屏，退出时缩回原处.
 */
public class SmoothImageView extends ImageView {
	public static final int STATE_TRANSFORM_IN = 1;
	public static final int STATE_TRANSFORM_OUT = 2;
	private static final int DURATION = 300;

	private int originWidth, originHeight, originX, originY;
	/**
	 * Zero until transformIn or transformOut sets it; onSizeChanged starts the enter animation
	 * only while it holds STATE_TRANSFORM_IN.
	 */
	private int state;
	private OnTransformListener transformListener;

	public SmoothImageView(Context context) {
		super(context);
	}

	public SmoothImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 缩略图在屏幕上的大小和位置.
	 */
	public void setOriginInfo(int width, int height, int locationX, int locationY) {
		originWidth = width;
		originHeight = height;
		originX = locationX;
		originY = locationY;
	}

	/**
	 * 布局完成后（onSizeChanged）开始进入动画.
	 */
	public void transformIn() {
		state = STATE_TRANSFORM_IN;
		// With no width yet the scale cannot be worked out, so the start waits for onSizeChanged.
		if (getWidth() > 0) {
			startTransformIn();
		}
	}

	public void transformOut() {
		state = STATE_TRANSFORM_OUT;
		float[] origin = originTransform();
		// Cancelling first stops a running enter animation, so the exit starts from the current
		// scale and position.
		animate().cancel();
		animate().scaleX(origin[0]).scaleY(origin[1]).translationX(origin[2]).translationY(origin[3])
				.setDuration(DURATION).withEndAction(new TransformEnd(STATE_TRANSFORM_OUT));
	}

	public void setOnTransformListener(OnTransformListener listener) {
		transformListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Only the first layout (old width 0) starts it, so later size changes do not restart the
		// animation.
		if (state == STATE_TRANSFORM_IN && oldw == 0 && w > 0) {
			startTransformIn();
		}
	}

	private void startTransformIn() {
		float[] origin = originTransform();
		// Jumps onto the thumbnail before animating back to scale 1 and translation 0.
		setScaleX(origin[0]);
		setScaleY(origin[1]);
		setTranslationX(origin[2]);
		setTranslationY(origin[3]);
		animate().scaleX(1f).scaleY(1f).translationX(0).translationY(0).setDuration(DURATION)
				.withEndAction(new TransformEnd(STATE_TRANSFORM_IN));
	}

	/**
	 * 与缩略图重合时的缩放和平移（以左上角为缩放中心）；原图大小未知（为0）时缩到0.
	 */
	private float[] originTransform() {
		setPivotX(0);
		setPivotY(0);
		int[] location = new int[2];
		getLocationOnScreen(location);
		// The current translation is added back because getLocationOnScreen already includes it; a
		// 200x200 thumbnail at (40,300) over a 1000x1000 view at (0,0) gives scale 0.2 and shift
		// (40,300).
		return new float[] {
				getWidth() > 0 ? (float) originWidth / getWidth() : 0f,
				getHeight() > 0 ? (float) originHeight / getHeight() : 0f,
				originX - location[0] + getTranslationX(),
				originY - location[1] + getTranslationY() };
	}

	public interface OnTransformListener {
		void onTransformFinished(int status);
	}

	private class TransformEnd implements Runnable {
		private final int status;

		TransformEnd(int status) {
			this.status = status;
		}

		@Override
		public void run() {
			if (transformListener != null) {
				transformListener.onTransformFinished(status);
			}
		}
	}
}
