/*
 * Task result handler for the photo dialog that always dismisses the loading dialog first. On code
 * 1 it returns the task's string list to the calling activity under the LifeUploadUrls extra with
 * result code -1, then finishes; other codes do nothing more.
 */
package com.fentetix.android.fentetix.layout;

import android.app.Activity;
import android.content.Intent;

import com.fentetix.android.fentetix.layoutframe.BaseTaskLayout;
import com.fentetix.android.fentetix.response.TaskResult;
import com.fentetix.android.fentetix.ui.LoadingDialog;
import com.fentetix.android.fentetix.util.Logger;

import java.util.ArrayList;

class PhotoDialogResultListener extends BaseTaskLayout.TaskCallbackHandler {
    final PhotoDialogLayout layout;

    PhotoDialogResultListener(PhotoDialogLayout photoDialogLayout, BaseTaskLayout taskLayout) {
        // Inner-class construction bound to the given BaseTaskLayout; unlike
        // PasswordRetakeResultListener, onResult here does not call super.onResult.
        taskLayout.super();
        layout = photoDialogLayout;
    }

    @Override
    public void onResult(TaskResult result) {
        LoadingDialog.dismissLoading();
        switch (result.getResultCode()) {
            case 1: {
                Logger.logTag("PhotoDialogLayout", "生活照压缩成功进行返回");
                // The cast is unchecked: the data must be an ArrayList or a ClassCastException is
                // thrown.
                ArrayList<String> uploadResult = (ArrayList<String>) result.getData();
                Intent intent = new Intent();
                intent.putStringArrayListExtra("LifeUploadUrls", uploadResult);
                ((Activity) layout.layoutContext).setResult(-1, intent);
                ((Activity) layout.layoutContext).finish();
                break;
            }
            default:
                break;
        }
    }
}
