/*
 * Closes the album screen when its back button is tapped, by finishing the Activity held in
 * AlbumLayout's context.
 */
package com.fentetix.android.fentetix.layout;

import android.app.Activity;
import android.view.View;

/**
 * 相册页面返回按钮监听器
 */
class AlbumBackClickListener implements View.OnClickListener {
    final AlbumLayout albumLayout;

    AlbumBackClickListener(AlbumLayout albumLayout) {
        this.albumLayout = albumLayout;
    }

    @Override
    public void onClick(View view) {
        ((Activity) this.albumLayout.context).finish();
    }
}
