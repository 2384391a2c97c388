/*
 * Shows and edits the signed-in user's profile: values from the launching intent's extras fill the
 * header views, and a GET request fills the tag grid. Row taps open sub-screens or dialogs, and
 * their results come back through onActivityResult, keyed by request code. The avatar goes through
 * two chains: camera result (0) to crop (100), or gallery result (301) to crop (401). Each chain
 * saves CutPicActivity.currentBitmap to a file, shows it and uploads it. Gender and region changes
 * are sent as a PUT through updateUserInfo, and both network paths raise the shared loading dialog
 * before the request is queued.
 */
package com.solriren.yimeiyun.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.UserTag;
import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.customview.CenterDialog;
import com.solriren.yimeiyun.customview.LoadingDialog;
import com.solriren.yimeiyun.customview.NoScrollGridView;
import com.solriren.yimeiyun.customview.RoundImageView;
import com.solriren.yimeiyun.customview.SelectGenderPicker;
import com.solriren.yimeiyun.database.DBUtil;
import com.solriren.yimeiyun.module.BaseActivity;
import com.solriren.yimeiyun.util.BitmapSaver;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.DialogUtils;
import com.solriren.yimeiyun.util.ImageUtils;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * {用户个人信息}
 * 
 */
public class MyInfoActivity extends BaseActivity{

	/**
	 * Built in initViews and used by TagAdapter to inflate each grid cell, so the adapter must not
	 * draw before initViews runs.
	 */
	private LayoutInflater inflater;
	private RoundImageView picImg;
	private TextView levelTxt;
	private TextView nicknameTxt;
	private TextView phoneTxt;
	TextView genderTxt;
	private TextView scoreTxt;
	private RelativeLayout picLayout;
	private RelativeLayout nicknameLayout;
	private RelativeLayout genderLayout;
	private RelativeLayout wishLayout;
	private RelativeLayout addressLayout;
	private RelativeLayout phoneLayout;
	private RelativeLayout changePwdLayout;
	private NoScrollGridView tagGrid;
	TextView addressTxt;
	
	
	TagAdapter tagAdapter;
	/**
	 * Backing list for TagAdapter; it is cleared before a tag reload so the reload starts empty.
	 */
	List<UserTag.UserTagContentItem> tagItems;

	private SelectGenderPicker genderPicker;
	private CenterDialog genderDialog;
	/**
	 * Last text read from the gender picker; only "男" maps to sex "0".
	 */
	private String genderString;
	
	
	private String userName;
	private String nickName;
	private String phone;
	private String imageUrl;
	private String points;
	private String sex;
	/**
	 * Sent as the image argument of every profile update; it starts as "".
	 */
	String imageId = "";
	
	/**
	 * Created on first use and reused for later taps.
	 */
	Dialog photoDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myinfo);
		// context must be set before initViews, which builds the inflater and DBUtil from it.
		context = this;	
		initViews();
		// Must run after initViews because it writes into the views and queries regionHelper.
		initData();
		loadUserInfo();
	}
	
	private void initViews(){
		setContext(this);
		setTitleBar(0, this, "我的信息", 1, null);
		inflater = LayoutInflater.from(context);
		regionHelper = new DBUtil(context);
		tagItems = new ArrayList<UserTag.UserTagContentItem>();
		selectedTagIds = new ArrayList<String>();
		pendingPaths = new SparseArray<String>();
		
		picImg = (RoundImageView) findViewById(R.id.myinfo_pic_img);
		levelTxt = (TextView) findViewById(R.id.myinfo_levelname_txt);
		nicknameTxt = (TextView) findViewById(R.id.myinfo_nickname_txt);
		phoneTxt = (TextView) findViewById(R.id.myinfo_phone_txt);
		genderTxt = (TextView) findViewById(R.id.myinfo_gender_txt);
		scoreTxt = (TextView) findViewById(R.id.myinfo_score_txt);
		
		picLayout = (RelativeLayout) findViewById(R.id.myinfo_pic_rl);
		nicknameLayout = (RelativeLayout) findViewById(R.id.myinfo_nickname_rl);
		genderLayout = (RelativeLayout) findViewById(R.id.myinfo_gender_rl);
		wishLayout = (RelativeLayout) findViewById(R.id.myinfo_wish_rl);
		addressLayout = (RelativeLayout) findViewById(R.id.myinfo_address_rl);
		phoneLayout = (RelativeLayout) findViewById(R.id.myinfo_phone_rl);
		changePwdLayout = (RelativeLayout) findViewById(R.id.myinfo_changepwd_rl);
		
		tagGrid = (NoScrollGridView) findViewById(R.id.wishbetter_gv);
		addressTxt = (TextView) findViewById(R.id.myinfo_address_txt);
		
		tagAdapter = new TagAdapter();
		
		tagGrid.setFocusable(false);
		tagGrid.setAdapter(tagAdapter);
		
		picLayout.setOnClickListener(this);
		nicknameLayout.setOnClickListener(this);
		genderLayout.setOnClickListener(this);
		wishLayout.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);
		changePwdLayout.setOnClickListener(this);
	}
	
	private void initData(){
		Bundle bundle = getIntent().getExtras();
		if(null != bundle){
			// Each key has a default, so a missing extra gives "0" for region and points and ""
			// for the rest.
			regionId = bundle.getString("region_id", "0");
			userName = bundle.getString("user_name", "");
			sex = bundle.getString("sex", "");
			points = bundle.getString("point", "0");
			phone = bundle.getString("phone", "");
			nickName = bundle.getString("name", "");
			imageUrl = bundle.getString("image", "");
			
			mImageLoader.displayImage(imageUrl, picImg, normalOptions);
			levelTxt.setText(nickName);
			nicknameTxt.setText(userName);
			scoreTxt.setText(points);
			phoneTxt.setText(phone);
			
			// Only "1" shows 女; "0", "" or any other value shows 男, matching the "男"→"0" mapping
			// on confirm.
			if("1".equals(sex)){
				genderTxt.setText("女");
			}else{
				genderTxt.setText("男");
			}
			
			//地址
			cityName = regionHelper.getCityNameById(regionId);
			// A null or empty lookup result, for example from the default region "0", shows "全国"
			// instead.
			if(null != cityName && !"".equals(cityName)){
				addressTxt.setText(cityName);
			}else{
				addressTxt.setText("全国");
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		case R.id.common_title_leftbtn:
			finish();
			break;
		case R.id.myinfo_pic_rl:
			showPhotoDialog();
			break;
		case R.id.myinfo_nickname_rl:
			// Request code 1001; on RESULT_OK the returned "nickName" replaces userName.
			Intent nicknameIntent = new Intent(context,MotifyNameActivity.class);
			nicknameIntent.putExtra("nickName", userName);
			startActivityForResult(nicknameIntent, 1001);
			break;
		case R.id.myinfo_address_rl:
			// Request code 130; the result carries "cityCode" and "cityName", which trigger a
			// region update.
			Intent addressIntent = new Intent(context,SelectCitys.class);
			if(null != cityName){
				addressIntent.putExtra("cityName", cityName);
			}
			startActivityForResult(addressIntent, 130);
			break;
		case R.id.myinfo_gender_rl:
			showGenderDialog();
			break;
		case R.id.myinfo_phone_rl:
			Intent phoneIntent = new Intent(context,LoginNoPwdActivity.class);
			// Binding versus changing the phone is decided by the global ApiUrls.phone, not by
			// this screen's phone field.
			if(null == ApiUrls.phone ||  "".equals(ApiUrls.phone)){
				phoneIntent.putExtra("isBindPhone", true);
			}else{
				phoneIntent.putExtra("isMotifyPhone", true);
			}
			startActivity(phoneIntent);
			break;
		case R.id.myinfo_changepwd_rl:
			// Password change needs the phone taken from the intent extras; an empty one only
			// shows a toast.
			if(null == phone || "".equals(phone)){
				CommonUtil.showToast(context, "请先绑定手机号");
			}else{
				Intent pwdIntent = new Intent(context,ResetPwdActivity.class);
				pwdIntent.putExtra("isChangePwd", true);
				startActivity(pwdIntent);
			}
			break;
		case R.id.myinfo_wish_rl:
			Intent intent = new Intent(context,WishBetterActivity.class);
			intent.putStringArrayListExtra("tagIds", selectedTagIds);
			// Request code 1002; a RESULT_OK return reloads the tag list.
			startActivityForResult(intent, 1002);
			break;
		case R.id.select_gender_cancel_txt:
			genderDialog.dismiss();
			break;
		case R.id.select_gender_confirm_txt:
			
			// The confirm and cancel buttons of the lazily built gender dialog route here, because
			// showGenderDialog registers this activity as their listener.
			genderString = genderPicker.getGender_string();
			if("男".equals(genderString)){
				sex = "0";
			}else{
				sex = "1";
			}
			
			// Only name, sex and imageId are sent here; email, invite code and region go as "".
			updateUserInfo(userName, "", sex, imageId, "", ""); 
			genderDialog.dismiss();
			break;
		default:
			break;
		}
	}

	
	/*-------------------- 获得用户标签列表 -------------------------*/
	
	private void loadUserInfo(){
		// The token is appended directly to the tags URL. MyInfoTagListener or
		// MyInfoTagErrorListener handles the reply.
		String url = ApiUrls.tagsUrl + ApiUrls.token;
		showLoading();
		StringRequest request = new StringRequest(REQUEST_GET,url,new MyInfoTagListener(this),new MyInfoTagErrorListener(this));
		mQueue.add(request);
	}

	
	/*----------------------- 选择喜欢的标签 ---------------------*/
	
	class TagAdapter extends BaseAdapter{

		/**
		 * The count follows tagItems. getView reads that list directly, so getItem and getItemId
		 * are not used to draw cells.
		 */
		@Override
		public int getCount() {
			return tagItems.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Recycled cells reuse their ViewHolder from the tag, so only the title text is
			// rebound.
			if(convertView == null){
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.activity_myinfo_tag_item, null);
				viewHolder.tagTxt = (TextView) convertView.findViewById(R.id.tag_item_txt);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			UserTag.UserTagContentItem item = tagItems.get(position);
			viewHolder.tagTxt.setText(item.getTitle());
			return convertView;
		}
		class ViewHolder{
			TextView tagTxt;
		}
		
	}
	
	
	/*-------------------- 显示性别对话框 -------------------*/

	private void showGenderDialog(){
		// The dialog and its listeners are built once; later calls only show it again.
		if(null == genderDialog){
			genderDialog = DialogUtils.createCityPickDialog(this, R.layout.dialog_select_gender);
			genderPicker = (SelectGenderPicker) genderDialog.findViewById(R.id.select_gender_picker);
			TextView cancelTxt = (TextView) genderDialog.findViewById(R.id.select_gender_cancel_txt);
			TextView confirmTxt = (TextView) genderDialog.findViewById(R.id.select_gender_confirm_txt);
			
			cancelTxt.setOnClickListener(this);
			confirmTxt.setOnClickListener(this);
		}
		genderDialog.show();
	}


	
	/* -------------------- 用户头像 ---------------------- */
	
	Camera camera;
	/**
	 * Keyed by person index: takePhoto stores the camera target path here, cropCapturedImage reads
	 * it back, and the show methods overwrite or blank it.
	 */
	private SparseArray<String> pendingPaths;
	
	private void showPhotoDialog(){
		// Only the dialog is cached; its three listeners are replaced with new instances on every
		// show.
		if(null == photoDialog){
			photoDialog = DialogUtils.createDialog(this, R.layout.dialog_select_photo, Gravity.BOTTOM);
		}
		TextView cameraTxt = (TextView) photoDialog.findViewById(R.id.dialog_camera_txt);
		TextView photoTxt = (TextView) photoDialog.findViewById(R.id.dialog_photot_txt);
		TextView cancelTxt = (TextView) photoDialog.findViewById(R.id.dialog_cancel_txt);
		
		cameraTxt.setOnClickListener(new MyInfoCameraPermissionListener(this));
		photoTxt.setOnClickListener(new MyInfoConfirmListener(this));
		cancelTxt.setOnClickListener(new MyInfoCancelListener(this));
		
		photoDialog.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Only a successful capture opens the cropper on the path stored in pendingPaths[0].
		case 0:
			if(resultCode == RESULT_OK){
				cropCapturedImage(0, 100);
			}
			break;
		// There is no resultCode check here. The branch runs only when the cropper left a non-null
		// static bitmap, which is saved under a millisecond timestamp name at quality 100.
		case 100:
			
			if(null != CutPicActivity.currentBitmap){
				int imageQuality = 100;
				try {
					File file = ImageUtils.saveBitmap(CutPicActivity.currentBitmap,
							String.valueOf(System.currentTimeMillis()), imageQuality);
					String picturePath = file.getAbsolutePath();
					// 301 is used as the pendingPhotoPaths key here, not as a request code.
					showCroppedPicture(0, 301, picturePath, picImg);
				} catch (Exception e){
					e.printStackTrace();
					CommonUtil.showToast(context, "头像保存失败");
				}
			}
			break;
		// The new region is sent with the current sex and imageId; cityName is kept for the next
		// city picker launch.
		case 130:
			if(resultCode == RESULT_OK) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					regionId = extras.getString("cityCode","");
					cityName = extras.getString("cityName","");
					nicknameTxt.setText(userName);
					updateUserInfo("", "", sex, imageId, "",regionId); 
				}
			}
			break;
		// Gallery result; cropPickedImage returns quietly on a null intent, such as after a
		// cancel.
		case 301:
			cropPickedImage(data,401, picImg);
			break;
		// This mirrors case 100 for picked images but calls showPickedPicture, which stores the
		// path in the other map.
		case 401:
			if(null != CutPicActivity.currentBitmap){
				int imageQuality = 100;
				try {
					File saveFile = ImageUtils.saveBitmap(CutPicActivity.currentBitmap,
							String.valueOf(System.currentTimeMillis()), imageQuality);
					Logger.debug(TAG, "saveFile.exists:" + saveFile.exists());
					String picturePath = saveFile.getAbsolutePath();
					showPickedPicture(0, 301, picturePath, picImg);
				} catch (Exception e){
					e.printStackTrace();
					CommonUtil.showToast(context, "头像保存失败");
				}
			}
			break;
		// This only updates the local name and label; no update request is sent from this branch.
		case 1001:
			if(resultCode == RESULT_OK) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					userName = extras.getString("nickName","");
					nicknameTxt.setText(userName);
				}
			}
			break;
		case 1002:
			if(resultCode == RESULT_OK) {
				// Clearing first stops old tags from staying in the grid while the reload is
				// pending.
				tagItems.clear();
				loadUserInfo();
			}
			break;
		}
	}

	/**
	 * personIndex is both the request code and the pendingPaths key. takePhoto(0) therefore comes
	 * back as case 0, which crops pendingPaths[0].
	 */
	final void takePhoto(int personIndex) {
		Intent intent = new Intent();
		intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// The path is saveDir plus the current milliseconds plus ".jpg". EXTRA_OUTPUT makes the
		// camera write to that file, so case 0 never reads the result intent.
		String picturePath = BitmapSaver.saveDir + System.currentTimeMillis() + ".jpg";
		pendingPaths.put(personIndex, picturePath);
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(picturePath)));
		startActivityForResult(intent, personIndex);
	}
	
	/**
	 * Unlike takePhoto, nothing is stored; the chosen URI arrives in the result intent under
	 * request code personIndex.
	 */
	public void pickPhoto(final int personIndex) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, personIndex);
	}
	
	private void cropCapturedImage(int personIndex, int requestIndex) {
		// This reads the path takePhoto stored for the same index; "capture" true tells
		// CutPicActivity the file came from the camera.
		String picturePath = pendingPaths.get(personIndex);
		Intent intent = new Intent(this,CutPicActivity.class);
		intent.putExtra("picturePath", picturePath);
		intent.putExtra("capture", true);
		startActivityForResult(intent, requestIndex);
	}
	
	/**
	 * "" until set from the region lookup or the city picker result.
	 */
	String cityName = "";
	
	/**
	 * pendingPhotoPaths is keyed by request index (301) and clearedPhotoFlags by person index. The
	 * show methods write to both maps alongside pendingPaths.
	 */
	private SparseArray<String> pendingPhotoPaths = new SparseArray<String>();
	private SparseArray<String> clearedPhotoFlags = new SparseArray<String>();
	/**
	 * Stores the new path in pendingPaths and blanks pendingPhotoPaths[301]; showPickedPicture
	 * does the reverse. The image is decoded, shown at once, and then uploaded.
	 */
	private void showCroppedPicture(int personIndex, int requestIndex,
			String picturePath, ImageView showImageView) {
		this.pendingPaths.put(personIndex, picturePath);
		String oldPicturePath = this.pendingPhotoPaths.get(requestIndex);
		this.pendingPhotoPaths.put(requestIndex, "");
		Bitmap bitmap = ImageUtils.decodeBitmap(picturePath);
		showImageView.setImageBitmap(bitmap);
		this.clearedPhotoFlags.put(personIndex, "");
		uploadImage(ApiUrls.uploadUrl, picturePath);
	}
	
	
	
	/**
	 * Resolves the picked content URI to a file path through the MediaStore DATA column. A null
	 * URI, null cursor, missing column or empty cursor starts no crop. The cursor is closed before
	 * the crop screen is launched.
	 */
	private void cropPickedImage(Intent intent, int requestIndex, ImageView showImageView) {
		if (intent != null) {
			Uri originalUri = intent.getData();
			if (originalUri != null) {
				String[] pojo = { MediaStore.Images.Media.DATA };
				Cursor cursor = getContentResolver().query(originalUri, pojo, null, null, null);
				if (cursor != null) {
					int columnIndex = cursor.getColumnIndex(pojo[0]);
					String picturePath = (cursor.moveToFirst() && columnIndex >= 0) ? cursor.getString(columnIndex) : null;
					cursor.close();
					if (picturePath != null) {
						Intent cropIntent = new Intent(context,CutPicActivity.class);
						cropIntent.putExtra("picturePath", picturePath);
						cropIntent.putExtra("capture", false);
						startActivityForResult(cropIntent, requestIndex);
					}
				}
			}
		}
	}
	
	
	private void showPickedPicture(int personIndex, int requestIndex,
			String picturePath, ImageView showImageView) {
		// This stores the path under the request key and blanks the person slot, the opposite of
		// showCroppedPicture.
		this.pendingPhotoPaths.put(requestIndex, picturePath);
		String oldPicturePath = this.pendingPaths.get(personIndex);
		this.pendingPaths.put(personIndex, "");
		Bitmap bitmap = ImageUtils.decodeBitmap(picturePath);
		showImageView.setImageBitmap(bitmap);
		this.clearedPhotoFlags.put(personIndex, "");
		uploadImage(ApiUrls.uploadUrl, picturePath);
	}
	
	
	//上传图片
	private void uploadImage(String url,String path){
		// Sends a multipart POST with the file in the "upload[]" field through xUtils;
		// MyInfoUploadCallback receives the outcome.
		RequestParams params = new RequestParams();
		params.addBodyParameter("upload[]", new File(path));
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new MyInfoUploadCallback(this));
	}
	
	
	
	/**
	 * PUT to userUrl plus the logged-in ApiUrls.token, not the userName argument. userSex also
	 * goes to the success listener. Callers pass "" for fields they are not setting.
	 */
	final void updateUserInfo(String userName, String userEmail,
			String userSex, String image, String inviteCode, String regionId) {
			String url = ApiUrls.userUrl + ApiUrls.token;
			
			showLoading();
			
			// The request object carries all six field values, so callers clear a field by passing
			// "".
			MyInfoUpdateRequest jsonObjectRequest = new MyInfoUpdateRequest(
        			this, Request.Method.PUT, url, new MyInfoUpdateListener(this,userSex), new MyInfoUpdateErrorListener(this),
        			userName, userEmail, userSex, image, inviteCode, regionId);
        	mQueue.add(jsonObjectRequest);
	}

	/* -------------------- 标签相关 -------------------- */

	ArrayList<String> selectedTagIds;
	
	
	/* -------------------- 显示加载框 -------------------*/
	
	LoadingDialog loadingDialog;
	
	/**
	 * The dialog is created once and cannot be cancelled. The isShowing check avoids a second show
	 * when a tag load and an update overlap.
	 */
	final void showLoading() {
		if (null == loadingDialog) {
			loadingDialog = LoadingDialog.create(context);
			loadingDialog.setCancelable(false);
		}
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	private final String TAG = "MyInfoActivity";
	
	/*---------------------- 地址选择 --------------------*/
	
	private DBUtil regionHelper;
	/**
	 * Replaced by the "region_id" extra and by the city picker's "cityCode" result.
	 */
	private String regionId = "0";
	
}
