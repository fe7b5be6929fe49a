/*
 * Forwards adapter data-set notifications to HorizontalListView: a change sets its dataChanged
 * flag under the view's lock, an invalidation calls reset, and both then redraw and relayout.
 */
package com.fentetix.android.fentetix.view;

import android.database.DataSetObserver;

class HorizontalListDataObserver extends DataSetObserver {

	final HorizontalListView listView;

	HorizontalListDataObserver(HorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public void onChanged() {
		synchronized (this.listView) {
			this.listView.dataChanged = true;
		}
		this.listView.invalidate();
		this.listView.requestLayout();
	}

	@Override
	public void onInvalidated() {
		this.listView.reset();
		this.listView.invalidate();
		this.listView.requestLayout();
	}
}
