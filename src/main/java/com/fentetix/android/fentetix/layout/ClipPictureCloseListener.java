/*
 * Closes the crop page by finishing the Activity held in ClipPictureLayout's context when the
 * close button is tapped.
 */
package com.fentetix.android.fentetix.layout;

import android.app.Activity;
import android.view.View;

/**
 * 剪切页面关闭按钮监听器
 */
class ClipPictureCloseListener implements View.OnClickListener {
    final ClipPictureLayout clipLayout;

    ClipPictureCloseListener(ClipPictureLayout clipLayout) {
        this.clipLayout = clipLayout;
    }

    @Override
    public void onClick(View view) {
        ((Activity) this.clipLayout.context).finish();
    }
}
