/*
 * Shows DirLayout for choosing pictures. The number a user may still choose is derived from the
 * launching intent. The screen finishes once the layout reports that it consumed an activity
 * result.
 */
package com.fentetix.android.fentetix.activity;

import android.content.Intent;
import android.os.Bundle;

import com.fentetix.android.fentetix.activityframe.FrameActivity;
import com.fentetix.android.fentetix.layout.DirLayout;
import com.fentetix.android.fentetix.util.Logger;

/**
 * [用来选择系统相册中的图片]
 * 
 */
public class SystemPhotoDirActivity extends FrameActivity {

	private DirLayout dirLayout = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The count must be set before the layout is shown, because it caps how many pictures can
		// be chosen.
		int count = getAvailableCount(getIntent());
		dirLayout = new DirLayout(this);
		dirLayout.setMaxChooseCount(count);
		dirLayout.initTopView(topView);
		contentLayout.addView(dirLayout);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results the layout accepts close this screen. Any others leave it open.
		if (dirLayout.handleActivityResult(requestCode, resultCode, data)) {
			Logger.logDebug("dirLayout.handleActivityResult(requestCode, resultCode, data)");
			finish();
		} else
			Logger.logDebug("dirLayout.onActivityResult else");
	}

	/**
	 * The result is 4 minus countUploaded. For example, 1 gives 3 and 0 gives 4. A missing key
	 * reads as 0, so it also gives 4, but with no intent or no extras at all the result is 0. A
	 * count of 5 gives -1, which is passed on unchanged.
	 */
	private int getAvailableCount(Intent data) {
		if (data == null)
			return 0;
		Bundle bundle = data.getExtras();
		if (bundle == null)
			return 0;
		int alreadyCount = bundle.getInt("countUploaded");
		int availableCount = 4;
		availableCount -= alreadyCount;
		return availableCount >= 4 ? 4 : availableCount;
	}
}
