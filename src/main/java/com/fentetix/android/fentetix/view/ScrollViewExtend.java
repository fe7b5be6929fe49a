/*
 * ScrollView that stops intercepting a touch gesture once its summed horizontal movement exceeds
 * its summed vertical movement, so children keep horizontal drags; the totals reset on each down
 * event.
 */
package com.fentetix.android.fentetix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollViewExtend extends ScrollView {
	private float lastX, lastY;
	private float totalDy, totalDx;

	public ScrollViewExtend(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override()
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			totalDx = 0;
			totalDy = 0;
			lastX = ev.getX();
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float x = ev.getX();
			float y = ev.getY();
			// Absolute steps are summed, so a drag right 10 then left 10 counts as 20 horizontal.
			totalDx += Math.abs(x - lastX);
			totalDy += Math.abs(y - lastY);
			lastX = x;
			lastY = y;
			// mostly horizontal movement is left to the children
			if (totalDx > totalDy) {
				return false;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

}
