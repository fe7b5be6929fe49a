/*
 * Routes clicks on the password-retake screen. The submit button acts on the current page: 1
 * submits the phone number, 2 checks the code and 3 resets the password. The resend view asks for
 * a new code only while canResend is set.
 */
package com.fentetix.android.fentetix.layout;

import android.view.View;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.util.Logger;

class PasswordRetakeClickListener implements View.OnClickListener {
	
	final PasswordRetakeLayout passwordLayout;
	
	PasswordRetakeClickListener(PasswordRetakeLayout layout) {
		passwordLayout = layout;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			// Each step runs only if its validate method returns true, and a page value other than
			// 1, 2 or 3 does nothing.
			if (passwordLayout.page == 1) {
				if (passwordLayout.validatePhone()) {
					passwordLayout.onPhoneSubmitted(passwordLayout.mobileEdit.getText().toString());
				}
			} else if (passwordLayout.page == 2) {
				if (passwordLayout.validateVerifyCode()) {
					passwordLayout.checkVerifyCode(passwordLayout.phoneNumber,
							passwordLayout.codeEdit.getText().toString());
				}
			} else if (passwordLayout.page == 3) {
				if (passwordLayout.validatePassword()) {
					// newPassword is stored on the layout before resetPassword is called, together
					// with the phone number and verify code kept from the earlier pages.
					passwordLayout.newPassword = passwordLayout.pwdEdit.getText().toString();
					passwordLayout.resetPassword(passwordLayout.phoneNumber,
							passwordLayout.newPassword, passwordLayout.verifyCode);
				}
			}
			break;
		case R.id.pwd_retake_verify_resend:
			if (passwordLayout.canResend) {
				Logger.logTag("PasswordRetakeLayout", "重发验证码:" + passwordLayout.phoneNumber);
				passwordLayout.resendCode(passwordLayout.phoneNumber, BaseApplication.userType);
			}
			break;
		
		default:
			break;
		}
	}
	
}
