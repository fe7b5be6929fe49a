/*
 * Requests a layout pass on its HorizontalListView whenever run, letting a relayout be scheduled
 * as a Runnable.
 */
package com.fentetix.android.fentetix.view;

class LayoutRunnable implements Runnable {

	final HorizontalListView listView;

	LayoutRunnable(HorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public void run() {
		this.listView.requestLayout();
	}
}
