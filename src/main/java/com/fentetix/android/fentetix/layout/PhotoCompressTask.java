/*
 * Background task that compresses a chosen photo, then opens the clip screen. doInBackground
 * compresses the first path on a worker thread. onPostExecute runs on the UI thread, dismisses the
 * loading dialog and starts clipping with the compressed path and the original sourcePath. The
 * request code is 33 for a head photo and 77 otherwise.
 */
package com.fentetix.android.fentetix.layout;

import android.app.Activity;
import android.os.AsyncTask;

import com.fentetix.android.fentetix.ui.LoadingDialog;
import com.fentetix.android.fentetix.util.ImageCompressUtil;
import com.fentetix.android.fentetix.util.IntentUtils;
import com.fentetix.android.fentetix.util.Logger;

class PhotoCompressTask extends AsyncTask {
  private final String sourcePath;
  final PhotoDialogLayout layout;

  PhotoCompressTask(PhotoDialogLayout photoDialogLayout, String sourcePath) {
    layout = photoDialogLayout;
    this.sourcePath = sourcePath;
  }

  // falls back to the original path when compression yields nothing
  protected String compress(String... paths) {
    // Only the first path is used; extra arguments are ignored, and an empty array throws.
    String str = paths[0];
    String compressed = ImageCompressUtil.compressImage(str);
    return compressed != null ? compressed : str;
  }

  protected void showResult(String path) {
    LoadingDialog.dismissLoading();
    // A null result is only logged; no clip screen is opened.
    if (path == null) {
        Logger.logDebug("处理失败了吧");
        return;
    }
    Logger.logTag("PhotoDialogLayout", "result = " + path);
      if (layout.isHead) {
        IntentUtils.startClipPictureActivity((Activity) layout.context, path, 33, sourcePath, layout.isHead);
        return;
    }

    IntentUtils.startClipPictureActivity((Activity) layout.context, path, 77, sourcePath, layout.isHead);
  }

    @Override
    protected Object doInBackground(Object... params)
    {
        return compress((String[]) params);
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        showResult((String) obj);
    }
}
