/*
 * Handles the change-avatar button: it disables the button, then opens the photo dialog titled for
 * changing the avatar.
 */
package com.fentetix.android.fentetix.layout;

import android.view.View;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.util.Logger;

/**
 * 头像页面按钮点击监听器
 */
class HeadPhotoClickListener implements View.OnClickListener {
    final HeadPhotoLayout headPhotoLayout;

    HeadPhotoClickListener(HeadPhotoLayout headPhotoLayout) {
        this.headPhotoLayout = headPhotoLayout;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_head:
                // The button stays disabled until HeadPhotoResultHandler enables it again for
                // result code -1.
                this.headPhotoLayout.headButton.setEnabled(false);
                Logger.logTag("HeadPhoto", "你点击了更换头像按钮");
                this.headPhotoLayout.openPhotoDialog("更换头像");
                break;
            default:
                break;
        }
    }
}
