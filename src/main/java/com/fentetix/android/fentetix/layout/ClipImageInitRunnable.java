/*
 * Fits the loaded picture into the crop view once the view has a drawable, by rebuilding the
 * layout's matrix and applying it.
 */
package com.fentetix.android.fentetix.layout;

import com.fentetix.android.fentetix.util.Logger;

/**
 * 图片初始化显示Runnable
 */
class ClipImageInitRunnable implements Runnable {
    final ClipPictureLayout clipLayout;

    ClipImageInitRunnable(ClipPictureLayout clipLayout) {
        this.clipLayout = clipLayout;
    }

    @Override
    public void run() {
        if (this.clipLayout.sourceImage.getDrawable() != null) {
            // resetMatrix must run first, because the matrix applied next is the layout's
            // imageMatrix field.
            this.clipLayout.resetMatrix(this.clipLayout.sourceImage, true);
            this.clipLayout.sourceImage.setImageMatrix(this.clipLayout.imageMatrix);
        } else {
            Logger.logTag("Clip", "drawable == null");
        }
    }
}
