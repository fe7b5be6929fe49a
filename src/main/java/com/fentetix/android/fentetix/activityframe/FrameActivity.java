/*
 * Gives screens a shared frame: onCreate inflates frame_activity and looks up the top bar and the
 * content container. Subclasses must call super.onCreate before they touch topView or add views to
 * contentLayout, because both are null until then.
 */
package com.fentetix.android.fentetix.activityframe;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.view.MyTopView;

/**
 * 带顶部栏的界面：子类把内容加入 contentLayout
 */
public class FrameActivity extends BaseActivity {
	protected MyTopView topView;
	protected LinearLayout contentLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frame_activity);
		topView = (MyTopView) findViewById(R.id.topview);
		contentLayout = (LinearLayout) findViewById(R.id.layout_content);
	}
}
