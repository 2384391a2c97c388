/*
 * Drives a contest entry form. The user picks a cover image by camera or gallery, and each image
 * is cropped in CutPicActivity. Personal photos come from a multi-select screen, and the user
 * fills in text fields and requests a verification code. onActivityResult routes each result by
 * request code: 0 is a camera shot to crop under 100, 301 is a gallery pick to crop under 401, and
 * 2 is a multi-select return. Cropped bitmaps are read from the static
 * CutPicActivity.currentBitmap, not from the result Intent. Submitting validates the form, then
 * uploads the cover and photos in one multipart POST. A request started in onCreate supplies the
 * city choices, which are shown in a fullscreen dialog.
 */
package com.solriren.yimeiyun.module.activity;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.UploadMutilImageBean;
import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.common.ui.ObservableScrollView;
import com.solriren.yimeiyun.common.util.DataUtils;
import com.solriren.yimeiyun.common.util.DialogHelper;
import com.solriren.yimeiyun.common.util.NetworkUtils;
import com.solriren.yimeiyun.common.util.ToastUtils;
import com.solriren.yimeiyun.customview.LoadingDialog;
import com.solriren.yimeiyun.model.CityInfo;
import com.solriren.yimeiyun.module.BaseActivity;
import com.solriren.yimeiyun.util.BitmapSaver;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.DialogUtils;
import com.solriren.yimeiyun.util.FileUtil;
import com.solriren.yimeiyun.util.ImageUtils;
import com.solriren.yimeiyun.util.Logger;
import com.solriren.yimeiyun.view.activity.CutPicActivity;
import com.android.volley.toolbox.StringRequest;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.HttpMultipartMode;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.FileBody;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CompetitionActivity extends BaseActivity {

    private ObservableScrollView scrollView;
    private FrameLayout headerLayout;
    private ImageView headerImage, addPhotoButton, removePhotoButton;
    private LinearLayout personalPhotosLayout;
    private EditText nameEdit, phoneEdit, codeEdit, remarkEdit, ageEdit;
    private LinearLayout cityLayout;
    TextView cityText;
    private CityListAdapter cityAdapter;
    GridView photoGrid;
    private PhotoGridAdapter photoAdapter;
    private Button submitButton;
    TextView codeText;
    int scrollY;
    Camera camera;
    Dialog photoDialog;
    Dialog cityDialog;
    /**
     * 初始图片存放
     */
    private SparseArray<String> photoPaths;
    /**
     * 裁剪图片存放
     */
    private SparseArray<String> cropPaths = new SparseArray<>();
    /**
     * Keyed like photoPaths; both cover setters write an empty string at the source key.
     */
    private SparseArray<String> photoIndexes = new SparseArray<>();
    /**
     * 最多张数
     */
    int maxPhotos = 6;
    /**
     * 验证码s
     */
    private int countdownSeconds = 60;

    /**
     * 参赛者名字
     */
    String contestantName;
    /**
     * 联系电话
     */
    String contestantPhone;
    /**
     * 验证码
     */
    String verifyCode;
    /**
     * 参赛宣言
     */
    String declaration;
    /**
     * 形象照
     */
    private String coverPath;
    /**
     * The same list object is handed to the city dialog's adapter in initCityDialog; onClick
     * refuses to open the dialog while it is still empty.
     */
    List<CityInfo> cities = new ArrayList<>();
    LoadingDialog loadingDialog;
    String coverId;
    /**
     * Set by parseUploadResult: firstImageId takes the first returned id and imageIds the rest,
     * comma-joined; the cover is the first file in the upload.
     */
    String imageIds;
    String firstImageId;
    /**
     * 个人照片多张
     */
    private List<String> selectedPhotosList = new ArrayList<>();
    /**
     * Paths of personal photos, appended on each multi-select result; submitEntry requires at
     * least one.
     */
    List<String> photoListItems = new ArrayList<>();
    /**
     * Rebuilt on every submit as the cover path followed by photoListItems.
     */
    private List<String> uploadListItems = new ArrayList<>();
    String contestantAge;
    /**
     * handler 倒计时
     */
    Handler handler = new Handler();
    /**
     * Seconds left in the code countdown; startCountdown sets it from countdownSeconds.
     */
    int countdown;
    /**
     * Posted by startCountdown and removed in onDestroy.
     */
    Runnable countdownRunnable = new CountdownTask(this);
    /**
     * 选中的照片
     */
    private Set<String> selectedPhotoSet = new HashSet<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_competition);
        initViews();
        loadCities();
    }

    /**
     * Binds the form views; the activity handles the clicks for the cover frame, remove button,
     * code text, city row and submit button, and onClick dispatches them by id. photoPaths is
     * created here, so takePhoto must not run before initViews.
     */
    private void initViews() {
        setTitleBar(0, this, "星悦中国网络红人选秀大赛", 1, null);
        headerImage = (ImageView) findViewById(R.id.competition_photo_header);
        addPhotoButton = (ImageView) findViewById(R.id.competition_photo_add);
        removePhotoButton = (ImageView) findViewById(R.id.competition_photo_remove);
        headerLayout = (FrameLayout) findViewById(R.id.competition_photo_header_fl);
        headerLayout.setOnClickListener(this);

        removePhotoButton.setOnClickListener(this);
        photoPaths = new SparseArray<>();
        loadingDialog = DialogHelper.createLoadingDialog(this);
        scrollView = (ObservableScrollView) findViewById(R.id.scrollView);
        scrollView.setOnScrollChanged(new CompetitionScrollListener(this));
        personalPhotosLayout = (LinearLayout) findViewById(R.id.competition_photos_personal);
        personalPhotosLayout.setOnClickListener(this);
        nameEdit = (EditText) findViewById(R.id.competition_name);
        phoneEdit = (EditText) findViewById(R.id.competition_phone);
        codeText = (TextView) findViewById(R.id.competition_code_text);
        codeText.setOnClickListener(this); // 发送验证码
        codeEdit = (EditText) findViewById(R.id.competition_code_edit);
        ageEdit = (EditText) findViewById(R.id.competition_age);
        remarkEdit = (EditText) findViewById(R.id.competition_remark);
        submitButton = (Button) findViewById(R.id.competition_sub);
        submitButton.setOnClickListener(this);
        cityLayout = (LinearLayout) findViewById(R.id.competition_city);
        cityLayout.setOnClickListener(this);
        cityText = (TextView) findViewById(R.id.competition_city_text);
        photoGrid = (GridView) findViewById(R.id.gridView);
        // The grid adapter starts with no photos; case 2 of onActivityResult later passes
        // photoListItems to it.
        photoAdapter = new PhotoGridAdapter(this, null, mImageLoader, normalOptions);
        photoGrid.setAdapter(photoAdapter);
        photoGrid.setOnItemClickListener(new AddPhotoItemClickListener(this));
        initCityDialog();
    }

    private void initCityDialog() {
        cityDialog = new Dialog(this, R.style.Dialog_Fullscreen);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_city_choose, null);
        cityDialog.setContentView(view);
        ListView listView = (ListView) view.findViewById(R.id.listView);
        cityAdapter = new CityListAdapter(this, cities);
        listView.setAdapter(cityAdapter);
        listView.setOnItemClickListener(new CitySelectListener(this));
    }

    /**
     * Without network it returns after a toast, leaving cities empty so the city row only shows a
     * wait toast; otherwise it GETs the list with status=1 and CityListResponseListener receives
     * the reply.
     */
    private void loadCities() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(this, "没有网络");
            return;
        }
        String urlString = ApiUrls.voteCityListUrl + "?status=1";
        Logger.debugDefault("city>>>>" + urlString);
        StringRequest request = new StringRequest(REQUEST_GET, urlString, new CityListResponseListener(this),
                new CityListErrorListener(this));
        mQueue.add(request);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_title_leftbtn:
                onBackPressed();
                break;
            case R.id.competition_photo_header_fl:
                // Moves focus onto the header frame, away from whichever field had it, before the
                // photo dialog opens.
                headerLayout.setFocusable(true);
                headerLayout.setFocusableInTouchMode(true);
                headerLayout.requestFocus();
                showPhotoDialog();
                break;
            // 删除封面图
            case R.id.competition_photo_remove:
                // With coverPath null, submitEntry rejects the form until a new cover is set; the
                // add icon replaces the remove icon.
                coverPath = null;
                headerImage.setImageBitmap(null);
                headerImage.setBackgroundResource(R.drawable.linearlayout_bg);
                removePhotoButton.setVisibility(View.GONE);
                addPhotoButton.setVisibility(View.VISIBLE);
                break;
            case R.id.competition_code_text:
                String phoneoremail = phoneEdit.getText().toString();
                // Only input accepted by isPhoneOrEmail triggers the code request; anything else
                // gets a toast and nothing is sent.
                if (!CommonUtil.isPhoneOrEmail(phoneoremail)) {
                    CommonUtil.showToast(context, "请输入正确的手机号码！");
                } else {
                    // 发送验证码网络请求
                    requestVerifyCode(phoneoremail);
                }
                break;
            case R.id.competition_city:
                Logger.debugDefault("city>>>>>" + cities.toString());
                if (cities.size() == 0) {
                    ToastUtils.showToast(context, "正在更新赛区，请稍后");
                } else {
                    cityDialog.show();
                }
                break;
            case R.id.competition_sub:
                submitEntry();
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with its toast: cover, at least
     * one personal photo, then name, phone, code, declaration and age. Only when all pass does it
     * upload, cover first, e.g. cover c and photos p1, p2 give [c, p1, p2].
     */
    private void submitEntry() {
        // 封面图、个人照至少一张
        if (DataUtils.isBlank(coverPath)) {
            ToastUtils.showToast(context, "还未选择封面图");
            return;
        }

        if (photoListItems.size() == 0) {
            ToastUtils.showToast(context, "至少上传一张个性照片");
            return;
        }

        contestantName = nameEdit.getText().toString();
        contestantPhone = phoneEdit.getText().toString();
        verifyCode = codeEdit.getText().toString();
        declaration = remarkEdit.getText().toString();
        contestantAge = ageEdit.getText().toString();
        if (DataUtils.isBlank(contestantName)) {
            ToastUtils.showToast(context, "名字不能为空");
            return;
        }

        if (DataUtils.isBlank(contestantPhone)) {
            ToastUtils.showToast(context, "电话不能为空");
            return;
        }

        if (DataUtils.isBlank(verifyCode)) {
            ToastUtils.showToast(context, "验证码不能为空");
            return;
        }

        if (DataUtils.isBlank(declaration)) {
            ToastUtils.showToast(context, "参赛宣言不能为空");
            return;
        }

        if (DataUtils.isBlank(contestantAge)) {
            ToastUtils.showToast(context, "年龄不能为空");
            return;
        }

        // Cleared first so a repeated submit does not upload earlier entries twice.
        uploadListItems.clear();
        uploadListItems.add(coverPath);
        uploadListItems.addAll(photoListItems);
        uploadImages(uploadListItems);
    }

    /**
     * Each path is mapped through FileUtil.toUploadPath and added as a part named upload[], so all
     * files go in one request. HttpUtils sends it asynchronously, and UploadImageCallback receives
     * the reply.
     */
    private void uploadImages(List<String> list) {
        RequestParams params = new RequestParams();
        MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.STRICT, null, Charset.forName("UTF-8"));
        for (String aList : list) {
            File file = new File(FileUtil.toUploadPath(aList));
            multipartEntity.addPart("upload[]", new FileBody(file));
        }
        params.setBodyEntity(multipartEntity);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, ApiUrls.uploadUrl, params, new UploadImageCallback(this));
    }

    /**
     * Leaves the fields unchanged for a null bean or an empty id list. Otherwise the first id goes
     * to firstImageId and the others are comma-joined: ids 11, 12, 13 give firstImageId 11 and
     * imageIds "12,13"; a single id gives an empty imageIds.
     */
    void parseUploadResult(UploadMutilImageBean bean) {
        if (bean == null) {
            return;
        }
        List<UploadMutilImageBean.UploadImageItem> imageIdsArray = bean.getData();
        if (imageIdsArray == null || imageIdsArray.size() <= 0) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < imageIdsArray.size(); i++) {
            String data = imageIdsArray.get(i).getId();
            if (i == 0) {
                firstImageId = data;
            } else {
                if (i == imageIdsArray.size() - 1) {
                    builder.append(data);
                } else {
                    builder.append(data + ",");
                }
            }
        }
        imageIds = builder.toString();
    }

    /**
     * Queues a SubmitRequest built from this activity to voteApplyUrl on the shared Volley queue;
     * its listeners handle the reply.
     */
    final void loadCompetitionInfo() {
        SubmitRequest request = new SubmitRequest(this, 1, ApiUrls.voteApplyUrl,
                new SubmitResponseListener(this), new SubmitErrorListener(this));
        mQueue.add(request);
    }

    /**
     * 发送验证码请求
     */
    private void requestVerifyCode(String phoneoremail) {
        SendCodeRequest sendCodeRequest = new SendCodeRequest(this, 1, ApiUrls.voteSendCodeUrl, new SendCodeResponseListener
                (this), new SendCodeErrorListener(this), phoneoremail);
        mQueue.add(sendCodeRequest);
    }

    /**
     * 验证码倒计时
     */
    final void startCountdown() {
        // Resets countdown to 60, disables the code text so it cannot send again, greys it and
        // shows the number; countdownRunnable first runs one second later.
        countdown = countdownSeconds;
        codeText.setEnabled(false);
        codeText.setTextColor(Color.parseColor("#797979"));
        codeText.setText("" + countdown);
        handler.postDelayed(countdownRunnable, 1000L);
    }

    /**
     * 照片选择对话框
     */
    private void showPhotoDialog() {
        // The dialog is created once and reused; its three click listeners are set again on every
        // show.
        if (photoDialog == null) {
            photoDialog = DialogUtils.createDialog(this, R.layout.dialog_select_photo, Gravity.BOTTOM);
        }
        photoDialog.setCancelable(true);
        TextView photoCameraText = (TextView) photoDialog.findViewById(R.id.dialog_camera_txt);
        TextView photoAlbumText = (TextView) photoDialog.findViewById(R.id.dialog_photot_txt);
        TextView photoCancelText = (TextView) photoDialog.findViewById(R.id.dialog_cancel_txt);

        photoCameraText.setOnClickListener(new CameraPermissionClickListener(this));
        photoAlbumText.setOnClickListener(new PickPhotoClickListener(this));
        photoCancelText.setOnClickListener(new DismissDialogClickListener(this));
        photoDialog.show();
    }

    //*******************************************底部功能入口**************************************

    /**
     * 启动相机
     */
    final void takePhoto(int requestCode) {
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The file is named by the millisecond timestamp. Its path is kept in photoPaths under the
        // request code because, with EXTRA_OUTPUT, the camera writes to that file and the crop
        // step reads the path back from photoPaths.
        String filePath = BitmapSaver.saveDir + System.currentTimeMillis() + ".jpg";
        photoPaths.put(requestCode, filePath);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(filePath)));
        startActivityForResult(intent, requestCode);
    }

    /**
     * 裁剪照片
     */
    private void cropPhoto(int pathKey, int cropKey) {
        // 当前图片地址
        String filepath = photoPaths.get(pathKey);
        Intent intent = new Intent(CompetitionActivity.this, CutPicActivity.class);
        intent.putExtra("picturePath", filepath);
        intent.putExtra("capture", true);
        startActivityForResult(intent, cropKey);
    }

    /**
     * 选择照片
     */
    public void pickPhoto(int requestCode) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        // The picked image returns under requestCode; for the cover, code 301 hands the Intent to
        // handlePickResult.
        intent.setType("image/*");
        startActivityForResult(intent, requestCode);
    }

    //**********************************************底部功能入口**************************************

    //**********************************************图片选择处理**************************************

    private void setCoverPhoto(int pathKey, int cropKey, String cropPath, ImageView imageView) {
        // For a camera crop, the cropped file replaces the raw path in photoPaths and cropPaths at
        // cropKey is emptied. coverPath, the header image and the add/remove icons are then
        // updated.
        photoPaths.put(pathKey, cropPath);
        String innerCropPath = cropPaths.get(cropKey);
        cropPaths.put(cropKey, "");
        coverPath = cropPath;
        imageView.setImageBitmap(ImageUtils.decodeBitmap(coverPath));
        addPhotoButton.setVisibility(View.GONE);
        removePhotoButton.setVisibility(View.VISIBLE);
        photoIndexes.put(pathKey, ""); // 手动拍摄的封面标记
    }

    /**
     * @param pathKey  原图的key
     * @param cropKey  裁剪图的key
     * @param cropPath 裁剪后的照片路径地址
     */
    private void setCoverPhotoFromCrop(int pathKey, int cropKey, String cropPath, ImageView imageView) {
        // Mirror of setCoverPhoto for a gallery crop: the cropped path goes into cropPaths, and
        // photoPaths at pathKey is emptied.
        cropPaths.put(cropKey, cropPath);
        String innerPhotoPath = photoPaths.get(pathKey);
        photoPaths.put(pathKey, "");
        coverPath = cropPath;
        imageView.setImageBitmap(ImageUtils.decodeBitmap(coverPath));
        addPhotoButton.setVisibility(View.GONE);
        removePhotoButton.setVisibility(View.VISIBLE);
        photoIndexes.put(pathKey, "");
    }

    private void handlePickResult(Intent data, int requestCode, ImageView imageView) {
        // Returns quietly when nothing was picked, or when the Uri gives no row or no DATA column;
        // every path that opened the cursor closes it.
        if (data == null) {
            return;
        }

        Uri uri = data.getData();
        if (uri == null) {
            return;
        }

        String[] proj = {MediaStore.Images.Media.DATA};
        // 好像是android多媒体数据库的封装接口，具体的看Android文档
        Cursor cursor = getContentResolver().query(uri, proj, null, null, null);

        if (cursor != null) {
            if (!cursor.moveToFirst() || cursor.getColumnIndex(proj[0]) < 0) {
                cursor.close();
                return;
            }
        } else {
            return;
        }

        // 最后根据索引值获取图片路径
        String path = cursor.getString(cursor.getColumnIndex(proj[0]));
        cursor.close();

        // 跳转到裁剪
        Intent intent = new Intent(context, CutPicActivity.class);
        intent.putExtra("picturePath", path);
        intent.putExtra("capture", false);
        startActivityForResult(intent, requestCode);

    }

    //**********************************************图片选择处理**************************************

    /**
     * ********************************************返回数据处理
     ******************************************
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each crop result is saved as a new timestamp-named file and shown. A save failure is
        // printed and leaves the cover as it was. Each handled step scrolls back to the stored
        // scrollY.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0: // 启动手机照片
                // 裁剪封面图
                if (resultCode == RESULT_OK) {
                    // Only a successful shot is cropped. cropPhoto reads photoPaths at key 0, so
                    // it finds the file only if takePhoto ran with code 0.
                    cropPhoto(0, 100); // cropKey 固定
                }
                break;
            case 100: // 封面裁剪

                if (CutPicActivity.currentBitmap != null) {
                    try {
                        // 当前获取封面
                        String cut = ImageUtils.saveBitmap(CutPicActivity.currentBitmap, String.valueOf(System
                                .currentTimeMillis()), 100).getAbsolutePath();
                        setCoverPhoto(0, 301, cut, headerImage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                scrollView.scrollTo(0, scrollY);
                break;
            case 301: // 封面选择
                handlePickResult(data, 401, headerImage);
                break;
            case 401: // 封面
                if (CutPicActivity.currentBitmap != null) {
                    try {
                        // 当前获取封面
                        String cut = ImageUtils.saveBitmap(CutPicActivity.currentBitmap, String.valueOf(System
                                .currentTimeMillis()), 100).getAbsolutePath();
                        setCoverPhotoFromCrop(0, 301, cut, headerImage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                scrollView.scrollTo(0, scrollY);
                break;
            case 2: // 多选照片
                // The multi-select screen passes its choice through SharedPreferences under
                // selectPhotos; when nothing is stored, the current set is the default.
                selectedPhotoSet = mSharePreferences.getStringSet("selectPhotos", selectedPhotoSet);
                for (String string : selectedPhotoSet) {
                    selectedPhotosList.add(string);
                }
                for (String path : selectedPhotosList) {
                    Logger.debugDefault("photos:" + path);
                }
                if (selectedPhotosList.size() > 0) {
                    photoListItems.addAll(selectedPhotosList);
                    photoAdapter.setPhotos(photoListItems);
                }
                // Putting null removes the key and commit writes it at once, so the next return
                // does not re-add these paths; the temporary collections are cleared for the same
                // reason.
                mEditor.putStringSet("selectPhotos", null);
                mEditor.commit();
                selectedPhotoSet.clear();
                selectedPhotosList.clear();
                scrollView.scrollTo(0, scrollY);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending countdown tick so it cannot run after the activity is destroyed.
        handler.removeCallbacks(countdownRunnable);
    }

    /**
     * ********************************************返回数据处理
     ******************************************
     */

}
