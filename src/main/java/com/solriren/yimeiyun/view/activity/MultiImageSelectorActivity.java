/*
 * Hosts an image grid fragment for picking photos and keeps the running list of chosen paths,
 * which the fragment changes through the callback methods below. Launch options come from intent
 * extras and go to the fragment in a bundle. Checking or unchecking images updates a
 * "done(count/max)" commit button, which is enabled only while the list is non-empty. Selecting
 * one image or capturing a camera photo instead appends that path and returns the whole list at
 * once as "select_result" with RESULT_OK.
 */
package com.solriren.yimeiyun.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.module.BaseActivity;
import com.solriren.yimeiyun.view.search.ImageGridFragment;

import java.io.File;
import java.util.ArrayList;

public class MultiImageSelectorActivity extends BaseActivity implements ImageGridFragment.ImageGridCallback {

	private Button commitButton;

	private int maxSelectCount;
	
	ArrayList<String> selectedList = new ArrayList<String>();
	boolean isFromEdit = false;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_default);
		setContext(this);
		Intent intent = getIntent();
		isFromEdit = intent.getBooleanExtra("isFromEdit", false);
		// Defaults apply when the caller omits an extra: up to 9 images, mode 1, camera shown.
		maxSelectCount = intent.getIntExtra("max_select_count", 9);
		int selectedMode = intent.getIntExtra("select_count_mode", 1);
		boolean isShow = intent.getBooleanExtra("show_camera", true);
		// Paths chosen earlier are restored only in mode 1; in any other mode the list starts
		// empty.
		if (selectedMode == 1 && intent.hasExtra("default_list")) {
			selectedList = intent.getStringArrayListExtra("default_list");
		}
		Bundle bundle = new Bundle();
		bundle.putInt("max_select_count", maxSelectCount);
		bundle.putInt("select_count_mode", selectedMode);
		bundle.putBoolean("show_camera", isShow);
		// The fragment gets the current selection under "default_result" so it can mark those
		// images as checked.
		bundle.putStringArrayList("default_result", selectedList);
		getSupportFragmentManager()
				.beginTransaction()
				.add(R.id.image_grid,
						Fragment.instantiate(this,
								ImageGridFragment.class.getName(), bundle))
				.commit();

		// 返回按钮
		findViewById(R.id.btn_back).setOnClickListener(
				new MultiImageSelectorCancelListener(this));
		// 完成按钮
		commitButton = (Button) findViewById(R.id.commit);
		// The null test covers a "default_list" extra that is present but holds no list.
		if (selectedList != null && selectedList.size() > 0) {
			// 初始化提交按钮状态
			updateCommitText();
			commitButton.setEnabled(true);
		} else {
			commitButton.setText(R.string.action_done);
			commitButton.setEnabled(false);
		}
		commitButton.setOnClickListener(new MultiImageSelectorDoneListener(MultiImageSelectorActivity.this));

	}
	
	private void updateCommitText() {
		// With 3 paths chosen and a max of 9, the button reads the done label followed by "(3/9)".
		commitButton.setText(String.format("%s(%d/%d)", getString(R.string.action_done),
				selectedList.size(),maxSelectCount)
		);
	}
	
	/** 
	* 选择照片时返回父Activity
	*/
	@Override
	public void onImageSelected(String path){
		Intent data = new Intent();
		// The path is appended to any preselected paths, so the result holds those plus this one.
		selectedList.add(path);
		data.putStringArrayListExtra("select_result", selectedList);
		setResult(RESULT_OK, data);
		finish();
	}
	
	/** 
	* 选择单张图片时
	*/
	@Override
	public void onImageChecked(String path) {
		// The contains check keeps a path from being listed twice if it is checked again.
		if (!selectedList.contains(path)) {
			selectedList.add(path);
		}
		if (selectedList.size() > 0) {
			updateCommitText();
			if (!commitButton.isEnabled()) {
				commitButton.setEnabled(true);
			}
		}
	}
	
	/** 
	* 取消选定某张图片
	*/
	@Override
	public void onImageUnchecked(String path) {
		if (selectedList.contains(path)) {
			selectedList.remove(path);
		}
		// At zero the count text is set first and then replaced by the plain done label with the
		// button disabled.
		updateCommitText();
		if (selectedList.size() == 0) {
			commitButton.setText(R.string.action_done);
			commitButton.setEnabled(false);
		}
	}
	
	/** 
	* 拍摄一张照片时
	*/
	@Override
	public void onCameraImageCaptured(File imageFile) {
		// A null file does nothing, so the picker stays open.
		if (imageFile != null) {
			// Asks the media scanner to index the new photo so it appears in the device gallery.
			sendBroadcast(new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, 
					Uri.fromFile(imageFile)
			));
			Intent data = new Intent();
			selectedList.add(imageFile.getAbsolutePath());
			data.putStringArrayListExtra("select_result", selectedList);
			setResult(RESULT_OK, data);
			finish();
		}
	}

	@Override
	public void onClick(View arg0) {
		
	}
}
