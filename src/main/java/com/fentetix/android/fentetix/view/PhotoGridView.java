package com.fentetix.android.fentetix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 照片网格；展开时按全部内容的高度显示（放在滚动视图中）
 */
public class PhotoGridView extends GridView {
	private boolean expanded = false;

	public PhotoGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (expanded) {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
