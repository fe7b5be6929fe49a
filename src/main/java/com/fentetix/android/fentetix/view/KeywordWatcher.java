/*
 * Re-filters the message list on each edit of the search box by passing the trimmed text to
 * messageLayout.showMessagesFor.
 */
package com.fentetix.android.fentetix.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.fentetix.android.fentetix.util.Logger;

/**
 * 
 * 功能：输入框监听事件
 *
 */
class KeywordWatcher implements TextWatcher {
	final MainView mainView;

	KeywordWatcher(MainView mainView) {
		this.mainView = mainView;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Trimming turns whitespace-only input into an empty key, so spaces alone never act as a
		// filter.
		String key = s.toString().trim();
		Logger.logTag("MainView", "onTextChanged---------keywords = " + key);
		this.mainView.messageLayout.showMessagesFor(key);
	}
}
