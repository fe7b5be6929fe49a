/*
 * LinearLayout that inflates the top layout into itself and exposes its two buttons,
 * top_button_left and top_button_right, for setting text, visibility and a click listener. The
 * constructor must finish inflating before any setter runs, since each setter uses the buttons
 * found there.
 */
package com.fentetix.android.fentetix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fentetix.android.fentetix.R;

public class TopView extends LinearLayout {

	private Context context;

	private Button leftButton;
	private Button rightButton;

	public TopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.top, this);
		leftButton = (Button) findViewById(R.id.top_button_left);
		rightButton = (Button) findViewById(R.id.top_button_right);
	}

	public void setLeftButtonText(String text) {
		leftButton.setText(text);
	}

	public void setRightButtonText(String text) {
		rightButton.setText(text);
	}

	public void setButtonClickListener(View.OnClickListener listener) {
		leftButton.setOnClickListener(listener);
		rightButton.setOnClickListener(listener);
	}

	/**
	 * status goes straight to setVisibility, so it takes View.VISIBLE, INVISIBLE or GONE.
	 */
	public void setLeftButtonStatus(int status) {
		leftButton.setVisibility(status);
	}

	public void setRightButtonStatus(int status) {
		rightButton.setVisibility(status);
	}

}
