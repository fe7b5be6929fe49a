/*
 * Handles the verification screen's buttons. Submit registers with the stored account, password
 * and typed code, and resend asks for another SMS code.
 */
package com.fentetix.android.fentetix.layout;

import android.view.View;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.util.Logger;

class SignUpVerifyClickListener implements View.OnClickListener
{
	final SignUpVerifyLayout layout;

	SignUpVerifyClickListener(SignUpVerifyLayout verifyLayout)
	{
		layout = verifyLayout;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		default:
			return;

		case R.id.btn_submit:
			Logger.logTag("SignUpVerifyLayout", "\u63D0\u4EA4\u4E0A\u62A5\u4FE1\u606F");
			// register is called only when validateCode accepts the code, and null fills its third
			// argument.
			if (layout.validateCode())
				layout.register(layout.account, layout.password, null, layout.verifyEdit.getText().toString(), BaseApplication.userType);
			break;

		case R.id.signup_verify_resend:
			Logger.logTag("SignUpVerifyLayout", "\u91CD\u53D1\u9A8C\u8BC1\u7801");
			// SignUpVerifyCountDownTimer sets resendAvailable to true when it finishes, and a tap
			// while the flag is false does nothing.
			if (layout.resendAvailable)
				layout.requestSmsAgain(layout.account, null, BaseApplication.userType);
			break;
		}
	}
}
