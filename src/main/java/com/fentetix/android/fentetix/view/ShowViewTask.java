/*
 * Shows MainView's tellButton when it runs, reaching MainView through the handler that posts it.
 */
package com.fentetix.android.fentetix.view;

import android.view.View;

/**
 * 
 * 功能：MainView 屏幕切换使用
 *
 */
class ShowViewTask implements Runnable {

	final MainViewHandler handler;
	
	ShowViewTask (MainViewHandler handler) {
		this.handler = handler;
	}

	public void run() {		
		handler.mainView.tellButton.setVisibility(View.VISIBLE);
	}
}
