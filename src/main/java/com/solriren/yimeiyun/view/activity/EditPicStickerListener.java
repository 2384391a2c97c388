/*
 * Reacts to a sticker's gestures in the picture editor by updating the editor's shared
 * stickerViews list, its currentSticker field and its picLayout. Each listener instance is bound
 * to the one StickerView given at construction.
 */
package com.solriren.yimeiyun.view.activity;

import android.view.View;

import com.solriren.yimeiyun.customview.StickerView;

class EditPicStickerListener implements StickerView.OperationListener {
    final StickerView stickerView;
    final EditPicActivity editActivity;

    EditPicStickerListener(EditPicActivity editActivity, StickerView stickerView) {
        this.editActivity = editActivity;
        this.stickerView = stickerView;
    }

    @Override
    public void onTop(StickerView stickerView) {
        // Moves the touched sticker to the end of stickerViews: in a list of three, a sticker at
        // index 0 is removed and appended, ending at index 2. A sticker that is already last is
        // left alone.
        int fIndex = editActivity.stickerViews.indexOf(stickerView);
        if (fIndex != (editActivity.stickerViews.size() - 1)) {
            View lastTextView = editActivity.stickerViews.remove(fIndex);
            editActivity.stickerViews.add(editActivity.stickerViews.size(), lastTextView);
        }
    }

    @Override
    public void onEdit(StickerView stickerView) {
        editActivity.currentSticker = stickerView;
        editActivity.currentSticker.setInEdit(true);
    }

    @Override
    public void onDeleteClick() {
        // Deletes the sticker bound at construction, not one passed in, from both the list and the
        // layout so the two stay in step.
        editActivity.stickerViews.remove(stickerView);
        editActivity.picLayout.removeView(stickerView);
    }
}
