package com.fentetix.android.fentetix.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.b.a.b.a.FailReason;
import com.b.a.b.a.ImageLoadingListener;
import com.umeng.a.a_2;

/**
 * Used for pages whose default is head_default_female. It toggles the spinner and forwards each
 * event to a_2 with "e_preview_image_loading" and the uri.
 */
class PreviewLoadListener implements ImageLoadingListener {

	private final ProgressBar progressBar;
	final ProfilePagerAdapter adapter;
	
	PreviewLoadListener(ProfilePagerAdapter adapter, ProgressBar pb) {
		progressBar = pb;
		this.adapter = adapter;
	}
	
	@Override
	public void onLoadingFailed(String arg0, View arg1,
			FailReason arg2) {
			progressBar.setVisibility(android.view.View.GONE);
			a_2.b(adapter.context, "e_preview_image_loading", arg0);
	}

	@Override
	public void onLoadingComplete(String arg0, View arg1,
			Bitmap arg2) {
    		progressBar.setVisibility(android.view.View.GONE);
			a_2.b(adapter.context, "e_preview_image_loading", arg0);
	}

	@Override
	public void a(String arg0, View arg1) {
    		// The only callback that shows the spinner. a_2.a is used here, and a_2.b in all other
    		// callbacks.
    		progressBar.setVisibility(android.view.View.VISIBLE);
			a_2.a(adapter.context, "e_preview_image_loading", arg0);
	}

	@Override
	public void b(String arg0, View arg1) {
    		progressBar.setVisibility(android.view.View.GONE);
			a_2.b(adapter.context, "e_preview_image_loading", arg0);
	}

}
