package com.fentetix.android.fentetix.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.renn.rennsdk.RennClient;
import com.fentetix.android.fentetix.activityframe.FrameActivity;
import com.fentetix.android.fentetix.layout.BindMobileLayout;

public class BindMobileActivity extends FrameActivity {
	private BindMobileLayout bindMobileLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bindMobileLayout = new BindMobileLayout(this);
		bindMobileLayout.initTopView(topView);
		contentLayout.addView(bindMobileLayout);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		bindMobileLayout.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// If handleBack returns false, the layout has handled back itself and the activity
			// stays open; only leaving the screen signs out of the RennClient session.
			flag = bindMobileLayout.handleBack();
			if (flag) {
				RennClient.getInstance(this).logout();
				return super.onKeyDown(keyCode, event);
			}
			else {
				return true;
			}
		}
		else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
