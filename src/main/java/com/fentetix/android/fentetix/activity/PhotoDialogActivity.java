/*
 * Hosts a PhotoDialogLayout as the whole content view; the layout reads its extras from the
 * launching intent before it is shown, and destruction and activity results are forwarded to it,
 * with log lines marking creation and destruction.
 */
package com.fentetix.android.fentetix.activity;

import android.content.Intent;
import android.os.Bundle;

import com.fentetix.android.fentetix.activityframe.BaseActivity;
import com.fentetix.android.fentetix.im.utils.ImLogger;
import com.fentetix.android.fentetix.layout.PhotoDialogLayout;

public class PhotoDialogActivity extends BaseActivity {
	private PhotoDialogLayout photoDialogLayout = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImLogger.log("Photo", "onCreate");
		photoDialogLayout = new PhotoDialogLayout(this);
		photoDialogLayout.readIntentExtras(getIntent());
		setContentView(photoDialogLayout);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ImLogger.log("Photo", "onDestroy");
		photoDialogLayout.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The superclass sees the result first, then the layout.
		super.onActivityResult(requestCode, resultCode, data);
		photoDialogLayout.handleActivityResult(requestCode, resultCode, data);
	}
	
}
