/*
 * Positive-button handler for the long-press delete dialog of one life photo. When the layout's
 * queryNearbyFriends call with that photo's id returns true, it keeps a copy of the photo list,
 * removes the photo, updates the count, evicts the large image from the memory cache and refreshes
 * the grid adapter. When the call returns false, nothing changes locally.
 */
package com.fentetix.android.fentetix.layout;

import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import android.content.DialogInterface;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.data.PhotoSet;

import java.util.ArrayList;

class LifePhotoDeleteAndSyncListener implements DialogInterface.OnClickListener {
    final ProfileLifeItemLongClickListener longClickListener;
    private final PhotoSet lifePhoto;

    LifePhotoDeleteAndSyncListener(ProfileLifeItemLongClickListener itemLongClickListener, PhotoSet photoSet) {
        longClickListener = itemLongClickListener;
        lifePhoto = photoSet;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (longClickListener.layout.queryNearbyFriends(BaseApplication.userId, 0, lifePhoto.getId(), BaseApplication.userType)) {
            // The shallow clone is taken before removal, so backupPhotos still holds the list as
            // it was, deleted photo included.
            longClickListener.layout.backupPhotos = (ArrayList) longClickListener.layout.photos.clone();
            String photoUrl = lifePhoto.getUrlForSize(PhotoSet.SIZE_LARGE);
            longClickListener.layout.photos.remove(lifePhoto);
            // The count is computed from the list after removal, so it already excludes the
            // deleted photo.
            longClickListener.layout.updatePhotoCount(longClickListener.layout.photos);
            // drop the deleted photo from the image memory cache
            MemoryCacheUtils.removeFromCache(photoUrl, ImageLoader.getInstance().getMemoryCache());
            longClickListener.layout.photoAdapter.notifyDataSetChanged();
        }
    }
}
