package com.solriren.yimeiyun.view.search;

import android.widget.AdapterView;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.Folder;

/**
 * Runs the choice made in the folder popup. Position 0 is the "all" entry; any other position is
 * read as a Folder from the adapter.
 */
class FolderSelectRunnable implements Runnable {
    final FolderItemClickListener listener;
    final int position;
    final AdapterView adapterView;

    FolderSelectRunnable(FolderItemClickListener listener, int position, AdapterView adapterView) {
        this.listener = listener;
        this.position = position;
        this.adapterView = adapterView;
    }

    @Override
    public void run() {
        // The popup is dismissed first, whichever entry was chosen.
        this.listener.fragment.folderPopupWindow.dismiss();
        if (this.position == 0) {
            // The first entry reloads all images
            this.listener.fragment.getActivity().getSupportLoaderManager().restartLoader(0, null, this.listener.fragment.loaderCallbacks);
            this.listener.fragment.categoryText.setText(R.string.folder_all);
            if (this.listener.fragment.showCamera) {
                this.listener.fragment.imageAdapter.setShowCamera(true);
            } else {
                this.listener.fragment.imageAdapter.setShowCamera(false);
            }
        } else {
            // A null item leaves the grid contents and the title unchanged, but the camera cell is
            // still hidden below.
            Folder folder = (Folder) this.adapterView.getAdapter().getItem(this.position);
            if (folder != null) {
                this.listener.fragment.imageAdapter.setData(folder.images);
                this.listener.fragment.categoryText.setText(folder.name);
                if (this.listener.fragment.selectedImages != null && this.listener.fragment.selectedImages.size() > 0) {
                    this.listener.fragment.imageAdapter.setDefaultSelected(this.listener.fragment.selectedImages);
                }
            }
            this.listener.fragment.imageAdapter.setShowCamera(false);
        }
        // Every choice scrolls the grid back to the top.
        this.listener.fragment.imageGrid.smoothScrollToPosition(0);
    }
}
