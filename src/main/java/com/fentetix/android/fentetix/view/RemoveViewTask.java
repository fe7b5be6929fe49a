/*
 * Removes a given layout from MainView's valueContainer, packaged as a Runnable so the removal can
 * be posted and run later.
 */
package com.fentetix.android.fentetix.view;

import com.fentetix.android.fentetix.layoutframe.BaseLayout;

/**
 * 
 * 功能：从容器中移除指定的View
 *
 */
class RemoveViewTask implements Runnable {

	private final MainView mainView;

	private final BaseLayout layout;

	RemoveViewTask(MainView mainView, BaseLayout layout) {
		this.mainView = mainView;
		this.layout = layout;
	}

	public void run() {
		this.mainView.valueContainer.removeView(this.layout);
	}
}
