/*
 * Copies the checkbox state into ClipPictureLayout.fitOnLoad. ClipSaveTask later returns this
 * value as the isUpload extra for head pictures.
 */
package com.fentetix.android.fentetix.layout;

import android.widget.CompoundButton;

/**
 * 剪切页面复选框监听器
 */
class ClipPictureCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ClipPictureLayout clipLayout;

    ClipPictureCheckListener(ClipPictureLayout clipLayout) {
        this.clipLayout = clipLayout;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.clipLayout.fitOnLoad = isChecked;
    }
}
