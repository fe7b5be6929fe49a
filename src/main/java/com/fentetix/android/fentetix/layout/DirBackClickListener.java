/*
 * Closes the album-folder screen by finishing the Activity in DirLayout's context when back is
 * tapped.
 */
package com.fentetix.android.fentetix.layout;

import android.app.Activity;
import android.view.View;

/**
 * 相册目录页面返回按钮监听器
 */
class DirBackClickListener implements View.OnClickListener {
    final DirLayout dirLayout;

    DirBackClickListener(DirLayout dirLayout) {
        this.dirLayout = dirLayout;
    }

    @Override
    public void onClick(View view) {
        ((Activity) this.dirLayout.context).finish();
    }
}
