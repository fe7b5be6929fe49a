/*
 * Confirm handler for deleting a life photo from the edit-mode click dialog. If queryNearbyFriends
 * with the photo's id returns true, it backs up the list, removes the photo and switches the
 * adapter out of edit mode.
 */
package com.fentetix.android.fentetix.layout;

import android.content.DialogInterface;

import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.data.PhotoSet;

import java.util.ArrayList;

class LifePhotoDeleteListener implements DialogInterface.OnClickListener {
  final ProfileLifeItemClickListener clickListener;
  private final PhotoSet lifePhoto;

  LifePhotoDeleteListener(ProfileLifeItemClickListener itemClickListener, PhotoSet photoSet) {
    clickListener = itemClickListener;
    lifePhoto = photoSet;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (clickListener.layout.queryNearbyFriends(BaseApplication.userId, 0, lifePhoto.getId(), BaseApplication.userType)) {
      clickListener.layout.backupPhotos = (ArrayList) clickListener.layout.photos.clone();
      clickListener.layout.photos.remove(lifePhoto);
      // Unlike the long-press path, the count and memory cache are not touched here; only the
      // adapter's edit mode is switched off.
      clickListener.layout.photoAdapter.setEditMode(false);
    }
  }
}
