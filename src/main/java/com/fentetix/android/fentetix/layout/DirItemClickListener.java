/*
 * Opens AlbumActivity for the tapped album folder. It passes the folder path and the selection
 * limit, and waits for a result under request code 11.
 */
package com.fentetix.android.fentetix.layout;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.fentetix.android.fentetix.activity.AlbumActivity;
import com.fentetix.android.fentetix.media.ImageBucket;
import com.fentetix.android.fentetix.media.ImageBucketHelper;
import com.fentetix.android.fentetix.util.IntentUtils;
import com.fentetix.android.fentetix.util.Logger;

/**
 * 相册目录项点击监听器
 */
class DirItemClickListener implements AdapterView.OnItemClickListener {
    final DirLayout dirLayout;

    DirItemClickListener(DirLayout dirLayout) {
        this.dirLayout = dirLayout;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        // The position indexes DirLayout.dirList directly, so the list must be in the same order
        // as the adapter's items. The bucket id is then turned into a folder path through
        // ImageBucketHelper.
        String bucketId = ((ImageBucket) this.dirLayout.dirList.get(i)).getBucketId();
        String dir = ImageBucketHelper.getBucketFolderPath(this.dirLayout.context, bucketId);
        Logger.logDebug("dir==" + dir);
        Bundle bundle = new Bundle();
        bundle.putString("dirPath", dir);
        bundle.putInt("maxChooseCount", this.dirLayout.maxChooseCount);
        IntentUtils.startActivityForResultWithExtras((Activity) this.dirLayout.context, AlbumActivity.class, bundle, 11);
    }
}
