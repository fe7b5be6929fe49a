package com.fentetix.android.fentetix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 带白色边框的图片
 */
public class BorderImage extends ImageView {
	private final Paint border = new Paint();

	public BorderImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		border.setColor(Color.WHITE);
		border.setStyle(Paint.Style.STROKE);
		border.setStrokeWidth(4);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawRect(2, 2, getWidth() - 2, getHeight() - 2, border);
	}
}
