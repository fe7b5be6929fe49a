/*
 * Click handler for the life photo grid. A null entry is the add slot and opens the upload dialog.
 * A real photo asks for delete confirmation only while the adapter is in edit mode; otherwise the
 * click is ignored.
 */
package com.fentetix.android.fentetix.layout;

import android.view.View;
import android.widget.AdapterView;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.data.PhotoSet;
import com.fentetix.android.fentetix.im.utils.ImLogger;
import com.fentetix.android.fentetix.ui.AlertDialogHelper;
import com.fentetix.android.fentetix.util.Logger;

class ProfileLifeItemClickListener implements AdapterView.OnItemClickListener {
  final ProfileLayout layout;

  ProfileLifeItemClickListener(ProfileLayout profileLayout) {
    layout = profileLayout;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    ImLogger.log("LIFEGRID", "click life grid");
    PhotoSet photoSet = (PhotoSet) layout.photos.get(position);
    // an empty slot is the "add" item
    if (photoSet == null) {
      Logger.logDebug("你点击了加号");
      // The second argument is the list size minus one; a list of size 4 passes 3.
      layout.showUploadDialog(layout.activityContext.getString(R.string.dialog_upload_life), -1 + layout.photos.size());
      return;
    }
      if (!layout.photoAdapter.isEditMode())
          return;
      // Confirmation goes to LifePhotoDeleteListener, which removes the photo and leaves edit
      // mode.
      AlertDialogHelper.showAlert(layout.activityContext, layout.activityContext.getString(R.string.dialog_delete_lifephoto), new LifePhotoDeleteListener(this, photoSet));
  }
}
