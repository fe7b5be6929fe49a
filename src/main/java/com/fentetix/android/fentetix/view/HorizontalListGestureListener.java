/*
 * Turns gestures detected on HorizontalListView into scrolling and item callbacks: down and fling
 * are handed back to the view, scroll distance is added to its nextX under the view's lock before
 * a relayout, and taps and long presses are hit-tested against the visible children to report the
 * adapter position and id.
 */
package com.fentetix.android.fentetix.view;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class HorizontalListGestureListener extends GestureDetector.SimpleOnGestureListener {

	final HorizontalListView listView;

	HorizontalListGestureListener(HorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return this.listView.onDown(e);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return this.listView.onFling(e1, e2, velocityX, velocityY);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		synchronized (this.listView) {
			// Locked on the list view, the same monitor HorizontalListDataObserver uses for
			// dataChanged; GestureDetector reports a positive distanceX when the finger moves
			// left, which raises nextX.
			this.listView.nextX += (int) distanceX;
		}
		this.listView.requestLayout();
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {

		// Child i maps to adapter position leftViewIndex + 1 + i, so with leftViewIndex 4 the
		// first visible child is item 5; the loop stops at the first child containing the tap, and
		// both listeners receive that same position.
		for (int i = 0; i < this.listView.getChildCount(); i++) {
			View child = this.listView.getChildAt(i);
			if (isEventInView(e, child)) {
				if (this.listView.onItemClickListener != null) {
					this.listView.onItemClickListener.onItemClick(this.listView, child,
							this.listView.leftViewIndex + 1 + i,
							this.listView.adapter.getItemId(this.listView.leftViewIndex + 1 + i));
				}
				if (this.listView.onItemSelectedListener != null) {
					this.listView.onItemSelectedListener.onItemSelected(this.listView, child,
							this.listView.leftViewIndex + 1 + i,
							this.listView.adapter.getItemId(this.listView.leftViewIndex + 1 + i));
				}
				break;
			}

		}

		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {

		int childCount = this.listView.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = this.listView.getChildAt(i);
			if (isEventInView(e, child)) {
				if (this.listView.onItemLongClickListener != null) {
					this.listView.onItemLongClickListener.onItemLongClick(this.listView, child,
							this.listView.leftViewIndex + 1 + i, this.listView.adapter.getItemId(i
									+ (this.listView.leftViewIndex + 1)));
				}
				break;
			}

		}
	}

	/**
	 * Compares in screen coordinates, the child's on-screen origin plus its size against the
	 * event's raw coordinates, so the result does not depend on where the child sits inside the
	 * list.
	 */
	private boolean isEventInView(MotionEvent e, View child) {
		Rect viewRect = new Rect();
		int[] childPosition = new int[2];
		child.getLocationOnScreen(childPosition);
		int left = childPosition[0];
		int right = left + child.getWidth();
		int top = childPosition[1];
		int bottom = top + child.getHeight();
		viewRect.set(left, top, right, bottom);
		return viewRect.contains((int) e.getRawX(), (int) e.getRawY());
	}
}
