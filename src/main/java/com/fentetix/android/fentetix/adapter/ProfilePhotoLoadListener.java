/*
 * Ties ImageLoader callbacks for one ProfilePhotosAdapter cell to MobclickAgent events. Every
 * started load gets a matching end event, whether it fails, completes or is cancelled.
 */
package com.fentetix.android.fentetix.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.a.MobclickAgent;

/**
 * Forwards each load callback to MobclickAgent with "e_profile_image_loading" and the image uri. Only onLoadingStarted
 * calls MobclickAgent.onEventBegin, and the others call MobclickAgent.onEventEnd.
 */
class ProfilePhotoLoadListener implements ImageLoadingListener {

	/**
	 * Used only for its context. The listener touches no views, and getView creates a new instance
	 * for every displayImage call.
	 */
	final ProfilePhotosAdapter adapter;
	
	
	ProfilePhotoLoadListener(ProfilePhotosAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onLoadingFailed(String arg0, View arg1,
			FailReason arg2) {
			MobclickAgent.onEventEnd(adapter.context, "e_profile_image_loading", arg0);
	}

	@Override
	public void onLoadingComplete(String arg0, View arg1,
			Bitmap arg2) {
			MobclickAgent.onEventEnd(adapter.context, "e_profile_image_loading", arg0);
	}

	@Override
	public void onLoadingStarted(String arg0, View arg1) {
			MobclickAgent.onEventBegin(adapter.context, "e_profile_image_loading", arg0);
	}

	@Override
	public void onLoadingCancelled(String arg0, View arg1) {
			MobclickAgent.onEventEnd(adapter.context, "e_profile_image_loading", arg0);
	}

}
