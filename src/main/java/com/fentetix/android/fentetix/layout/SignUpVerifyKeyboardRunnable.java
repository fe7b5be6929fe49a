/*
 * When run, toggles the soft keyboard for the verification field through DeviceUtil using the
 * layout's context.
 */
package com.fentetix.android.fentetix.layout;

import com.fentetix.android.fentetix.util.DeviceUtil;

class SignUpVerifyKeyboardRunnable implements Runnable
{
	final SignUpVerifyLayout layout;

	SignUpVerifyKeyboardRunnable(SignUpVerifyLayout verifyLayout)
	{
		layout = verifyLayout;
	}

	@Override
	public void run()
	{
		DeviceUtil.toggleSoftInput(layout.context, layout.verifyEdit);
	}
}
