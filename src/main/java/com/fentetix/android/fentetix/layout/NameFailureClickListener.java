/*
 * A click on the forward view of the name-failure layout opens the basic-report activity. The
 * extras bundle carries an isNameFailure flag set to true, and clicks on other ids are ignored.
 */
package com.fentetix.android.fentetix.layout;

import android.os.Bundle;
import android.view.View;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.activity.ReportBasicActivity;
import com.fentetix.android.fentetix.util.IntentUtils;
import com.fentetix.android.fentetix.util.Logger;

class NameFailureClickListener implements View.OnClickListener {
	
	final NameFailureLayout nameFailureLayout;
	
	NameFailureClickListener(NameFailureLayout layout) {
		nameFailureLayout = layout;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.name_failure_forward:
			Logger.logTag("NameFailureLayout", "点击去修改名字");
			Bundle args = new Bundle();
			args.putBoolean("isNameFailure", true);
			IntentUtils.startActivityWithExtras(nameFailureLayout.context, ReportBasicActivity.class, args);
			break;
		default:
			break;
		}
	}
	
}
