/*
 * Shows one photo from a list of file paths and lets the user place sticker tags over it, delete
 * photos or finish with the edited list. The paths come in as the "select_result" extra and are
 * shown in a horizontal strip, while currentPosition picks the one shown in previewImg. Tapping
 * add opens EditPicTagActivity, and the drawable id it returns becomes a StickerView inside
 * picLayout. On finish, the layout with the active sticker is flattened into a saved bitmap whose
 * path replaces the current entry. The list is then stored as a string set in preferences and
 * returned as "selectPhotos".
 */
package com.solriren.yimeiyun.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.adapter.SelectedPhotoAdapter;
import com.solriren.yimeiyun.customview.MyRecyclerView;
import com.solriren.yimeiyun.customview.StickerView;
import com.solriren.yimeiyun.module.BaseActivity;
import com.solriren.yimeiyun.util.BitmapSaver;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;

import java.util.ArrayList;
import java.util.HashSet;

public class EditPicActivity extends BaseActivity {
    ImageView previewImg;
    RelativeLayout picLayout;
    ArrayList<String> selectedPaths;
    ArrayList<View> stickerViews;

    /**
     * Request code that onActivityResult matches to take the chosen tag drawable id.
     */
    private final int REQUEST_TAG = 1001;
    StickerView currentSticker;
    /**
     * Index into selectedPaths of the photo in the preview; the delete and finish branches read
     * and write it.
     */
    int currentPosition = 0;

    private TextView addTxt, deleteTxt, finishImg;
    private MyRecyclerView horizonList;
    //适配器
    private SelectedPhotoAdapter adapter;

    private final int REQUEST_ALBUM = 2;

    private int tagId;

    private final String TAG = "EditPicActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editpic);
        // Must be created before initViews, which hands this list to the adapter constructor.
        selectedPaths = new ArrayList<String>();
        initViews();
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            selectedPaths.addAll(bundle.getStringArrayList("select_result"));
            if (selectedPaths.size() > 0) {
                previewImg.setVisibility(View.VISIBLE);
                mImageLoader.displayImage("file://" + selectedPaths.get(currentPosition), previewImg);
            } else {
                previewImg.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void initViews() {
        setContext(EditPicActivity.this);
        stickerViews = new ArrayList<View>();
        horizonList = (MyRecyclerView) findViewById(R.id.horizon_listview);
        addTxt = (TextView) findViewById(R.id.editpic_add_txt);
        deleteTxt = (TextView) findViewById(R.id.editpic_delete_txt);
        finishImg = (TextView) findViewById(R.id.editpic_finish_img);
        picLayout = (RelativeLayout) findViewById(R.id.editpic_rl);
        previewImg = (ImageView) findViewById(R.id.editpic_img);
        addTxt.setOnClickListener(this);
        deleteTxt.setOnClickListener(this);
        finishImg.setOnClickListener(this);

        //实例化一个LinearLayoutManager
        LinearLayoutManager layoutManage = new LinearLayoutManager(EditPicActivity.this);
        //设置RecyclerView 布局方式为横向布局
        layoutManage.setOrientation(LinearLayoutManager.HORIZONTAL);
        //给RecyclerView设置布局管理器
        horizonList.setLayoutManager(layoutManage);
        //为RecyclerView设置适配器
        adapter = new SelectedPhotoAdapter(context, selectedPaths);
        horizonList.setAdapter(adapter);

        // Strip taps go to EditPicItemClickListener, which receives this activity.
        adapter.setItemClickListener(new EditPicItemClickListener(this));
    }

    /**
     * Builds a sticker for a drawable id, adds it to picLayout and stickerViews, and makes it the
     * one being edited.
     */
    private void addSticker(int resId) {
        final StickerView sticker = new StickerView(this);
        sticker.setImageResource(resId);
        sticker.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // The positive button only dismisses; the negative one removes this sticker from
                // both stickerViews and picLayout so the two stay in step.
                AlertDialog dialog = new AlertDialog.Builder(context)
                        .setMessage("确认删除吗?")
                        .setPositiveButton("取消", null)
                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                stickerViews.remove(sticker);
                                picLayout.removeView(sticker);
                            }
                        }).create();
                // Taps outside the dialog do not dismiss it, so the user must pick a button.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }

            @Override
            public void onEdit(StickerView stickerView) {
                setCurrentSticker(sticker);
            }

            @Override
            public void onTop(StickerView stickerView) {
                setCurrentSticker(sticker);
            }
        });
        // MATCH_PARENT gives the sticker view the full size of picLayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        picLayout.addView(sticker, params);
        stickerViews.add(sticker);
        setCurrentSticker(sticker);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.editpic_add_txt:
                Intent intent = new Intent(EditPicActivity.this, EditPicTagActivity.class);
                startActivityForResult(intent, REQUEST_TAG);
                break;
            case R.id.editpic_delete_txt:
                Logger.error(TAG, "mDatas.size():" + selectedPaths.size());
                if (selectedPaths.size() == 0){
                    CommonUtil.showToast(context, "没有图片");
                } else {
                    // Clamps the index to the last item only when fewer than 9 paths remain, e.g.
                    // size 3 with currentPosition 5 becomes 2 before removal.
                    if(selectedPaths.size() < 9 && currentPosition >= (selectedPaths.size()-1)){
                        currentPosition = selectedPaths.size() - 1;
                    }
                    selectedPaths.remove(currentPosition);
                    // Stickers were drawn over the removed photo, so all of them are removed and
                    // the active sticker is cleared.
                    for (View v : stickerViews) {
                        picLayout.removeView(v);
                    }
                    stickerViews.clear();
                    currentSticker = null;
                    Logger.error(TAG, "currentPosition:" + currentPosition);
                    if(selectedPaths.size() == 0){
                        previewImg.setVisibility(View.INVISIBLE);
                    } else {
                        previewImg.setVisibility(View.VISIBLE);
                        // After removal the preview and currentPosition move to the item before,
                        // e.g. removing index 2 of [a,b,c,d] shows b at index 1.
                        if(currentPosition > 0){
                            currentPosition--;
                        }
                        mImageLoader.displayImage("file://"+selectedPaths.get(currentPosition), previewImg);
                    }
                    // Redraws the strip after the list changed.
                    adapter.notifyDataSetChanged();
                }

                Logger.error(TAG, "currentPosition:" + currentPosition+",mDatas:"+selectedPaths);
                break;
            case R.id.editpic_finish_img:
                // Only an active sticker triggers a save; with no sticker the current path is
                // returned unchanged.
                if (currentSticker != null) {
                    if (selectedPaths.size() > 0) {
                        String saveStickerPath = saveCurrentPic();
                        // The saved image's path replaces the original photo at the same index,
                        // e.g. index 1 of [a,b,c] becomes [a,saved,c].
                        selectedPaths.set(currentPosition, saveStickerPath);
                        picLayout.removeView(currentSticker);
                        currentSticker = null;
                    }

                }
                if (selectedPaths.size() > 0) {
                    previewImg.setVisibility(View.VISIBLE);
                    mImageLoader.displayImage("file://"+selectedPaths.get(currentPosition), previewImg);
                }
                Intent i = new Intent();
                // The set drops duplicates and order, while the Intent below carries the ordered
                // list.
                mEditor.putStringSet("selectPhotos", collectSelectedPhotos());
                mEditor.commit();
                i.putStringArrayListExtra("selectPhotos", selectedPaths);
                setResult(RESULT_OK, i);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode){
            case REQUEST_TAG:
                if(resultCode == RESULT_OK){
                    Bundle bundle = data.getExtras();
                    // "tagIds" holds a drawable resource id chosen in EditPicTagActivity, not a
                    // list.
                    tagId = bundle.getInt("tagIds");
                    addSticker(tagId);
                }
                break;
            case REQUEST_ALBUM:
                if(resultCode == RESULT_OK){
                    ArrayList<String> result = data.getStringArrayListExtra("select_result");
                    // New paths are appended; the preview stays on currentPosition.
                    selectedPaths.addAll(result);
                    // Redraws the strip for the appended paths.
                    adapter.notifyDataSetChanged();
                    if(selectedPaths.size()>0){
                        previewImg.setVisibility(View.VISIBLE);
                        mImageLoader.displayImage("file://"+selectedPaths.get(currentPosition), previewImg);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Turns off the active sticker's edit state, then draws the whole picLayout into an ARGB_8888
     * bitmap of its current size and saves it, returning the path BitmapSaver gives. The layout
     * must already be measured, because Bitmap.createBitmap rejects a width or height of 0.
     */
    final String saveCurrentPic() {

        currentSticker.setInEdit(false);

        Bitmap bitmap = Bitmap.createBitmap(picLayout.getWidth(), picLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        picLayout.draw(canvas);
        return BitmapSaver.saveBitmap(bitmap, EditPicActivity.this);
    }

    /**
     * Keeps at most one sticker in edit mode, switching the previous one off before marking the
     * new one.
     */
    private void setCurrentSticker(StickerView currentSticker) {
        if (this.currentSticker != null) {
            this.currentSticker.setInEdit(false);
        }
        this.currentSticker = currentSticker;
        currentSticker.setInEdit(true);
    }

    /**
     * Copies selectedPaths into a set for the preferences editor, which stores string sets.
     */
    private HashSet<String> collectSelectedPhotos(){
        HashSet<String> hashSet = new HashSet<String>();
        for(String s : selectedPaths){
            hashSet.add(s);
        }
        return hashSet;
    }
}
