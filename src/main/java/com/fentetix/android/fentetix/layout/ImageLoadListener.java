package com.fentetix.android.fentetix.layout;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.fentetix.android.fentetix.im.utils.ImLogger;

/**
 * Only a completed load sets the response state and opens the recommend page, so a failed or
 * cancelled image never does.
 */
class ImageLoadListener extends SimpleImageLoadingListener {

	final MyMapLayout mapLayout;
	
	ImageLoadListener(MyMapLayout layout) {
		mapLayout = layout;
	}
	
	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		ImLogger.log("MAP", "加载完进入推荐页面");
		mapLayout.setResponseState(true);
		mapLayout.refreshRecommend();
	}
	
}
