/*
 * Drags the center panel sideways between the left panel, center and right panel, and snaps it on
 * release. DOWN records touchStartX, MOVE scrolls by the finger delta within the range
 * -centerOffset to centerOffset, and UP reads the fling velocity. A fast fling picks a screen, and
 * a slow release lets snapToDestination2 choose.
 */
package com.fentetix.android.fentetix.view;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.fentetix.android.fentetix.im.utils.ImLogger;
import com.fentetix.android.fentetix.util.DeviceUtil;

/**
 * 
 * 功能：主屏幕touch时监听事件
 *
 */
class ScrollTouchListener implements View.OnTouchListener {
	final MainView mainView;

	ScrollTouchListener(MainView mainView) {
		this.mainView = mainView;
	}

	public boolean onTouch(View view, MotionEvent event) {
		boolean ret = false;

		// Touches on other views, or while the panel is scrolled fully to screenWidth, are not
		// handled.
		if (view == this.mainView.centerPanel
				&& this.mainView.centerPanel.getScrollX() != this.mainView.screenWidth) {
			if (mainView.velocityTracker == null) {
				//使用VelocityTracker类跟踪手指的速率  
				mainView.velocityTracker = VelocityTracker.obtain();
			}
			mainView.velocityTracker.addMovement(event);
			float x = event.getX();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mainView.touchStartX = (int) event.getRawX();
				// When a side panel is fully open and the touch lands on its exposed part, false
				// leaves the event to that panel.
				if ((this.mainView.centerPanel.getScrollX() == -mainView.centerOffset && mainView.touchStartX < mainView.centerOffset)
						|| (this.mainView.centerPanel.getScrollX() == mainView.centerOffset && mainView.touchStartX > (mainView.padding))) {

					return false;
				}

				ret = true;
				break;
			case MotionEvent.ACTION_UP:	
				VelocityTracker velocity = mainView.velocityTracker;  
	            // With units of 1000 the velocity is in pixels per second, and the threshold of
	            // plus or minus 600 separates a fling from a slow release.
	            velocity.computeCurrentVelocity(1000);  
	            int xV = (int)velocity.getXVelocity();
				ImLogger.log("ACTION_UP", "MotionEvent.ACTION_UP");
				mainView.btnCancel.setVisibility(View.GONE);

				DeviceUtil.hideSoftInput(this.mainView.getContext(),
						mainView.editBox);

				ImLogger.log("ACTION_UP", "deltaX >= 0");
				// A negative scroll means the left panel side is showing. A fling right goes to
				// screen 0, a fling left goes to screen 1, and on the right side the same flings
				// go to screens 1 and 2.
				if (this.mainView.centerPanel.getScrollX() < 0) {

					if(xV > 600) {
						ret = true;
						mainView.snapToScreen(0);
					}else if(xV < -600) {
						ret = true;
						mainView.snapToScreen(1);
					}else {
						ret = true;
						mainView.snapToDestination2();	
					}
				} else {
					if(xV > 600) {
						ret = true;
						mainView.snapToScreen(1);
					}else if(xV < -600) {
						ret = true;
						mainView.snapToScreen(2);
					}else {
						ret = true;
						mainView.snapToDestination2();	
					}
				}
				
				break;
			case MotionEvent.ACTION_MOVE:

				int deltaX2 = (int) event.getRawX();

				// The distance is positive when the finger moves left, which scrolls the content
				// toward the right panel.
				int scrollByDistance = mainView.touchStartX - deltaX2;

				if (this.mainView.centerPanel.getScrollX() < 0) {
					mainView.rightPanel.setVisibility(View.GONE);
					mainView.leftPanel.setVisibility(View.VISIBLE);
				} else {
					mainView.leftPanel.setVisibility(View.GONE);
					mainView.rightPanel.setVisibility(View.VISIBLE);
				}
				// A step that would pass either bound is dropped rather than cut short. With
				// offset 400, scrollX 390 and a step of 20, the result 410 is out of range, so the
				// panel does not move.
				if (this.mainView.centerPanel.getScrollX() + scrollByDistance < -mainView.centerOffset) {
					scrollByDistance = 0;
				}

				if (this.mainView.centerPanel.getScrollX() + scrollByDistance > mainView.centerOffset) {
					scrollByDistance = 0;
				}

				// touchStartX is reset after scrolling, so each MOVE event scrolls only by the
				// change since the previous event.
				this.mainView.centerPanel.scrollBy(scrollByDistance,
						this.mainView.centerPanel.getScrollY());

				// 设置初始位置
				mainView.touchStartX = deltaX2;
				ret = true;

				break;

			default:
				ret = true;
				break;
			}
		}

		return ret;
	}
}
