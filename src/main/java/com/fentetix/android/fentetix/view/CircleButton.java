package com.fentetix.android.fentetix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 圆形按钮：背景上居中一个图标
 */
public class CircleButton extends FrameLayout {
	private ImageView icon;

	public CircleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		icon = new ImageView(context);
		addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.CENTER));
		setClickable(true);
	}

	public void setBtnIcon(int resId) {
		icon.setBackgroundResource(resId);
	}

	public View getIcon() {
		return icon;
	}
}
