/*
 * Routes taps on the mobile binding screen by view id. The clear icons empty their fields, the
 * code button requests an SMS code once checkMobile accepts the number, the finish button starts
 * binding, and the top-left button closes the activity.
 */
package com.fentetix.android.fentetix.layout;

import android.app.Activity;
import android.view.View;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.ui.LoadingDialog;
import com.fentetix.android.fentetix.util.DeviceUtil;
import com.fentetix.android.fentetix.util.Logger;

class BindMobileClickListener implements View.OnClickListener
{
	final BindMobileLayout layout;

	BindMobileClickListener(BindMobileLayout bindLayout)
	{
		layout = bindLayout;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		default:
			return;

		case R.id.icon_clear:
			layout.mobileEdit.setText("");
			return;

		case R.id.btn_getcode:
			if (layout.checkMobile(layout.mobileEdit.getText().toString()))
				layout.sendGetCode();
			return;

		case R.id.icon_clear2:
			layout.codeEdit.setText("");
			return;

		case R.id.btn_finish:
			// The loop body returns on its first pass, so the loop acts as a single check.
			// bindMobile runs only after checkCode passes, and the steps below run only if both
			// return true.
			while (!layout.checkCode(layout.codeEdit.getText().toString()) || !layout.bindMobile(layout.mobileEdit.getText().toString(), BaseApplication.userId, layout.codeEdit.getText().toString(), BaseApplication.userType)) 
				return;
			Logger.logTag("BindMobile", "\u5F00\u59CB\u7ED1\u5B9A\u624B\u673A");
			DeviceUtil.toggleSoftInput(layout.context, layout.codeEdit);
			LoadingDialog.showLoading(layout.context, "\u6B63\u5728\u7ED1\u5B9A\u624B\u673A\u53F7\u7801");
			// Disabling the button keeps repeat taps from sending another bind request.
			layout.finishButton.setEnabled(false);
			return;

		case R.id.top_button_left:
			((Activity)layout.context).finish();
			return;
		}
	}
}
