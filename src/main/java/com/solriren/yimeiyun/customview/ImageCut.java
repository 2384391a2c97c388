/*
 * Draws a dim mask around a centered square frame over the image and, on request, copies what lies
 * inside that frame into a new bitmap. The square's side is the smaller of width and height.
 */
package com.solriren.yimeiyun.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 裁剪图片的控件：中间是正方形的裁剪框（宽为控件宽度），框外半透明遮罩。getCutBitmap取框内的图像.
 */
public class ImageCut extends ImageView {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean drawFrame = true;

	public ImageCut(Context context) {
		super(context);
	}

	public ImageCut(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private Rect frame() {
		int side = Math.min(getWidth(), getHeight());
		int left = (getWidth() - side) / 2;
		int top = (getHeight() - side) / 2;
		// Example: 1080x1500 gives side 1080, left 0, top 210, so the frame is
		// (0,210)-(1080,1290).
		return new Rect(left, top, left + side, top + side);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!drawFrame) {
			return;
		}
		Rect frame = frame();
		canvas.save();
		// Clip away the frame so the dim fill covers only the outside; restore removes the clip
		// before the white border is stroked.
		canvas.clipRect(frame, Region.Op.DIFFERENCE);
		canvas.drawColor(0x99000000);
		canvas.restore();
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.WHITE);
		canvas.drawRect(frame, paint);
	}

	/**
	 * 按当前的移动和缩放取裁剪框内的图像；控件未布局时返回null.
	 */
	public Bitmap getCutBitmap() {
		Rect frame = frame();
		if (frame.width() <= 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(frame.width(), frame.height(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.translate(-frame.left, -frame.top);
		// Turning the flag off leaves out the mask and border so only the image is captured; it is
		// turned back on for screen drawing.
		drawFrame = false;
		draw(canvas);
		drawFrame = true;
		return bitmap;
	}
}
