/*
 * Listener for the preload request. Whatever the result, it only logs and sets the map layout's
 * response state to true, without reading the result.
 */
package com.fentetix.android.fentetix.layout;

import com.fentetix.android.fentetix.response.ResultListener;
import com.fentetix.android.fentetix.response.TaskResult;
import com.fentetix.android.fentetix.util.Logger;

class PreloadCallback implements ResultListener {

	final MyMapLayout mapLayout;
	
	PreloadCallback(MyMapLayout layout) {
		mapLayout = layout;
	}
	
	@Override
	public void onResult(final TaskResult result) {
		Logger.logTag("MyMap", "预加载完成---跳转推荐页面。");
        mapLayout.setResponseState(true);
	}
	
}
