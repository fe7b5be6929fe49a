/*
 * Acts only on a failed image load on the crop page: it warns about the format and switches off
 * rotate and complete. Other load events keep the defaults of SimpleImageLoadingListener.
 */
package com.fentetix.android.fentetix.layout;

import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.util.ToastUtils;

/**
 * 图片加载失败监听器
 */
class ClipImageLoadListener extends SimpleImageLoadingListener {
    final ClipPictureLayout clipLayout;

    ClipImageLoadListener(ClipPictureLayout clipLayout) {
        this.clipLayout = clipLayout;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
        ToastUtils.showToastResId(this.clipLayout.context, R.string.toast_tips_clip_errorformat);
        // Disabling both buttons stops the user from rotating or saving when no image was loaded.
        this.clipLayout.avatarRotateButton.setEnabled(false);
        this.clipLayout.avatarCompleteButton.setEnabled(false);
    }
}
