/*
 * Lets the user position a picture for cropping: onCreate decodes the file named by the
 * picturePath extra and shows it in an ImageCut view. One shared Matrix drives that view;
 * showBitmap first scales and centres it, then onTouch drags or pinch-zooms it. Confirm stores the
 * view's getCutBitmap result in the static currentBitmap and returns RESULT_OK, while cancel
 * clears that field and returns RESULT_CANCELED, so callers read the picture from there. The back
 * key and the title's left button reset the matrix and reopen the camera or gallery, whose result
 * comes back through onActivityResult.
 */
package com.solriren.yimeiyun.view.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.customview.ImageCut;
import com.solriren.yimeiyun.module.BaseActivity;
import com.solriren.yimeiyun.util.DensityUtil;
import com.solriren.yimeiyun.util.ImageUtils;
import com.solriren.yimeiyun.util.Logger;

import java.io.File;

public class CutPicActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
	
    private ImageCut cutView;
    private String picturePath;
    private Display display;
    private int screenWidth, screenHeight;
    /**
     * Static so the launching screen can read the result after this activity finishes; it is null
     * after cancel.
     */
    public static Bitmap currentBitmap = null;//裁剪的图片
    private boolean fromCapture = false;
    /**
     * Holds NONE, DRAG or ZOOM; onTouch sets it on pointer down and up events and reads it on
     * moves.
     */
    private int touchMode = 0;
	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;

	private Matrix matrix = new Matrix(); // 图片变换矩阵
	/**
	 * Snapshot of matrix taken when a gesture starts; every move rebuilds matrix from it, so
	 * offsets and scales are measured from the gesture start instead of piling up per event.
	 */
	private Matrix savedMatrix = new Matrix();
	private PointF startPoint = new PointF(); // 开始点
	private PointF midPoint = new PointF(); // 中点
	float minScale = 0.1f;
	float oldDistance = 1f;
	/**
	 * In dp; centerImage converts it with DensityUtil.dpToPx and takes it off the screen height.
	 */
	private float titleBarHeight = 119f; //图片初始高度矫正
	/**
	 * Finger spacing in pixels; below it a second pointer does not start a zoom and a move does
	 * not rescale, which also keeps the scale ratio's divisor above this value.
	 */
	private float minDistance = 10f;
    
	/*
	 * (non-Javadoc)   
	 * @see android.app.Activity#onCreate(android.os.Bundle)   
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cut_pic);
		setTitleBar(0, this, "移动和缩放", 1, null);
		cutView = (ImageCut) findViewById(R.id.cutPicView);
		findViewById(R.id.confirm).setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);
		display = getWindowManager().getDefaultDisplay(); 
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		Bundle data = getIntent().getExtras();
		if (null != data) {
			picturePath = data.getString("picturePath");
			fromCapture = data.getBoolean("capture");
			// Screen width is passed for both size arguments; a null result makes showBitmap
			// finish the activity.
			currentBitmap = ImageUtils.decodeBitmap(picturePath, screenWidth, screenWidth);
			cutView.setScaleType(ImageView.ScaleType.MATRIX);
			showBitmap(currentBitmap);
            // Touch handling is attached only when extras were given.
            cutView.setOnTouchListener(this);
		}
	}
	
	private void showBitmap(Bitmap image) {
		if (image == null) {
			finish();
			return;
		}
		try {
			RectF src = new RectF(0f, 0f, image.getWidth(), image.getHeight());
			// If either side is under 1000, both axes get the one scale that brings the shorter
			// side to 1000. For example, 500x800 gets a scale of 2.0.
			if(src.width() < 1000 || src.height() < 1000) {
				float scale = 1000 / Math.min(src.width(), src.height());
				matrix.setScale(scale, scale);
			}
			cutView.setImageBitmap(image);
			if(image != null) {
				// Centring runs after the scale is set, so it measures the scaled bounds; it reads
				// currentBitmap, which every caller sets to image first.
				centerImage(true, true);
			}
			cutView.setImageMatrix(matrix);
		} catch (Exception e) {
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 600:
				Logger.debug("CutPicActivity", "new File(picturePath).length():"+new File(picturePath).length());
				// The camera writes into picturePath, and File.length gives 0 for a missing file,
				// so an abandoned capture ends the activity.
				if(new File(picturePath).length() > 0) {
					currentBitmap = ImageUtils.decodeBitmap(picturePath, screenWidth, screenWidth);
					showBitmap(currentBitmap);
				} else {
					finish();
				}
				break;
			case 601:
				if (null != data) {
					Uri originalUri = data.getData();
					// The picked content URI is turned into a file path through the MediaStore
					// DATA column; if the cursor has no row or lacks that column, the activity
					// ends.
					String[] proj = { MediaStore.Images.Media.DATA };
					Cursor cursor = getContentResolver().query(originalUri,
							proj, null, null, null);
					if (!cursor.moveToFirst() || cursor.getColumnIndex(proj[0]) < 0) {
						cursor.close();
						finish();
						break;
					}
					String pickedPath = cursor.getString(cursor
							.getColumnIndex(proj[0]));
					cursor.close();
					currentBitmap = ImageUtils.decodeBitmap(pickedPath, screenWidth, screenWidth);
					showBitmap(currentBitmap);
				} else {
					finish();
				}
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 选择系统图库图片   
	 */
	public void pickImage() {

		Intent local = new Intent();
		local.setAction("android.intent.action.PICK");
		local.setType("image/*");
		startActivityForResult(local, 601);
	}
	
	/**
	 * 启动拍照   
	 */
	private void captureImage() {
		Intent local = new Intent();
		local.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		local.addCategory(Intent.CATEGORY_DEFAULT);
		// The camera is told to write into picturePath, the same file read back for request 600.
		local.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(picturePath)));
		startActivityForResult(local, 600);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.confirm:
				currentBitmap = cutView.getCutBitmap();
				setResult(RESULT_OK);
				finish();
				break;
			case R.id.cancel:
				currentBitmap = null;
				setResult(RESULT_CANCELED);
				finish();
				break;
			case R.id.common_title_leftbtn:
				if(fromCapture) {
					captureImage();
				} else {
					pickImage();
				}
				// Reset before the new picture arrives so showBitmap scales and centres from the
				// identity instead of the old pan and zoom.
				matrix = new Matrix();
				break;
		}
	}
	
	/*
	 * (non-Javadoc)   
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)   
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		Logger.debug("CutPicActivity", "keyCode:"+keyCode);
		// Back does not leave the screen: it reopens the same picture source, and returning true
		// consumes the key.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			if(fromCapture) {
				captureImage();
			} else {
				pickImage();
			}
			matrix = new Matrix();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/*
	 *处理移动与缩放
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		// 主点按下
			case MotionEvent.ACTION_DOWN:
				// A new first finger starts a drag from the current matrix and touch point.
				savedMatrix.set(matrix);
				startPoint.set(event.getX(), event.getY());
				touchMode = DRAG;
				break;
			// 副点按下
			case MotionEvent.ACTION_POINTER_DOWN:
				// Spacing is recorded as the zoom baseline; zoom starts only above minDistance,
				// pivoting on the midpoint of the two fingers.
				oldDistance = spacing(event);
				if (spacing(event) > minDistance) {
					savedMatrix.set(matrix);
					calcMidPoint(midPoint, event);
					touchMode = ZOOM;
				}
				break;
			case MotionEvent.ACTION_POINTER_UP:
				// Lifting an extra finger stops both drag and zoom until the next ACTION_DOWN.
				touchMode = NONE;
				break;
			case MotionEvent.ACTION_MOVE:
				if (touchMode == DRAG) {
					// 同一点移动
					matrix.set(savedMatrix);
					matrix.postTranslate(event.getX() - startPoint.x, event.getY()
							- startPoint.y);
				} else if (touchMode == ZOOM) {
					// 缩放
					float newDistance = spacing(event);
					if (newDistance > minDistance) {
						matrix.set(savedMatrix);
						// Scale is the ratio to the starting spacing: fingers that began 200 px
						// apart and are now 300 px apart give 1.5, applied about midPoint.
						float tempScale = newDistance / oldDistance;
						matrix.postScale(tempScale, tempScale, midPoint.x, midPoint.y);
					}
				}
				break;
		}
		// Applied after every event, even ones that changed nothing; returning true keeps the rest
		// of the gesture coming to this listener.
		cutView.setImageMatrix(matrix);
		cutView.invalidate();
		return true;
	}
	
	/**
	 * 图像居中显示 
	 */
	protected void centerImage(boolean horizontal, boolean vertical) {
		Matrix m = new Matrix();
		m.set(matrix);

		RectF rect = new RectF(0, 0, currentBitmap.getWidth(), currentBitmap.getHeight());
		// Maps the bitmap bounds through the current matrix to get the picture's on-screen
		// rectangle.
		m.mapRect(rect);

		float height = rect.height();
		float width = rect.width();

		float deltaX = 0, deltaY = 0;

		if (vertical) {
			// 图片小于屏幕大小，则居中显示。大于屏幕，上方留空则往上移，下方留空则往下移
			int screenHeight = this.screenHeight - DensityUtil.dpToPx(getApplicationContext(), titleBarHeight);
			// Smaller than the space: centre it, e.g. height 1000 in 1500 with top 0 gives deltaY
			// 250. Larger: pull a gap at the top or bottom back to the edge.
			if (height < screenHeight) {
				deltaY = (screenHeight - height) / 2 - rect.top;
			} else if (rect.top > 0) {
				deltaY = -rect.top;
			} else if (rect.bottom < screenHeight) {
				deltaY = screenHeight - rect.bottom;
			}
		}

		if (horizontal) {
			int screenWidth = this.screenWidth;
			// Same rule across the full screen width, which has no title bar to subtract.
			if (width < screenWidth) {
				deltaX = (screenWidth - width) / 2 - rect.left;
			} else if (rect.left > 0) {
				deltaX = -rect.left;
			} else if (rect.right < screenWidth) {
				deltaX = screenWidth - rect.right;
			}
		}
		// Posted so the shift comes after the existing scale, in screen pixels.
		matrix.postTranslate(deltaX, deltaY);
	}
	
	/**
	 * 两点的距离
	 */
	private float spacing(MotionEvent event) {
		// Reads pointer indices 0 and 1, so a second pointer must be down; it is only called on
		// pointer-down and in zoom mode.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * 两点的中点
	 */
	private void calcMidPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}
}
