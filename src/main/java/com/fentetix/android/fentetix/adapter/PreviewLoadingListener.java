/*
 * Image-load listener for one ProfilePagerAdapter page. It shows that page's spinner while a photo
 * loads and hides it when loading fails, completes or is cancelled. It also reports begin and end
 * events to MobclickAgent under "e_preview_image_loading", keyed by the image uri and using the
 * adapter's context.
 */
package com.fentetix.android.fentetix.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.a.MobclickAgent;

class PreviewLoadingListener implements ImageLoadingListener {

	private final ProgressBar progressBar;
	/**
	 * Read only for its context field, so that context must still be set when a callback arrives.
	 * ProfilePagerAdapter.release nulls it.
	 */
	final ProfilePagerAdapter adapter;
	
	PreviewLoadingListener(ProfilePagerAdapter adapter, ProgressBar pb) {
		progressBar = pb;
		this.adapter = adapter;
	}
	
	@Override
	public void onLoadingFailed(String arg0, View arg1,
			FailReason arg2) {
			progressBar.setVisibility(android.view.View.GONE);
			MobclickAgent.onEventEnd(adapter.context, "e_preview_image_loading", arg0);
	}

	@Override
	public void onLoadingComplete(String arg0, View arg1,
			Bitmap arg2) {
    		progressBar.setVisibility(android.view.View.GONE);
			MobclickAgent.onEventEnd(adapter.context, "e_preview_image_loading", arg0);
	}

	@Override
	public void onLoadingStarted(String arg0, View arg1) {
    		// The only callback that shows the spinner. MobclickAgent.onEventBegin is used here, and MobclickAgent.onEventEnd in all other
    		// callbacks.
    		progressBar.setVisibility(android.view.View.VISIBLE);
			MobclickAgent.onEventBegin(adapter.context, "e_preview_image_loading", arg0);
	}

	@Override
	public void onLoadingCancelled(String arg0, View arg1) {
    		progressBar.setVisibility(android.view.View.GONE);
			MobclickAgent.onEventEnd(adapter.context, "e_preview_image_loading", arg0);
	}

}
