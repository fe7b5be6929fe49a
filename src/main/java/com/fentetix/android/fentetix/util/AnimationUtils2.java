/*
 * Builds a translate animation in code from absolute pixel offsets and a duration.
 */
package com.fentetix.android.fentetix.util;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 动画工具
 */
public class AnimationUtils2 {

	/**
	 * 平移动画，单位像素
	 */
	public static Animation createTranslateAnimation(int durationMs, float fromX, float toX, float fromY,
			float toY) {
		// The float constructor treats all four values as absolute pixel offsets from the view's
		// own position.
		Animation animation = new TranslateAnimation(fromX, toX, fromY, toY);
		animation.setDuration(durationMs);
		return animation;
	}
}
