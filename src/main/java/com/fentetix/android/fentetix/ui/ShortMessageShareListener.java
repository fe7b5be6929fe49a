/*
 * Reports an SMS share result through SharePopupWindow's static handler. Failure posts 2 for the
 * failure toast and completion posts 1 for the success toast, while a cancel is ignored.
 */
package com.fentetix.android.fentetix.ui;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class ShortMessageShareListener implements PlatformActionListener {
	final ShareItemClickListener clickListener;

	ShortMessageShareListener(ShareItemClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {
		SharePopupWindow.sharedHandler.sendEmptyMessage(2);
		arg2.printStackTrace();
	}

	@Override
	public void onComplete(Platform arg0, int arg1,
			HashMap<String, Object> arg2) {
		SharePopupWindow.sharedHandler.sendEmptyMessage(1);
	}

	@Override
	public void onCancel(Platform arg0, int arg1) {
	}
}
