/*
 * Handles the three buttons of the photo source dialog. Camera and choose clear the canceled flag,
 * then launch capture or picking. The request code depends on whether the dialog is for a head
 * photo (11 or 22) or a life photo (44 or 66). The camera branch stores the target file Uri in the
 * layout's photoUri field. Cancel finishes the activity.
 */
package com.fentetix.android.fentetix.layout;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.util.DeviceUtil;
import com.fentetix.android.fentetix.util.IntentUtils;

import java.io.File;

class PhotoDialogClickListener implements View.OnClickListener {
  final PhotoDialogLayout layout;

  PhotoDialogClickListener(PhotoDialogLayout photoDialogLayout) {
    layout = photoDialogLayout;
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.dialog_btn_camera:
        layout.canceled = false;
        if (layout.isHead) {
          // Head captures reuse the fixed headFileName, so each capture targets the same file.
          layout.photoUri = Uri.fromFile(new File(DeviceUtil.getPhotoDirectory(), PhotoDialogLayout.headFileName));
          IntentUtils.captureImage((Activity) layout.layoutContext, 11, layout.photoUri);
          break;
        }
        // life photos get a new file name on every capture
        PhotoDialogLayout.lifeFileName = System.currentTimeMillis() + ".jpg";
        layout.photoUri = Uri.fromFile(new File(DeviceUtil.getPhotoDirectory(), PhotoDialogLayout.lifeFileName));
        IntentUtils.captureImage((Activity) layout.layoutContext, 44, layout.photoUri);
        break;
      case R.id.dialog_btn_choose:
        layout.canceled = false;
        if (layout.isHead) {
          IntentUtils.pickImage((Activity) layout.layoutContext, "请选择图片进行裁切", 22);
          break;
        }
        IntentUtils.pickImage((Activity) layout.layoutContext, "请选择图片进行裁切", 66);
        break;
      case R.id.dialog_btn_cancel:
        ((Activity) layout.layoutContext).finish();
        break;
      default:
        break;
    }
  }
}
