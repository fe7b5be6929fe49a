package com.fentetix.android.fentetix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 裁剪框：宽度减去左右各 10 像素的正方形，垂直居中，框外变暗。
 * left、top、right、bottom 为框在窗口中的位置。
 */
public class ClipView extends View {
	public static int left, top, right, bottom;

	private final Paint shade = new Paint();
	private final Paint frame = new Paint();

	public ClipView(Context context, AttributeSet attrs) {
		super(context, attrs);
		shade.setColor(0xaa000000);
		frame.setColor(Color.WHITE);
		frame.setStyle(Paint.Style.STROKE);
		frame.setStrokeWidth(2);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		int side = width - 20;
		int space = (height - side) / 2;
		canvas.drawRect(0, 0, width, space, shade);
		canvas.drawRect(0, space + side, width, height, shade);
		canvas.drawRect(0, space, 10, space + side, shade);
		canvas.drawRect(width - 10, space, width, space + side, shade);
		canvas.drawRect(10, space, width - 10, space + side, frame);

		int[] location = new int[2];
		getLocationInWindow(location);
		left = location[0] + 10;
		top = location[1] + space;
		right = left + side;
		bottom = top + side;
	}
}
