package com.fentetix.android.fentetix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 按钮：文字加颜色，或文字加左侧图标
 */
public class MyButton extends Button {

	public MyButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTextWithColor(String text, int color) {
		setText(text);
		setTextColor(color);
	}

	public void setTextAndIcon(String text, int iconRes) {
		setText(text);
		setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
	}
}
