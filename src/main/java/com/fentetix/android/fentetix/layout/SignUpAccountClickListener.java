/*
 * Submits the sign-up account form when the submit button is tapped, as long as validateInput
 * accepts the input.
 */
package com.fentetix.android.fentetix.layout;

import android.view.View;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.util.Logger;

class SignUpAccountClickListener implements View.OnClickListener
{
	final SignUpAccountLayout layout;

	SignUpAccountClickListener(SignUpAccountLayout accountLayout)
	{
		layout = accountLayout;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		// Any other view id returns here, so only btn_submit reaches the validation below.
		default:
			return;

		case R.id.btn_submit:
			Logger.logTag("SignUpAccountLayout", "\u63D0\u4EA4\u4E0A\u62A5\u4FE1\u606F");
			break;
		}
		// The account and password text is read at tap time.
		if (layout.validateInput())
			layout.submitAccount(layout.accountEdit.getText().toString(), layout.passwordEdit.getText().toString());
	}
}
