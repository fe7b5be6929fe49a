/*
 * A layout that inherits the task-handling base unchanged and only passes both constructors
 * through to it.
 */
package com.fentetix.android.fentetix.layoutframe;

import android.content.Context;
import android.util.AttributeSet;

public class ChatLayoutFrame extends BaseTaskLayout {
	private final String tag = "ChatLayoutFrame";

	public ChatLayoutFrame(Context context) {
		super(context);
	}

	public ChatLayoutFrame(Context context, AttributeSet attr) {
		super(context, attr);
	}

}
