package com.fentetix.android.fentetix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 可拦截触摸事件的 RelativeLayout：拦截时子视图收不到触摸
 */
public class MyRelativelayout extends RelativeLayout {
	private boolean intercept = false;

	public MyRelativelayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setIntercept(boolean intercept) {
		this.intercept = intercept;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return intercept || super.onInterceptTouchEvent(ev);
	}
}
