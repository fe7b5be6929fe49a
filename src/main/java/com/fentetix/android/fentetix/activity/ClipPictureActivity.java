/*
 * Hosts a ClipPictureLayout that loads its image from the launching intent. The activity forwards
 * destruction and activity results to the layout, so the layout owns the clipping work and any
 * screens it starts.
 */
package com.fentetix.android.fentetix.activity;

import android.content.Intent;
import android.os.Bundle;

import com.fentetix.android.fentetix.activityframe.FrameActivity;
import com.fentetix.android.fentetix.layout.ClipPictureLayout;
import com.fentetix.android.fentetix.util.Logger;

/**
 * 图片裁剪activity
 * 
 */
public class ClipPictureActivity extends FrameActivity {
	private ClipPictureLayout clipPictureLayout = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		clipPictureLayout = new ClipPictureLayout(this);
		clipPictureLayout.initTopView(topView);
		// The image comes from the intent that started this activity and is read before the layout
		// is attached.
		clipPictureLayout.initImage(getIntent());
		contentLayout.addView(clipPictureLayout);
		Logger.logTag("ClipPictureActivity", "ClipPictureActivity onCreate()");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		clipPictureLayout.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result, whatever its request code, is passed to the layout.
		clipPictureLayout.handleActivityResult(requestCode, resultCode, data);
	}

}
