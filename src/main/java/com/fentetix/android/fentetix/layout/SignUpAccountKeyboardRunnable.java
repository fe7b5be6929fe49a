/*
 * When run, toggles the soft keyboard for the account field through DeviceUtil using the layout's
 * context.
 */
package com.fentetix.android.fentetix.layout;

import com.fentetix.android.fentetix.util.DeviceUtil;

class SignUpAccountKeyboardRunnable implements Runnable
{
	final SignUpAccountLayout layout;

	SignUpAccountKeyboardRunnable(SignUpAccountLayout accountLayout)
	{
		layout = accountLayout;
	}

	@Override
	public void run()
	{
		DeviceUtil.toggleSoftInput(layout.context, layout.accountEdit);
	}
}
