/*
 * A layout that extends the plain base without task handling and only passes both constructors
 * through to it.
 */
package com.fentetix.android.fentetix.layoutframe;

import android.content.Context;
import android.util.AttributeSet;

public class MatchLayoutFrame extends BaseLayout {

	public MatchLayoutFrame(Context context) {
		super(context);
	}

	public MatchLayoutFrame(Context context, AttributeSet attr) {
		super(context, attr);
	}

}
