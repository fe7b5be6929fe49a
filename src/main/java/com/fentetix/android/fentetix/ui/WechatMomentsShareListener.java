/*
 * Reports a WeChat Moments share result. An error posts 2 and success posts 1 to the static
 * sharedHandler for the toast. Every outcome, cancel included, also sends message 0 to the popup's
 * callbackHandler when one is set. The popup is reached through the ShareItemClickListener that
 * created this listener.
 */
package com.fentetix.android.fentetix.ui;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class WechatMomentsShareListener implements PlatformActionListener {
	final ShareItemClickListener clickListener;

	WechatMomentsShareListener(ShareItemClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {
		SharePopupWindow.sharedHandler.sendEmptyMessage(2);
		// callbackHandler is optional, hence the null check before each send.
		if (clickListener.popup.callbackHandler != null) {
			clickListener.popup.callbackHandler.sendEmptyMessage(0);
		}
		arg2.printStackTrace();
	}

	@Override
	public void onComplete(Platform arg0, int arg1,
			HashMap<String, Object> arg2) {
		SharePopupWindow.sharedHandler.sendEmptyMessage(1);
		if (clickListener.popup.callbackHandler != null) {
			clickListener.popup.callbackHandler.sendEmptyMessage(0);
		}
	}

	@Override
	public void onCancel(Platform arg0, int arg1) {
		if (clickListener.popup.callbackHandler != null) {
			clickListener.popup.callbackHandler.sendEmptyMessage(0);
		}
	}
}
