/*
 * Applies a folder choice from a popup to an image grid held by the listener's owner. Position 0
 * restarts loader 0 to bring back every image, and the camera cell follows the owner's showCamera
 * flag. Any other position shows that folder's images, reapplies the current selection and hides
 * the camera cell. In both cases the popup closes first and the grid scrolls to the top.
 */
package com.solriren.yimeiyun.view.search;

import android.widget.AdapterView;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.Folder;

class FolderSelectRunnable implements Runnable {
    final GridItemClickListener listener;
    final int position;
    final AdapterView adapterView;

    FolderSelectRunnable(GridItemClickListener listener, int position, AdapterView adapterView) {
        this.listener = listener;
        this.position = position;
        this.adapterView = adapterView;
    }

    @Override
    public void run() {
        this.listener.owner.folderPopup.dismiss();
        if (this.position == 0) {
            // The first entry reloads all images
            this.listener.owner.getActivity().getSupportLoaderManager().restartLoader(0, null, this.listener.owner.loaderCallbacks);
            this.listener.owner.categoryText.setText(R.string.folder_all);
            if (this.listener.owner.showCamera) {
                this.listener.owner.imageAdapter.setShowCamera(true);
            } else {
                this.listener.owner.imageAdapter.setShowCamera(false);
            }
        } else {
            // Index 0 is handled above, so the item here is cast to Folder; a null item leaves the
            // grid data unchanged but still hides the camera cell.
            Folder folder = (Folder) this.adapterView.getAdapter().getItem(this.position);
            if (folder != null) {
                this.listener.owner.imageAdapter.setData(folder.images);
                this.listener.owner.categoryText.setText(folder.name);
                if (this.listener.owner.selectedImages != null && this.listener.owner.selectedImages.size() > 0) {
                    this.listener.owner.imageAdapter.setDefaultSelected(this.listener.owner.selectedImages);
                }
            }
            this.listener.owner.imageAdapter.setShowCamera(false);
        }
        this.listener.owner.imageGrid.smoothScrollToPosition(0);
    }
}
