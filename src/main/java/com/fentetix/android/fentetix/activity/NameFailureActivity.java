/*
 * Hosts a NameFailureLayout as the whole content view and forwards activity results and
 * destruction to it. Static isForeground is true from onResume until onDestroy, and instance holds
 * the latest created activity. Two back presses within 2000 ms finish this activity and send the
 * task to the back.
 */
package com.fentetix.android.fentetix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.fentetix.android.fentetix.activityframe.FrameActivity;
import com.fentetix.android.fentetix.layout.NameFailureLayout;
import com.fentetix.android.fentetix.util.Logger;
import com.fentetix.android.fentetix.util.ToastUtils;

public class NameFailureActivity extends FrameActivity {
	private long lastBackPressTime = 0;

	private NameFailureLayout nameFailureLayout;

	public static boolean isForeground = false;
	public static NameFailureActivity instance = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.logTag("HeadPhoto", "HeadPhotoLayout onCreate");
		instance = this;
		nameFailureLayout = new NameFailureLayout(this);
		nameFailureLayout.initTopView(topView);
		setContentView(nameFailureLayout);
	}

	@Override
	protected void onResume() {
		super.onResume();
		NameFailureActivity.isForeground = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		NameFailureActivity.isForeground = false;
		nameFailureLayout.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		nameFailureLayout.handleActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Example: presses at 5000 and 6800 ms differ by 1800, so the second finishes; presses
			// 2500 ms apart only toast again. False is returned without calling super.
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				ToastUtils.showToast(this, "再点一次退出");
				lastBackPressTime = System.currentTimeMillis();
			} else {
				this.finish();
				moveTaskToBack(true);

			}
		}
		return false;
	}
}
