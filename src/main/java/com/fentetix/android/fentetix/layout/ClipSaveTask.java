/*
 * Saves the cropped bitmap off the main thread and hands its file path back to the caller.
 * doInBackground writes the file. onPostExecute dismisses the loading dialog, sets the result
 * Intent and finishes the Activity. isHead decides both how the file is written and which extras
 * are returned.
 */
package com.fentetix.android.fentetix.layout;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.fentetix.android.fentetix.ui.LoadingDialog;
import com.fentetix.android.fentetix.util.ImageCompressUtil;

/**
 * 保存bitmap为本地文件异步任务
 */
class ClipSaveTask extends AsyncTask<String, String, String> {
    final ClipPictureLayout clipLayout;

    ClipSaveTask(ClipPictureLayout clipLayout) {
        this.clipLayout = clipLayout;
    }

    @Override
    protected String doInBackground(String... params) {
        return this.saveBitmap(params);
    }

    @Override
    protected void onPostExecute(String state) {
        this.returnResult(state);
    }

    protected String saveBitmap(String... strings) {
        Bitmap bitmap = this.clipLayout.getBitmap();
        String path;

        // Head pictures are saved compressed with the prefix MyHead_, and other pictures are saved
        // uncompressed with the prefix Life_. The params are not read.
        if (this.clipLayout.isHead) {
            path = ImageCompressUtil.saveCompressedBitmap(bitmap, "MyHead_", this.clipLayout.isHead);
        } else {
            path = ImageCompressUtil.saveBitmapUncompressed(bitmap, "Life_");
        }

        return path;
    }

    protected void returnResult(String path) {
        LoadingDialog.dismissLoading();
        // In either branch the result code is -1 (Activity.RESULT_OK), whatever path holds.
        Intent intent = new Intent();

        if (this.clipLayout.isHead) {
            intent.putExtra("headPath", path);
            intent.putExtra("isUpload", this.clipLayout.fitOnLoad);
            intent.putExtra("originalPath", this.clipLayout.originalPath);
        } else {
            intent.putExtra("lifePath", path);
        }

        ((Activity) this.clipLayout.context).setResult(-1, intent);
        ((Activity) this.clipLayout.context).finish();
    }
}
