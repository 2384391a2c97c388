/*
 * Shows the device's photos from MediaStore in a grid and lets the user pick one or several, with
 * an optional camera cell first. A support loader queries images newest first. onLoadFinished
 * keeps the rows whose file exists, groups them by parent directory into folders, and feeds both
 * the image adapter and the folder adapter. Taps go through selectImage, which updates
 * selectedImages and reports each change to the host activity's callback; the adapter redraws
 * check marks from that same list. Camera shots go to a timestamped file and come back through
 * onActivityResult.
 */
package com.solriren.yimeiyun.view.search;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.Folder;
import com.solriren.yimeiyun.bean.Image;
import com.solriren.yimeiyun.module.BaseFragment;
import com.solriren.yimeiyun.util.BitmapSaver;
import com.solriren.yimeiyun.util.CommonUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择网格：列出设备上的图片(MediaStore)，可按相册目录筛选，第一格可拍照。
 * 选择结果通过宿主Activity实现的ImageGridCallback交回。
 */
public class ImageGridFragment extends BaseFragment {

    /**
     * 宿主Activity实现的回调
     */
    public interface ImageGridCallback {
        /**
         * In single mode this is the only result: it is called with the tapped path, and no
         * selection is kept.
         */
        void onImageSelected(String path);

        /**
         * The path has just been added to selectedImages, which held fewer than maxCount entries
         * before the tap.
         */
        void onImageChecked(String path);

        /**
         * The path has just been removed from selectedImages.
         */
        void onImageUnchecked(String path);

        /**
         * Called only on RESULT_OK, with the same file that openCamera passed as EXTRA_OUTPUT.
         */
        void onCameraImageCaptured(File imageFile);
    }

    // 与PicassoScrollListener暂停/恢复加载时用的tag一致
    private static final String PICASSO_TAG = "me.nereo.multi_image_selector.MultiImageSelectorFragment";
    /**
     * onActivityResult matches on this code; results with any other code are ignored here.
     */
    private static final int REQUEST_CAMERA = 100;
    // 0 单选，1 多选
    private static final int MODE_SINGLE = 0;

    /**
     * Order matters: onLoadFinished reads the path at index 0, the display name at 1 and the date
     * added at 2.
     */
    private static final String[] PROJECTION = {MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED};

    /**
     * Set in onAttach; every selection result is reported through it.
     */
    ImageGridCallback callback;
    /**
     * Upper limit for selectedImages in multi mode: 9 unless the arguments give another value.
     */
    int maxCount;
    int mode;
    boolean showCamera;
    /**
     * Picked paths in the order they were picked; this is the only source for the check marks.
     */
    ArrayList<String> selectedImages = new ArrayList<String>();
    /**
     * Rebuilt on each load, with one entry per distinct parent-directory name; the folder popup
     * lists these after its "all" row.
     */
    List<Folder> folders = new ArrayList<Folder>();
    /**
     * Number of images kept by the last load, shown on the first row of the folder popup.
     */
    int allCount = 0;

    GridView imageGrid;
    TextView categoryText;
    View footerView;
    ImageAdapter imageAdapter;
    FolderAdapter folderAdapter;
    ListPopupWindow folderPopup;
    /**
     * Target file of the latest camera launch, kept so onActivityResult can hand it on or delete
     * it.
     */
    File cameraFile;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement ImageGridCallback, or this cast throws
        // ClassCastException.
        callback = (ImageGridCallback) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_image_grid, container, false);
        // Arguments must be set before the view is created; a missing key falls back to the
        // default given in each call.
        Bundle args = getArguments();
        maxCount = args.getInt("max_select_count", 9);
        mode = args.getInt("select_count_mode", 1);
        showCamera = args.getBoolean("show_camera", true);
        ArrayList<String> defaults = args.getStringArrayList("default_result");
        // Preset paths are dropped in single mode, because no check marks are shown there.
        if (mode != MODE_SINGLE && defaults != null) {
            selectedImages.addAll(defaults);
        }

        imageAdapter = new ImageAdapter();
        imageAdapter.setShowCamera(showCamera);
        folderAdapter = new FolderAdapter();

        imageGrid = (GridView) rootView.findViewById(R.id.image_grid_gv);
        imageGrid.setAdapter(imageAdapter);
        imageGrid.setOnItemClickListener(new ImageItemClickListener(this, mode));
        imageGrid.setOnScrollListener(new PicassoScrollListener(this));

        footerView = rootView.findViewById(R.id.image_grid_footer);
        // 底栏自己消费点击，不透给下面的网格
        footerView.setOnClickListener(new EmptyClickListener(this));
        categoryText = (TextView) rootView.findViewById(R.id.image_grid_category_txt);
        categoryText.setText(R.string.folder_all);
        categoryText.setOnClickListener(new DropdownClickListener(this));
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Uses loader id 0 on the activity's support LoaderManager; the callbacks need
        // getActivity() and the adapters built in onCreateView.
        getActivity().getSupportLoaderManager().initLoader(0, null, loaderCallbacks);
    }

    /**
     * 目录弹窗：第0项为“所有图片”，其余为各相册
     */
    void initFolderPopup() {
        folderPopup = new ListPopupWindow(getActivity());
        folderPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        folderPopup.setAdapter(folderAdapter);
        folderPopup.setWidth(ListPopupWindow.MATCH_PARENT);
        // The popup takes 5/8 of the screen height (for example 1200 px on a 1920 px screen) and
        // opens from the footer.
        folderPopup.setHeight(screenHeight * 5 / 8);
        folderPopup.setAnchorView(footerView);
        folderPopup.setModal(true);
        folderPopup.setOnItemClickListener(new GridItemClickListener(this));
    }

    void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Naming the file by the current time in milliseconds gives each capture a new file;
        // saveDir is joined by plain string concatenation, so it needs its own trailing separator.
        cameraFile = new File(BitmapSaver.saveDir + System.currentTimeMillis() + ".jpg");
        // Creates the directory so the camera app can write the file there.
        cameraFile.getParentFile().mkdirs();
        // EXTRA_OUTPUT makes the camera write the full image to this file instead of returning it
        // in the Intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        // The launch goes through the fragment, so the result comes back to this fragment's
        // onActivityResult.
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA) {
            // A cancelled or failed capture deletes any file the camera may have left behind.
            if (resultCode == Activity.RESULT_OK && cameraFile != null) {
                callback.onCameraImageCaptured(cameraFile);
            } else if (cameraFile != null && cameraFile.exists()) {
                cameraFile.delete();
            }
        }
    }

    /**
     * 单选时直接交回；多选时切换勾选状态，超过上限给出提示
     */
    void selectImage(Image image, int mode) {
        // Returns at once on null, which is what getItem gives for the camera cell.
        if (image == null) {
            return;
        }
        if (mode == MODE_SINGLE) {
            callback.onImageSelected(image.path);
            return;
        }
        // A path that is already picked can always be unchecked, even when the limit is reached.
        if (selectedImages.contains(image.path)) {
            selectedImages.remove(image.path);
            callback.onImageUnchecked(image.path);
        } else {
            // With maxCount 9 and nine paths picked, a tenth tap shows the toast and leaves the
            // list unchanged.
            if (selectedImages.size() >= maxCount) {
                CommonUtil.showToast(context, "最多只能选择" + maxCount + "张图片");
                return;
            }
            selectedImages.add(image.path);
            callback.onImageChecked(image.path);
        }
        // Redraws the check marks; this line is not reached in single mode or when the limit
        // blocks a pick.
        imageAdapter.notifyDataSetChanged();
    }

    final LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // Queries every external image, newest first, so the grid and each folder's list keep
            // that order.
            return new CursorLoader(getActivity(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    PROJECTION, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
            List<Image> images = new ArrayList<Image>();
            folders.clear();
            // A null or empty cursor gives an empty grid and a popup that holds only the "all"
            // row.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String path = cursor.getString(0);
                    // Rows with a null path or a missing file are skipped, so allCount can be
                    // lower than the number of cursor rows.
                    if (path == null || !new File(path).exists()) {
                        continue;
                    }
                    Image image = new Image(path, cursor.getString(1), cursor.getLong(2));
                    images.add(image);
                    // 按所在目录归入相册
                    String folderName = new File(path).getParentFile().getName();
                    Folder folder = null;
                    for (Folder f : folders) {
                        if (f.name.equals(folderName)) {
                            folder = f;
                        }
                    }
                    if (folder == null) {
                        folder = new Folder();
                        folder.name = folderName;
                        folder.images = new ArrayList<Image>();
                        folders.add(folder);
                    }
                    folder.images.add(image);
                } while (cursor.moveToNext());
            }
            allCount = images.size();
            imageAdapter.setData(images);
            // Applies the preset paths again so their check marks show once data arrives; it
            // passes selectedImages itself, which setDefaultSelected leaves as it is.
            if (selectedImages.size() > 0) {
                imageAdapter.setDefaultSelected(selectedImages);
            }
            // The folder list was cleared and refilled in place, so the adapter only needs a
            // redraw.
            folderAdapter.notifyDataSetChanged();
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
        }
    };

    /**
     * 图片网格，showCamera时第0格为拍照
     */
    class ImageAdapter extends BaseAdapter {
        /**
         * This is separate from the fragment's showCamera and is copied in through setShowCamera.
         */
        private boolean showCamera;
        private List<Image> images = new ArrayList<Image>();

        boolean isShowCamera() {
            return showCamera;
        }

        void setShowCamera(boolean showCamera) {
            this.showCamera = showCamera;
            notifyDataSetChanged();
        }

        void setData(List<Image> images) {
            // A null list is stored as an empty list, so getCount and getItem never see null.
            this.images = images == null ? new ArrayList<Image>() : images;
            notifyDataSetChanged();
        }

        /**
         * 勾选状态以selectedImages为准，这里只刷新
         */
        void setDefaultSelected(ArrayList<String> paths) {
            // When given selectedImages itself, clearing first would empty the very list being
            // copied, so only the redraw runs.
            if (paths != selectedImages) {
                selectedImages.clear();
                selectedImages.addAll(paths);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // The camera cell adds one: 50 images give 51 cells.
            return showCamera ? images.size() + 1 : images.size();
        }

        @Override
        public Object getItem(int position) {
            if (showCamera) {
                // Position 0 is the camera cell, so position 1 maps to images[0].
                return position == 0 ? null : images.get(position - 1);
            }
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A new view is sized to a square one third of the screen width; recycled views
                // keep that size.
                convertView = inflater.inflate(R.layout.fragment_image_grid_item, parent, false);
                int size = screenWidth / 3;
                convertView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            }
            ImageView image = (ImageView) convertView.findViewById(R.id.image_grid_item_img);
            ImageView check = (ImageView) convertView.findViewById(R.id.image_grid_item_check);
            Image item = (Image) getItem(position);
            if (item == null) {
                // Cancels any photo load still bound to this recycled view, so a load that
                // finishes late cannot replace the camera icon.
                Picasso.with(context).cancelRequest(image);
                image.setScaleType(ImageView.ScaleType.CENTER);
                image.setImageResource(android.R.drawable.ic_menu_camera);
                check.setVisibility(View.GONE);
                return convertView;
            }
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int size = screenWidth / 3;
            // Decodes at the cell size rather than at full resolution, and crops to fill the
            // square.
            Picasso.with(context).load(new File(item.path)).resize(size, size).centerCrop()
                    .tag(PICASSO_TAG).into(image);
            // Reads the fragment's mode; single mode shows no check box.
            if (mode == MODE_SINGLE) {
                check.setVisibility(View.GONE);
            } else {
                check.setVisibility(View.VISIBLE);
                // The check state is read from selectedImages on every bind, so a recycled view
                // cannot keep an old mark.
                check.setImageResource(selectedImages.contains(item.path)
                        ? android.R.drawable.checkbox_on_background
                        : android.R.drawable.checkbox_off_background);
            }
            return convertView;
        }
    }

    /**
     * 相册目录列表，第0项为“所有图片”(getItem返回null)
     */
    class FolderAdapter extends BaseAdapter {
        /**
         * The row that is highlighted; it starts on the "all" row and changes only through
         * setSelectedPosition.
         */
        private int selectedPosition = 0;

        int getSelectedPosition() {
            return selectedPosition;
        }

        void setSelectedPosition(int position) {
            selectedPosition = position;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // One extra row for "all images" comes before the folders.
            return folders.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return position == 0 ? null : folders.get(position - 1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.fragment_image_folder_item, parent, false);
            }
            TextView nameText = (TextView) convertView.findViewById(R.id.image_folder_item_name_txt);
            TextView countText = (TextView) convertView.findViewById(R.id.image_folder_item_count_txt);
            if (position == 0) {
                nameText.setText(R.string.folder_all);
                // Shows the images kept by the last load, not the number of cursor rows.
                countText.setText(String.valueOf(allCount));
            } else {
                Folder folder = folders.get(position - 1);
                nameText.setText(folder.name);
                countText.setText(String.valueOf(folder.images.size()));
            }
            // Both branches set a colour, so a recycled row drops any earlier highlight.
            convertView.setBackgroundColor(position == selectedPosition ? Color.LTGRAY : Color.TRANSPARENT);
            return convertView;
        }
    }
}
