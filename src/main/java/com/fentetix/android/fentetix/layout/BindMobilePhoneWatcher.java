/*
 * Keeps the clear icon of the mobile field in step with its text and resets the field's background
 * on every edit.
 */
package com.fentetix.android.fentetix.layout;

import android.text.Editable;
import android.text.TextWatcher;

import com.fentetix.android.fentetix.R;

class BindMobilePhoneWatcher implements TextWatcher
{
	final BindMobileLayout layout;

	BindMobilePhoneWatcher(BindMobileLayout bindLayout)
	{
		layout = bindLayout;
	}

	@Override
	public void afterTextChanged(Editable editable)
	{
	}

	@Override
	public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
	{
	}

	@Override
	public void onTextChanged(CharSequence charsequence, int i, int j, int k)
	{
		// 0 shows the icon (View.VISIBLE) while the field has text, and 8 removes it (View.GONE)
		// when the field is empty.
		if (layout.mobileEdit.getText().toString().length() > 0)
		{
			layout.clearMobileIcon.setVisibility(0);
		} else
		{
			layout.clearMobileIcon.setVisibility(8);
		}
		layout.mobileEdit.setBackgroundResource(R.drawable.my_bind_edittext);
	}
}
