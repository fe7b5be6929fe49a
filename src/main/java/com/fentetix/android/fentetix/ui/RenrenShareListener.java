/*
 * Reports a Renren share result by posting to SharePopupWindow's static handler. An error posts 2,
 * which shows the failure toast, and completion posts 1, which shows the success toast. A cancel
 * posts nothing.
 */
package com.fentetix.android.fentetix.ui;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class RenrenShareListener implements PlatformActionListener {
	final ShareItemClickListener clickListener;

	RenrenShareListener(ShareItemClickListener clickListener) {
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
