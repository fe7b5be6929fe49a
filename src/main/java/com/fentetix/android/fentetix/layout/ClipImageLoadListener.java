package com.fentetix.android.fentetix.layout;

import android.view.View;

import com.b.a.b.a.a_2;
import com.b.a.b.a.j;
import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.util.ToastUtils;

/**
 * 图片加载失败监听器
 */
class ClipImageLoadListener extends j {
    final ClipPictureLayout clipLayout;

    ClipImageLoadListener(ClipPictureLayout clipLayout) {
        this.clipLayout = clipLayout;
    }

    /**
     * Keeps the parent handling, then shows the format-error toast and disables rotate and
     * complete, so no crop can be started.
     */
    @Override
    public void a(String imageUri, View view, a_2 failReason) {
        super.a(imageUri, view, failReason);
        ToastUtils.showToastResId(this.clipLayout.mContext, R.string.toast_tips_clip_errorformat);
        this.clipLayout.avatarRotateButton.setEnabled(false);
        this.clipLayout.avatarCompleteButton.setEnabled(false);
    }
}
