/*
 * Reports a WeChat share result. Errors post 2 and completions post 1 to the static sharedHandler
 * for the toast. Whatever the outcome, cancel included, message 0 also goes to the popup's
 * callbackHandler when one is set.
 */
package com.fentetix.android.fentetix.ui;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class WechatShareListener implements PlatformActionListener {
	final ShareItemClickListener clickListener;

	WechatShareListener(ShareItemClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {
		SharePopupWindow.sharedHandler.sendEmptyMessage(2);
		if (clickListener.popup.callbackHandler != null) {
			clickListener.popup.callbackHandler.sendEmptyMessage(0);
		}
		arg2.printStackTrace();
	}

	@Override
	public void onCancel(Platform arg0, int arg1) {
		if (clickListener.popup.callbackHandler != null) {
			clickListener.popup.callbackHandler.sendEmptyMessage(0);
		}
	}

	@Override
	public void onComplete(Platform arg0, int arg1,
			HashMap<String, Object> arg2) {
		// On completion, callbackHandler is told before the success message is queued, the reverse
		// of the order in the error path.
		if (clickListener.popup.callbackHandler != null) {
			clickListener.popup.callbackHandler.sendEmptyMessage(0);
		}
		SharePopupWindow.sharedHandler.sendEmptyMessage(1);
	}
}
