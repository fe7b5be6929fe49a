/*
 * Long-press handler for the life photo grid that offers to delete the pressed photo whether or
 * not edit mode is on; confirmation goes to LifePhotoDeleteAndSyncListener.
 */
package com.fentetix.android.fentetix.layout;

import android.view.View;
import android.widget.AdapterView;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.data.PhotoSet;
import com.fentetix.android.fentetix.ui.AlertDialogHelper;
import com.fentetix.android.fentetix.util.Logger;

class ProfileLifeItemLongClickListener implements AdapterView.OnItemLongClickListener {
  final ProfileLayout layout;

  ProfileLifeItemLongClickListener(ProfileLayout profileLayout) {
    layout = profileLayout;
  }

  @Override
  public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
    Logger.logTag("Profile", "准备删除图 " + position);
    PhotoSet photoSet = (PhotoSet) layout.photos.get(position);
    // The add slot is null; returning true still consumes the long press, so no click follows it.
    if (photoSet == null) {
        return true;
    }
      AlertDialogHelper.showAlert(layout.activityContext, layout.activityContext.getString(R.string.dialog_delete_lifephoto), new LifePhotoDeleteAndSyncListener(this, photoSet));

    return true;
  }
}
