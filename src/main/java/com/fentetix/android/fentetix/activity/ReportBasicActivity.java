/*
 * Hosts a ReportBasicLayout in the frame activity, forwards destruction and activity results to
 * it, and signs out of the RennClient session on any back key.
 */
package com.fentetix.android.fentetix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.renn.rennsdk.RennClient;
import com.fentetix.android.fentetix.activityframe.FrameActivity;
import com.fentetix.android.fentetix.layout.ReportBasicLayout;

public class ReportBasicActivity extends FrameActivity {
	private ReportBasicLayout reportBasicLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		reportBasicLayout = new ReportBasicLayout(this);
		reportBasicLayout.initTopView(topView);
		contentLayout.addView(reportBasicLayout);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		reportBasicLayout.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		reportBasicLayout.handleActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Logout happens on every back key event, repeats included, before the default
			// handling runs.
			RennClient.getInstance(this).logout();
		} 
		return super.onKeyDown(keyCode, event);
	}
}
