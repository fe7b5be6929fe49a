/*
 * Prepares a retaken or reselected picture for the crop page. doInBackground compresses the file
 * at the given path off the main thread. onPostExecute then runs on the main thread and either
 * reports a bad format or restarts the crop view with the new file. The loading dialog is
 * dismissed in both outcomes.
 */
package com.fentetix.android.fentetix.layout;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.ui.LoadingDialog;
import com.fentetix.android.fentetix.util.ImageCompressUtil;
import com.fentetix.android.fentetix.util.Logger;
import com.fentetix.android.fentetix.util.ToastUtils;

/**
 * 图片路径处理异步任务
 */
class ClipPathTask extends AsyncTask<String, String, String> {
    final ClipPictureLayout clipLayout;

    ClipPathTask(ClipPictureLayout clipLayout) {
        this.clipLayout = clipLayout;
    }

    @Override
    protected String doInBackground(String... params) {
        return this.processCropPath(params);
    }

    protected String processCropPath(String... params) {
        Logger.logTag("Clip", "裁图页面重拍/重选，再进去裁图页面。。。");
        // Only params[0] is read. A null return from compressImage marks an image that could not
        // be processed.
        String result = ImageCompressUtil.compressImage(params[0]);

        if (result == null) {
            result = null;
        } else {
            result = result;
        }

        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        this.onPathProcessed(result);
    }

    protected void onPathProcessed(String result) {
        LoadingDialog.dismissLoading();

        if (result == null) {
            // 图片格式有问题
            ToastUtils.showToastResId(this.clipLayout.context, R.string.toast_tips_clip_errorformat);
            Logger.logTag("Clip", "处理失败了吧");
        } else {
            Logger.logTag("Clip", "result = " + result);
            // The old picture's matrix is replaced with a fresh one before initImage runs.
            this.clipLayout.imageMatrix = new Matrix();
            // Builds the extras that initImage receives. isHead and fromWhere are kept from the
            // current page, and OriginalPath becomes the compressed file.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isHead", this.clipLayout.isHead);
            bundle.putString("OriginalPath", result);
            bundle.putString("fromWhere", this.clipLayout.fromWhere);
            intent.putExtras(bundle);
            this.clipLayout.initImage(intent);
        }
    }
}
