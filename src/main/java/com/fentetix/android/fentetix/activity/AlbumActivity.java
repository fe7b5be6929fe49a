/*
 * Hosts an AlbumLayout in the frame activity, passing it the top bar and the launching intent
 * before adding it to the content area.
 */
package com.fentetix.android.fentetix.activity;

import android.os.Bundle;

import com.fentetix.android.fentetix.activityframe.FrameActivity;
import com.fentetix.android.fentetix.layout.AlbumLayout;

/**
 *个人相册页
 * 
 */
public class AlbumActivity extends FrameActivity {

	private AlbumLayout albumLayout = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		albumLayout = new AlbumLayout(this);
		albumLayout.initTopView(topView);
		// The intent is handed over before the layout is attached, so the layout has its input
		// before it is shown.
		albumLayout.handleIntent(getIntent());
		contentLayout.addView(albumLayout);
	}
}
