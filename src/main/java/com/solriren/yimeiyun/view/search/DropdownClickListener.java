/*
 * Toggles ImageGridFragment's folder popup on click and builds it on first use. When opening, it
 * scrolls the popup list near the selected folder.
 */
package com.solriren.yimeiyun.view.search;

import android.view.View;

class DropdownClickListener implements View.OnClickListener {
    final ImageGridFragment owner;

    DropdownClickListener(ImageGridFragment imageGridFragment) {
        this.owner = imageGridFragment;
    }

    @Override
    public void onClick(View v) {
        if (owner.folderPopup == null) {
            owner.initFolderPopup();
        }
        if (owner.folderPopup.isShowing()) {
            owner.folderPopup.dismiss();
        } else {
            owner.folderPopup.show();
            int index = owner.folderAdapter.getSelectedPosition();

            // Scrolls to one row above the selection, e.g. selection 3 scrolls to 2, while
            // selection 0 stays 0 so the index never goes negative.
            index = index != 0 ? index - 1 : index;
            owner.folderPopup.getListView().setSelection(index);
        }
    }
}
