/*
 * Routes the crop page's button taps to ClipPictureLayout. Back retakes or reselects, both rotate
 * buttons rotate the photo, and complete crops and saves it.
 */
package com.fentetix.android.fentetix.layout;

import android.view.View;

import com.fentetix.android.fentetix.R;

/**
 * 剪切页面按钮点击监听器
 */
class ClipPictureClickListener implements View.OnClickListener {
    final ClipPictureLayout clipLayout;

    ClipPictureClickListener(ClipPictureLayout clipLayout) {
        this.clipLayout = clipLayout;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 头像模式返回
            case R.id.btn_avatar_back:
                this.clipLayout.retakeOrReselect();
                break;
            // 头像模式旋转
            case R.id.btn_avatar_rotate:
                this.clipLayout.rotatePhoto();
                break;
            // 头像模式确定
            case R.id.btn_avatar_complete:
                // The complete button stops taking clicks before clipAndSave starts, so repeated
                // taps cannot start a second save. Nothing in this listener makes it clickable
                // again.
                this.clipLayout.avatarCompleteButton.setClickable(false);
                this.clipLayout.clipAndSave();
                break;
            // 旋转
            case R.id.btn_rotate:
                this.clipLayout.rotatePhoto();
                break;
            default:
                break;
        }
    }
}
