package com.fentetix.android.fentetix.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.b.a.b.a.FailReason;
import com.b.a.b.a.ImageLoadingListener;
import com.umeng.a.a_2;

/**
 * Forwards each load callback to a_2 with "e_profile_image_loading" and the image uri. Only a()
 * calls a_2.a, and the others call a_2.b.
 */
class ProfilePhotoLoadListener implements ImageLoadingListener {

	final ProfilePhotosAdapter adapter;
	
	
	ProfilePhotoLoadListener(ProfilePhotosAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onLoadingFailed(String arg0, View arg1,
			FailReason arg2) {
			a_2.b(adapter.context, "e_profile_image_loading", arg0);
	}

	@Override
	public void onLoadingComplete(String arg0, View arg1,
			Bitmap arg2) {
			a_2.b(adapter.context, "e_profile_image_loading", arg0);
	}

	@Override
	public void a(String arg0, View arg1) {
			a_2.a(adapter.context, "e_profile_image_loading", arg0);
	}

	@Override
	public void b(String arg0, View arg1) {
			a_2.b(adapter.context, "e_profile_image_loading", arg0);
	}

}
