/*
 * Click handler for the basic-info page's top-left button: logs the Renren client out, then
 * finishes the hosting activity.
 */
package com.fentetix.android.fentetix.layoutframe;

import android.app.Activity;
import android.view.View;

import com.renn.rennsdk.RennClient;

/**
 * 登出按钮监听器
 * 
 */
class LogoutClickListener implements View.OnClickListener {

	final ReportBasicInfoLayoutFrame layout;

	LogoutClickListener(ReportBasicInfoLayoutFrame reportBasicInfoLayoutFrame) {
		this.layout = reportBasicInfoLayoutFrame;
	}

	@Override
	public void onClick(View v) {
		RennClient rennClient = RennClient.getInstance(layout.layoutContext);
		// layoutContext must be an Activity, because it is cast to one to finish the screen after
		// logout.
		rennClient.logout();
		((Activity) layout.layoutContext).finish();
	}
}
