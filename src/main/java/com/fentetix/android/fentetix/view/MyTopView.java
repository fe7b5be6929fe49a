package com.fentetix.android.fentetix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentetix.android.fentetix.R;

/**
 * 界面顶部栏：左右两个圆形图标按钮，中间标题。由 R.layout.my_top 加载。
 */
public class MyTopView extends LinearLayout {
	private CircleButton leftButton;
	private CircleButton rightButton;
	private TextView titleText;

	public MyTopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.my_top, this);
		leftButton = (CircleButton) findViewById(R.id.top_button_left);
		rightButton = (CircleButton) findViewById(R.id.top_button_right);
		titleText = (TextView) findViewById(R.id.top_title);
	}

	public void setTopTitle(int resId) {
		titleText.setText(resId);
	}

	public void setTopTitle(String title) {
		titleText.setText(title);
	}

	public void setLeftBtnIcon(int resId) {
		leftButton.setBtnIcon(resId);
	}

	public void setRightBtnIcon(int resId) {
		rightButton.setBtnIcon(resId);
	}

	/**
	 * status 为 View 的可见性：VISIBLE、INVISIBLE 或 GONE
	 */
	public void setRightBtnStatus(int status) {
		rightButton.setVisibility(status);
	}

	public void setTopLeftClickListener(View.OnClickListener listener) {
		leftButton.setOnClickListener(listener);
	}

	public void setTopRightClickListener(View.OnClickListener listener) {
		rightButton.setOnClickListener(listener);
	}

	public CircleButton getBtnTopRight() {
		return rightButton;
	}
}
